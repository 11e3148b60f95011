/*
 * Shows timed subtitle text over video in an inflated layout holding a SubsTextView. Cues arrive
 * through changeSubtitle or through setSimpleSub, which parses an SRT file or URL on a background
 * thread via file2Cues. Playback code then calls update with the current time in milliseconds.
 * update shows the cue at curIndex, or calls seek to rescan for a new index. seek and update lock
 * on this view, and text changes are posted to the UI thread. setStyle parses caption strings,
 * falling back to a default JCaptionStyle, and the text size is scaled by fontRate and dpiRate.
 */
package com.media.wenplayer.core.rsub.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.media.wenplayer.R;
import com.media.wenplayer.container.api.JCaptionStyle;
import com.media.wenplayer.core.rsub.model.SubtitleCue;
import com.media.wenplayer.core.rsub.srt.SrtObject;
import com.media.wenplayer.core.rsub.srt.SrtParser;
import com.media.wenplayer.core.view.SubsTextView;
import com.media.wenplayer.core.view.WNPlayerView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SubtitleView extends FrameLayout {

    final public String TAG = SubtitleView.class.getSimpleName();
    public List<SubtitleCue> cues;
    public SubsTextView subsTextView;
    public View parentView;
    public int minHeight = 300;
    /**
     * Index of the cue that update checks first; seek sets it and remove resets it to 0.
     */
    public int curIndex=0;
    /**
     * Unscaled size; the size actually applied is fontSize * fontRate * dpiRate.
     */
    public float fontSize=14;
    public float fontRate=1;
    public float dpiRate=1;

    public final int DEFAULT_HEIGHT=600; // just for set Rate Default when didn't set
    public final int DEFAULT_DPI=420; // just for set Rate Default when didn't set


    public SubtitleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SubtitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubtitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubtitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void changeSubtitle(List<SubtitleCue> cues) {
       this.cues = cues;
    }

    public SrtObject file2Cues(String subPath) {
        try {
            InputStream stream;
            if (subPath.startsWith("http://") || subPath.startsWith("https://"))
                stream = new URL(subPath).openStream();
            else if (subPath.startsWith("file://"))
                stream = new FileInputStream(subPath.substring(6));
            else
                stream = new FileInputStream(subPath);
            SrtParser srtParser = new SrtParser("utf-8");
            return srtParser.parse(stream);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public int getBackgroundColor() {
        // Casts the background to ColorDrawable, which setBackgroundColor produces; any other
        // background drawable throws ClassCastException.
        return ( (ColorDrawable) subsTextView.getBackground()).getColor();
    }

    public int getTextBorderColor() {
        return subsTextView.getStrokeColor();
    }

    public float getTextBorderWidth() {
        return subsTextView.getStrokeWidth();
    }

    public int getTextColor() {
        return subsTextView.getCurrentTextColor();
    }

    /**
     * Returns the unscaled size, not the scaled size on the SubsTextView.
     */
    public float getTextSize() {
        return fontSize;
    }

    public void init(Context context) {
        // The layout is inflated into this view, so the returned view is this and the lookup finds
        // the child.
        View view = View.inflate(context, R.layout.subs_layout, this);
        subsTextView = view.findViewById(R.id.subtext);
    }

    public void remove() {
        cues = null;
        curIndex=0;
        updateText("");
    }

    /**
     * Clears the text, then scans from index 0 for the first cue that t has not passed. For cues
     * 1000-2000 and 3000-4000 with t=2500, it stops at index 1, and update shows nothing because
     * 2500 is before 3000. If t is past every cue, get throws, the exception is caught and
     * curIndex is left unchanged.
     */
    public void seek(long t) {
        try {
            updateText("");
            // Same lock as update; update calls seek while holding it, which works because the
            // lock is reentrant.
            synchronized ((Object) this) {
                if (cues == null || cues.size() == 0) return;

                boolean running = true;
                int i = 0;
                while (running) {
                    SubtitleCue sc = cues.get(i);
                    if (t < sc.getStartTime().toMillisecond() || t <= sc.getEndTime().toMillisecond()) {
                        running = false;
                    } else {
                        i++;
                    }
                }
                 curIndex = i;
                update(t);
            }
        } catch (Exception realEx) {
            realEx.printStackTrace();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        subsTextView.setBackgroundColor(color);
    }

    public SubtitleView setBoldNItalic(boolean bold, boolean italic) {
        int style= bold ? italic? Typeface.BOLD_ITALIC : Typeface.BOLD : italic ? Typeface.ITALIC: Typeface.NORMAL;
        subsTextView.setTypeface(null, style);
        return this;
    }

    public void setDpiRate(int height) {
        // A height of 840 gives 420/840 = 0.5; this is only applied at the next setTextSize.
        dpiRate = (float) DEFAULT_DPI / ((float) height);
    }

    public void setFontRate(int videoHeight) {
        // A 1080 video height gives 1080/600 = 1.8, and the stored fontSize is reapplied right
        // away.
        fontRate= (float) videoHeight/ (float) DEFAULT_HEIGHT;
        setTextSize(fontSize);
    }

    public void setParentView(WNPlayerView p) {
        parentView = p;
    }

    public void setSimpleSub(final String subtitle) {
        new Thread() {

            public void run() {
                try {
                    // If file2Cues returns null, getCues throws, the exception is caught, and the
                    // old cues stay.
                    changeSubtitle(file2Cues(subtitle).getCues());
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();

    }

    public void setSimpleSub(final String subtitle, final long startOn) {
        new Thread() {

            public void run() {
                try {
                    changeSubtitle(file2Cues(subtitle).getCues());
                    // Seeking after the cues are loaded makes the shown text match startOn.
                    seek(startOn);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    public void setStyle(JCaptionStyle captionStyle) {
        // Each setting below falls back to this default if the given value fails to parse.
        JCaptionStyle def= new JCaptionStyle();
        //size textview
        try {
            // Drops the last two characters as a unit suffix, so "16px" gives 16.
            setTextSize(Float.parseFloat(captionStyle.getSize().substring(0,captionStyle.getSize().length()-2)));
        }catch(Exception e) {
            setTextSize(Float.parseFloat(def.getSize().substring(0,def.getSize().length()-2)));
        }
        //textview color
        try {
            setTextColor(Color.parseColor(captionStyle.getColor()));
        }catch(Exception e) {
            setTextColor(Color.parseColor(def.getColor()));
        }

        // Stays "ff", fully opaque, when the transparency value can't be parsed.
        String trans="ff";
        try {
            // Cuts the one-character suffix and turns a transparency percent into an alpha byte:
            // "25%" gives (100-25)*255/100 = 191, which is "bf".
            trans=Integer.toHexString((100-Integer.parseInt(captionStyle.getTransparent().substring(0,captionStyle.getTransparent().length()-1)))*255/100);
            // Pads a single hex digit, so 100% gives "0" and then "00".
            if(trans.length()==1) trans="0"+trans;
        } catch (Exception e) {

        }
        try {
            // Drops the '#' from a "#RRGGBB" value and puts the alpha in front, giving
            // "#AARRGGBB".
            setBackgroundColor(Color.parseColor("#"+trans+captionStyle.getBackground().substring(1)));
        }catch(Exception e) {
            Log.e(TAG,e.getMessage() + " - background error : " + trans+def.getBackground().substring(1));
            setBackgroundColor(Color.parseColor("#"+trans+def.getBackground().substring(1)));
        }

        try {
            setTextBorderWidth(Float.parseFloat(captionStyle.getBorderSize().substring(0,captionStyle.getBorderSize().length()-2)));
        }catch(Exception e) {
            setTextBorderWidth(Float.parseFloat(def.getBorderSize().substring(0,def.getBorderSize().length()-2)));
        }

        try {
            setTextBorderColor(Color.parseColor(captionStyle.getBorderColor()));
        }catch(Exception e) {
            setTextBorderColor(Color.parseColor(def.getBorderColor()));
        }



    }

    public void setTextBorderColor(int color) {
        subsTextView.setStrokeColor(color);
    }

    public void setTextBorderWidth(float width) {
        subsTextView.setStrokeWidth(width);
    }

    public void setTextColor(int color) {
        subsTextView.setTextColor(color);

    }

    public SubtitleView setTextSize(float size) {
        fontSize=size;
        // With fontSize 14, fontRate 1.8 and dpiRate 0.5, the view gets 12.6.
        subsTextView.setTextSize(size * fontRate * dpiRate);
        return this;

    }

    /**
     * If ct is before the cue start, the text goes blank; within the cue, its text is shown padded
     * with spaces; past the cue end, seek rescans and calls update again.
     */
    public void update(long ct) {
        synchronized ((Object) this) {
            if (cues == null || cues.size() == 0) return;

            String str = "";
            try {
                // check on the last index
                SubtitleCue sc = cues.get(curIndex);
                if (ct >= sc.getStartTime().toMillisecond()) {
                    if (ct > sc.getEndTime().toMillisecond()) {
                        seek(ct);
                        return;
                    } else {
                        str = " " + sc.getText() + " ";
                    }
                }

                updateText(str);
            } catch (Exception realEx) {
                realEx.printStackTrace();
            }
        }
    }

    /**
     * Runs only while the text view is visible, and skips unchanged text. The actual setText is
     * posted so it runs on the UI thread even when called from the loader threads.
     */
    public void updateText(final String str) {
        if (subsTextView != null && subsTextView.getVisibility() == View.VISIBLE) {
            if (subsTextView.getText().toString().equals(str))
                return;

            post(new Runnable() {
                @Override
                public void run() {
                    subsTextView.setText(str);
                }
            });
        }
    }
}
