/*
 * Hosts a VLC player's video on a TextureView, with a subtitle view, inflated from one layout.
 * Video output is attached once the texture surface is ready or a player is set, and attached
 * again after VLC reports its surfaces destroyed. Surface events and failures are forwarded to an
 * EventListener. A mode sets the video frame's layout weight, and the two updateVideoSurfaces
 * methods push the frame's size to the player and scale the subtitle font.
 */
package com.media.wenplayer.core.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.wenplayer.R;
import com.media.wenplayer.container.api.JCaptionStyle;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.core.rsub.ui.SubtitleView;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.MediaPlayer;

public class WNPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static interface EventListener
    {
        void onSurfacesCreated();

        void onSurfacesDestroyed();

        void onNewVideoLayout(int sw, int sh);

        void onError(String msg);
    }

    public final static String TAG = WNPlayerView.class.getSimpleName();

    public FrameLayout videoFrame;
    public FrameLayout videoInFrame;
    public LinearLayout subsFrame;
    public SubtitleView subsView;
    public TextureView videoView;
    public MediaPlayer player;

    /**
     * No-op default, so the calls below never hit a null listener before setEventListener is
     * called.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onSurfacesCreated() {

        }

        @Override
        public void onSurfacesDestroyed() {

        }

        @Override
        public void onNewVideoLayout(int sw, int sh) {

        }

        @Override
        public void onError(String msg) {

        }
    };

    public IVLCVout.Callback surfaceCallback = new IVLCVout.Callback() {
        @Override
        public void onSurfacesCreated(IVLCVout vout) {
            eventListener.onSurfacesCreated();
        }

        @Override
        public void onSurfacesDestroyed(IVLCVout vout) {
            eventListener.onSurfacesDestroyed();
            // Re-attaches the texture to the same player as soon as VLC drops its surfaces, so
            // output resumes without the owner doing it.
            setVLCPlayer(player);
        }
    };


    /**
     * Runs on the main thread; any message, whatever its content, re-attaches the current player.
     */
    public final Handler initvideo = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            setVLCPlayer(player);
            return true;
        }
    });

    public enum ViewMode
    {
        HIDE,
        DEFAULT,
        SEP_SUBS_4_1
    }

    public ViewMode mode = ViewMode.DEFAULT;

    public WNPlayerView(@NonNull Context context) {
        super(context);

        initLayout(context);
    }

    public WNPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);
    }

    public WNPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context);
    }

    private void initDefaultViewSett()
    {
        // The cast needs videoFrame to sit in a LinearLayout. The weight of 5 here, against 4 in
        // the split mode, sets how much of that layout the video takes beside its siblings.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)videoFrame.getLayoutParams();
        lp.weight = 5.0f;
        videoFrame.requestLayout();
    }

    private void initSeperateVS4_1()
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)videoFrame.getLayoutParams();
        lp.weight = 4.0f;
        videoFrame.requestLayout();
    }

    public void attachTextureSurface() {
        if (player == null) {
            eventListener.onError("Player is NULL");

            return;
        }

        IVLCVout vlcVout = player.getVLCVout();
        if (vlcVout == null) {
            eventListener.onError("VOut is NULL");

            return;
        }

        // Any existing attachment is removed first, so each call rebinds output to this view's
        // texture.
        if (vlcVout.areViewsAttached()) {
            vlcVout.detachViews();
            vlcVout.removeCallback(new IVLCVout.Callback() {
                @Override
                public void onSurfacesCreated(IVLCVout vlcVout) {
                }

                @Override
                public void onSurfacesDestroyed(IVLCVout vlcVout) {
                }
            });
        }

        try {
            vlcVout.setVideoView(this.videoView);
            // The surfaceCallback added here is what drives the re-attach when surfaces are lost.
            vlcVout.addCallback(this.surfaceCallback);
            vlcVout.attachViews(new IVLCVout.OnNewVideoLayoutListener() {
                @Override
                public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
                    // keep the output window size in step with the view's size
                    eventListener.onNewVideoLayout(videoView.getWidth(), videoView.getHeight());
                    player.getVLCVout().setWindowSize(videoView.getWidth(), videoView.getHeight());
                }
            });
        }
        catch (IllegalStateException e)
        {
            eventListener.onError(e.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            eventListener.onError(e.getMessage());
        }
    }

    /**
     * Stores the mode and, for DEFAULT or SEP_SUBS_4_1, resets the video frame weight; HIDE only
     * records the mode and changes no layout.
     */
    public void changeUI(ViewMode mode)
    {
        this.mode = mode;
        if (mode == ViewMode.DEFAULT)
        {
            initDefaultViewSett();
        }
        else if(mode == ViewMode.SEP_SUBS_4_1)
        {
            initSeperateVS4_1();
        }
        else if(mode == ViewMode.HIDE)
        {

        }
    }

    public SubtitleView getSubsView() {
        return subsView;
    }

    public ViewMode getUIStatus() {  return this.mode; }

    public TextureView getVideoView() {
        return this.videoView;
    }

    /**
     * Attaches the player's output to this texture without adding surfaceCallback, and with a
     * layout listener that ignores size changes, so nothing here re-attaches or resizes on its
     * own.
     */
    public void init(WNPlayer player) {
        IVLCVout vlcVout = player.getPlayer().getVLCVout();

        vlcVout.setVideoView(videoView);
        vlcVout.attachViews(new IVLCVout.OnNewVideoLayoutListener() {
            @Override
            public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {}
        });
    }

    public void initLayout(Context context) {
        // Inflates into this view itself, so the layout's children become children of this
        // FrameLayout.
        View view = View.inflate(context, R.layout.wnplayer_screen, this);
        this.videoFrame = (FrameLayout)view.findViewById(R.id.wnp_video_frame);
        this.videoView = (TextureView)view.findViewById(R.id.wnp_video);
        // Registering here makes texture availability trigger attachTextureSurface.
        this.videoView.setSurfaceTextureListener(this);
        this.videoView.setLayoutParams(this.videoView.getLayoutParams());
        this.subsView = (SubtitleView)view.findViewById(R.id.wnp_subs);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        int i_dpi = displayMetrics.densityDpi;
        String dpi = "dpi : " + i_dpi;

        // The subtitle view is given the screen density in dots per inch and this view as its
        // parent.
        this.subsView.setDpiRate(i_dpi);
        this.subsView.setParentView(this);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
        // Fires when the texture's surface exists. If no player is set yet, this reports "Player
        // is NULL", and a later setVLCPlayer does the attach.
        attachTextureSurface();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    public void setEventListener(EventListener listener)
    {
        eventListener = listener;
    }

    public void setSubsBackgroundColor(int color) {
        this.subsView.setBackgroundColor(color);
    }
    public void setSubsStyle(JCaptionStyle captionStyle)
    {
        this.subsView.setStyle(captionStyle);
    }
    public void setSubsTextBorderColor(int color) {
        this.subsView.setTextBorderColor(color);
    }

    public void setSubsTextBorderWidth(float width) {
        this.subsView.setTextBorderWidth(width);
    }

    public void setSubsTextColor(int color) {
        this.subsView.setTextColor(color);
    }

    public void setSubsTextSize(float size) {
        this.subsView.setTextSize(size);
    }

    /**
     * Each call stores the player and attaches at once, detaching any views already attached
     * first.
     */
    public void setVLCPlayer(MediaPlayer player)
    {
        this.player = player;
        attachTextureSurface();
    }

    public void updateVideoSurfaces(WNPlayer player) {
        int sw = videoFrame.getWidth();
        int sh = videoFrame.getHeight();
        String log = "sw = " + sw + ", sh = " + sh;
        DisplayMetrics dm = new DisplayMetrics();
        videoFrame.getDisplay().getRealMetrics(dm);
        log = dm.widthPixels + " x " + dm.heightPixels;
        int appw = getWidth();
        int apph = getHeight();
        // A zero width or height means the frame has not been laid out yet; the player is left
        // untouched until a later call.
        if (sw * sh == 0) {
            log = "sw|sh == 0 | sw = " + sw + ", sh = " + sh;
            return;
        }
        player.setWindowSize(sw, sh);
        player.changeMediaPlayerLayout(0, sw, sh);
        ViewGroup.LayoutParams layoutParams = this.videoView.getLayoutParams();
        // -1 is MATCH_PARENT, so the texture fills the frame whose size was just sent to the
        // player.
        layoutParams.width = -1;
        layoutParams.height = -1;

        videoView.setLayoutParams(layoutParams);
        // The font rate is the shorter side of this whole view, e.g. 1080 for a 1080x2340 view.
        int fontSize = appw > apph ? apph : appw;
        this.subsView.setFontRate(fontSize);

        log = "sw = " + sw + ", sh = " + sh;
        this.invalidate();
    }

    /**
     * Like the overload above, but scales the subtitle font to the fitted video height instead of
     * the view's shorter side; vw and vh are the video's width and height.
     */
    public void updateVideoSurfaces(WNPlayer player, int vw, int vh) {
        int sw = videoFrame.getWidth();
        int sh = videoFrame.getHeight();
        int appw = getWidth();
        int apph = getHeight();
        if (sw * sh == 0) {
            return;
        }

        // The comparison finds which side limits the fitted video; e.g. a 1080x2340 view with
        // 1920x1080 video takes the width branch and gets 1080*1080/1920.
        if ((float) appw / (float) vw < (float) apph / (float) vh) {
            this.subsView.setFontRate(appw * vh / vw);
        } else {
            this.subsView.setFontRate(apph);
        }

        player.setWindowSize(sw, sh);
        player.changeMediaPlayerLayout(0, sw, sh);
        ViewGroup.LayoutParams layoutParams = this.videoView.getLayoutParams();

        layoutParams.width = -1;
        layoutParams.height = -1;
        videoView.setLayoutParams(layoutParams);
        this.invalidate();
    }
}
