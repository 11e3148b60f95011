/*
 * Builds the skip-time picker of the player fragment with options of 10, 20, 30 and 60, the values
 * passed to the player's setSkipTime. The highlight mirrors getSkipTime, which is read at
 * construction and on each getControl. Choosing an option sets the player's skip time, moves the
 * highlight, saves player info and calls showControl(100).
 */
package com.daldatix.android.ucampus.mobile.gui.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;

public class SearchControl implements View.OnClickListener {

    public ViewGroup layout;

    public TextView search60;
    public TextView search30;
    public TextView search20;
    public TextView search10;

    private ImageView back;

    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;

    public SearchControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_search, null, false);

        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_search);
        this.search60 = (TextView) convertView.findViewById(R.id.search_60);
        this.search30 = (TextView) convertView.findViewById(R.id.search_30);
        this.search20 = (TextView) convertView.findViewById(R.id.search_20);
        this.search10 = (TextView) convertView.findViewById(R.id.search_10);

        // Needs only the four option views, which are all assigned by this point; back is looked
        // up afterwards.
        updateSelectedSkipTime();

        this.back = (ImageView) convertView.findViewById(R.id.btn_back);

        search60.setOnClickListener(this);
        search30.setOnClickListener(this);
        search20.setOnClickListener(this);
        search10.setOnClickListener(this);
        back.setOnClickListener(this);
    }




    /**
     * Turns all four options white, then colors the chosen one green, leaving a single highlight.
     */
    void selectSearchOption(TextView skipTimeOption) {

        search10.setTextColor(Color.parseColor("#FFFFFF"));
        search20.setTextColor(Color.parseColor("#FFFFFF"));
        search30.setTextColor(Color.parseColor("#FFFFFF"));
        search60.setTextColor(Color.parseColor("#FFFFFF"));
        skipTimeOption.setTextColor(Color.parseColor("#00A500"));
    }

    void updateSelectedSkipTime() {
        int skipTime = activity.getWnPlayer().getSkipTime();

        // A skip time other than 10, 20, 30 or 60, for example 15, matches no case and leaves the
        // colors as they were.
        switch(skipTime) {
            case 10:
                selectSearchOption(search10);
                break;
            case 20:
                selectSearchOption(search20);
                break;
            case 30:
                selectSearchOption(search30);
                break;
            case 60:
                selectSearchOption(search60);
                break;
        }
    }

    public ViewGroup getControl() {
        updateSelectedSkipTime();
        return layout;
    }

    @Override
    public void onClick(View v) {
        activity.controlDelayTime();

        int id = v.getId();

        if (id == R.id.search_60) {
            // Each branch sets the player value before highlighting, so the screen and the player
            // agree.
            activity.getWnPlayer().setSkipTime(60);
            selectSearchOption(search60);
        } else if (id == R.id.search_30) {
            activity.getWnPlayer().setSkipTime(30);
            selectSearchOption(search30);
        } else if (id == R.id.search_20) {
            activity.getWnPlayer().setSkipTime(20);
            selectSearchOption(search20);
        } else if (id == R.id.search_10) {
            activity.getWnPlayer().setSkipTime(10);
            selectSearchOption(search10);
        } else if (id == R.id.btn_back) {
            // Back returns before savePlayerInfo, so leaving the panel writes nothing.
            activity.showControl(100);
            return;
        }

        // 저장
        activity.savePlayerInfo();

        // Runs after the save above for every option branch and for any click whose id matches
        // none of the branches.
        activity.showControl(100);

    }
}
