/*
 * A loading overlay built by inflating a shared layout into this RelativeLayout. Every constructor
 * stores the context and runs init, so the container, logo and progress bar are looked up before
 * any public method can run. Callers switch the container between white and black backgrounds and
 * show or hide the bar; both visibility methods return early when the bar is already in the
 * requested state.
 */
package com.daldatix.android.ucampus.mobile.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daldatix.android.ucampus.mobile.R;

/**********************************************************************************
 * 프로그램명 : 서버 IO가 존재 하는 화면에서 동작 하는 원형 프로그래스 컨트롤 클래스
 **********************************************************************************/

public class CircularProgress extends RelativeLayout
{
    /**
     * Set once by init from the inflated layout; all three stay null until the inflation in init
     * has run.
     */
    private RelativeLayout mRelativeLayout = null;
    private ImageView mProgressLogo = null;
    private ProgressBar mProgressBar = null;

    private Context mContext = null;

    public CircularProgress(Context context)
    {
        super(context);
        mContext = context;

        init();
    }

    public CircularProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;

        init();
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;

        init();
    }

    private void init()
    {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(infService);
        // Passing this as the parent attaches the inflated views as children of this layout, which
        // is why the findViewById calls below can find them.
        layoutInflater.inflate(R.layout.common_loading_layout, this);

        mRelativeLayout = (RelativeLayout) findViewById(R.id.custom_progress);
        mProgressLogo   = (ImageView) findViewById(R.id.progress_logo);
        mProgressBar    = (ProgressBar) findViewById(R.id.progress_bar);

        // White is the initial background, the same colour setBackground(false) restores.
        mRelativeLayout.setBackgroundResource(R.color.colorWhite);
    }

    /**
     * true selects black and false selects white; there is no other state.
     */
    public void setBackground(boolean flag)
    {
        if(flag)
        {
            mRelativeLayout.setBackgroundResource(R.color.colorBlack);
        }
        else
        {
            mRelativeLayout.setBackgroundResource(R.color.colorWhite);
        }
    }

    public void startProgress()
    {
        int visible = mProgressBar.getVisibility();
        // Only VISIBLE skips the call, so a bar that is GONE or INVISIBLE is made visible.
        if(visible == View.VISIBLE) return;

        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void stopProgress()
    {
        int visible = mProgressBar.getVisibility();
        // GONE removes the bar from layout entirely rather than leaving blank space, and a second
        // stop call returns here without changes.
        if(visible == View.GONE) return;

        mProgressBar.setVisibility(View.GONE);
    }
}
