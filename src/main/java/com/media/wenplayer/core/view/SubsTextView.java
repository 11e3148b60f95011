/*
 * Text view for subtitles that can outline its glyphs. When stroke is on, each draw paints the
 * text twice: first as a stroked outline in the stroke color and width, then as normal filled text
 * on top. The stroke fields come from XML attributes or from the setters.
 */
package com.media.wenplayer.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.media.wenplayer.R;

@SuppressLint("AppCompatCustomView")
public class SubsTextView extends TextView {

    /**
     * Read in onDraw on every draw. The setters change only color and width, so turning the
     * outline on or off means writing this field directly.
     */
    public boolean stroke = false;
    public float strokeWidth = 0.0f;
    public int strokeColor;

    /**
     * Skips initView, so stroke stays off and strokeColor stays 0 rather than the white XML
     * default.
     */
    public SubsTextView(Context context)
    {
        super(context);
    }

    public SubsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SubsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubsTextView);
        stroke = ta.getBoolean(R.styleable.SubsTextView_textStroke, false);
        strokeWidth = ta.getFloat(R.styleable.SubsTextView_textStrokeWidth, 0.0f);
        // Opaque white when the attribute is absent.
        strokeColor = ta.getColor(R.styleable.SubsTextView_textStrokeColor, 0xFFFFFFFF);
    }

    public void setStrokeColor(int color)
    {
        strokeColor = color;
    }

    public int getStrokeColor()
    {
        return strokeColor;
    }

    public void setStrokeWidth(float width)
    {
        strokeWidth = width;
    }

    public float getStrokeWidth()
    {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(this.stroke)
        {
            // Saved first because setTextColor below replaces the colors, and the fill pass must
            // use the originals.
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);

            setTextColor(strokeColor);
            super.onDraw(canvas);

            // Restoring fill style and colors lets the final super.onDraw paint normal text over
            // the outline; without this the text would stay hollow in the stroke color.
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }

        super.onDraw(canvas);
    }
}
