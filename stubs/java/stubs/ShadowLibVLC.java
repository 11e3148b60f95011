/*
 * Imitates libVLC's media and player natives on the JVM: a Media learns its duration and video
 * size only when the Player opens it on first play, by reading MP4 boxes, and the Player then
 * advances time in 250 ms ticks posted to the main looper, dispatching events reflectively to the
 * real object.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * Stand-in for libVLC's native engine (libvlcjni), which does not run on the JVM: shadows of the
 * native members the player reaches. A media is opened by reading its MP4 boxes (duration, video
 * size); a file that is not a readable MP4 (for one, still protected) fails as it would on a
 * device. A playing player advances its time on the main looper's clock at its rate and sends the
 * MediaPlayer events the code listens for. Nothing is decoded or drawn. Registered for every
 * Robolectric run in robolectric.properties.
 */
public class ShadowLibVLC {

    static final int MEDIA_CHANGED = 256, OPENING = 258, BUFFERING = 259, PLAYING = 260, PAUSED = 261, STOPPED = 262,
            END_REACHED = 265, ERROR = 266, TIME_CHANGED = 267, POSITION_CHANGED = 268, LENGTH_CHANGED = 273;
    static final long TICK_MS = 250;

    /** No display surface renders here, so play never waits for one. */
    @Implements(className = "org.videolan.libvlc.AWindow")
    public static class Window {
        @Implementation
        protected boolean areSurfacesWaiting() {
            return false;
        }
    }

    @Implements(className = "org.videolan.libvlc.Media")
    public static class Media {
        String mrl;
        long duration = -1;
        int width;
        int height;

        @Implementation
        protected void nativeNewFromPath(org.videolan.libvlc.LibVLC libVLC, String path) {
            mrl = new File(path).toURI().toString().replace("file:/", "file:///");
        }

        @Implementation
        protected void nativeNewFromLocation(org.videolan.libvlc.LibVLC libVLC, String location) {
            mrl = location;
        }

        @Implementation
        protected String nativeGetMrl() {
            return mrl;
        }

        @Implementation
        protected long nativeGetDuration() {
            return duration;
        }

        @Implementation
        protected org.videolan.libvlc.Media.Track[] nativeGetTracks() throws Exception {
            if (duration < 0) {
                return null;
            }
            Method video = org.videolan.libvlc.Media.class.getDeclaredMethod("createVideoTrackFromNative", String.class, String.class,
                    int.class, int.class, int.class, int.class, String.class, String.class,
                    int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);
            video.setAccessible(true);
            // Unlike libVLC, which reports the tracks it parsed, this stub always gives one h264
            // video track at 25 fps with the size read from tkhd and no audio or subtitle track,
            // and gives null while no duration has been read.
            return new org.videolan.libvlc.Media.Track[]{(org.videolan.libvlc.Media.Track) video.invoke(null, "h264", "avc1",
                    0, 0, 0, 0, null, null, height, width, 1, 1, 25, 1, 0, 0)};
        }

        /** Reads the media as the engine would when opening it; false when it can't be played. */
        boolean open() {
            try (InputStream in = mrl.startsWith("http") ? new URL(mrl).openStream() : new FileInputStream(new File(URI.create(mrl)))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                readBoxes(ByteBuffer.wrap(bytes.toByteArray()), 0, bytes.size());
                return duration > 0;
            } catch (IOException | IllegalArgumentException e) {
                return false;
            }
        }

        /**
         * Walks MP4 boxes: mvhd gives the duration, tkhd the video size. Bytes that are no box
         * (a trailer after the last box) end the walk, as a demuxer ignores them.
         */
        private void readBoxes(ByteBuffer data, int from, int to) {
            int at = from;
            while (at + 8 <= to) {
                long size = data.getInt(at) & 0xffffffffL;
                String type = new String(new byte[]{data.get(at + 4), data.get(at + 5), data.get(at + 6), data.get(at + 7)});
                if (size < 8 || at + size > to) {
                    return;
                }
                int end = (int) (at + size);
                boolean version1 = data.get(at + 8) == 1;
                if (type.equals("moov") || type.equals("trak")) {
                    readBoxes(data, at + 8, end);
                } else if (type.equals("mvhd")) {
                    long timescale = version1 ? data.getInt(at + 28) : data.getInt(at + 20);
                    long length = version1 ? data.getLong(at + 32) : data.getInt(at + 24) & 0xffffffffL;
                    duration = timescale > 0 ? length * 1000 / timescale : -1;
                } else if (type.equals("tkhd") && data.getInt(end - 8) != 0) {
                    width = data.getInt(end - 8) >> 16;
                    height = data.getInt(end - 4) >> 16;
                }
                at = end;
            }
        }
    }

    @Implements(className = "org.videolan.libvlc.MediaPlayer")
    public static class Player {
        @RealObject
        Object real;
        private final Handler clock = new Handler(Looper.getMainLooper());
        private org.videolan.libvlc.Media media;
        private boolean opened;
        private boolean playing;
        private int state;
        private long time;
        private float rate = 1f;
        private long spuDelay;
        private float scale;
        private String aspectRatio;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                long length = getLength();
                // Time moves only by TICK_MS times the rate for each posted tick, so it follows
                // the looper's clock rather than any decoding; at rate 2 each tick adds 500 ms.
                time = Math.min(length, time + (long) (TICK_MS * rate));
                if (time >= length) {
                    playing = false;
                    state = 6;
                    opened = false;
                    send(END_REACHED, 0, 0);
                } else {
                    send(TIME_CHANGED, time, 0);
                    send(POSITION_CHANGED, 0, (float) time / length);
                    clock.postDelayed(this, TICK_MS);
                }
            }
        };

        private void send(int type, long arg, float argf) {
            try {
                Method dispatch = Class.forName("org.videolan.libvlc.VLCObject").getDeclaredMethod("dispatchEventFromNative",
                        int.class, long.class, long.class, float.class, String.class);
                dispatch.setAccessible(true);
                dispatch.invoke(real, type, arg, 0L, argf, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private Media media() {
            return media == null ? null : Shadow.extract(media);
        }

        @Implementation
        protected void nativeSetMedia(org.videolan.libvlc.Media media) {
            clock.removeCallbacks(tick);
            this.media = media;
            opened = false;
            playing = false;
            time = 0;
            state = 0;
            send(MEDIA_CHANGED, 0, 0);
        }

        @Implementation
        protected void nativePlay() {
            if (media == null || playing) {
                return;
            }
            if (!opened) {
                time = 0;
                send(OPENING, 0, 0);
                if (!media().open()) {
                    state = 7;
                    send(ERROR, 0, 0);
                    return;
                }
                opened = true;
                send(LENGTH_CHANGED, getLength(), 0);
                send(BUFFERING, 0, 100f);
            }
            playing = true;
            state = 3;
            send(PLAYING, 0, 0);
            clock.postDelayed(tick, TICK_MS);
        }

        @Implementation
        protected void pause() {
            if (playing) {
                clock.removeCallbacks(tick);
                playing = false;
                state = 4;
                send(PAUSED, 0, 0);
            }
        }

        @Implementation
        protected void nativeStop() {
            clock.removeCallbacks(tick);
            boolean wasOpen = opened;
            playing = false;
            opened = false;
            time = 0;
            state = 5;
            if (wasOpen) {
                send(STOPPED, 0, 0);
            }
        }

        @Implementation
        protected void nativeRelease() {
            // Release only cancels the tick and leaves every other field of the player as it was.
            clock.removeCallbacks(tick);
        }

        @Implementation
        protected boolean isPlaying() {
            return playing;
        }

        @Implementation
        protected boolean isSeekable() {
            return opened;
        }

        @Implementation
        protected int getPlayerState() {
            return state;
        }

        @Implementation
        protected long getLength() {
            return opened ? media().duration : 0;
        }

        @Implementation
        protected long getTime() {
            return opened ? time : -1;
        }

        @Implementation
        protected long setTime(long time) {
            if (opened) {
                this.time = Math.max(0, Math.min(getLength(), time));
                send(TIME_CHANGED, this.time, 0);
            }
            return this.time;
        }

        @Implementation
        protected float getPosition() {
            return opened ? (float) time / getLength() : -1f;
        }

        @Implementation
        protected void setPosition(float position) {
            setTime((long) (position * getLength()));
        }

        @Implementation
        protected float getRate() {
            return rate;
        }

        @Implementation
        protected void setRate(float rate) {
            this.rate = rate;
        }

        @Implementation
        protected long nativeGetSpuDelay() {
            return spuDelay;
        }

        /**
         * SPU delay, scale and aspect ratio are only stored and read back here; nothing renders,
         * so they change no output, and setting the delay always reports success.
         */
        @Implementation
        protected boolean nativeSetSpuDelay(long delay) {
            spuDelay = delay;
            return true;
        }

        @Implementation
        protected float nativeGetScale() {
            return scale;
        }

        @Implementation
        protected void nativeSetScale(float scale) {
            this.scale = scale;
        }

        @Implementation
        protected String nativeGetAspectRatio() {
            return aspectRatio;
        }

        @Implementation
        protected void nativeSetAspectRatio(String aspect) {
            aspectRatio = aspect;
        }

        @Implementation
        protected int nativeGetVideoTrack() {
            return opened ? 0 : -1;
        }
    }
}
