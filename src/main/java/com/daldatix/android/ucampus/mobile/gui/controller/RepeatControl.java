/*
 * Builds the repeat-count picker of the player fragment with eight options: none, 1, 2, 3, 4, 5,
 * 10 and 20. The highlighted option mirrors the player's repeat count, which is read again on each
 * getControl. A tap sets the count on the player, moves the highlight and calls showControl(100).
 * Each public TextView field stands for one count.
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

public class RepeatControl implements View.OnClickListener {

    public ViewGroup layout;

    public TextView repeatNone;
    public TextView repeat20;
    public TextView repeat10;
    public TextView repeat05;
    public TextView repeat04;
    public TextView repeat03;
    public TextView repeat02;
    public TextView repeat01;

    private ImageView back;

    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;

    public RepeatControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_repeat, null, false);

        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_repeat);
        this.repeatNone = (TextView) convertView.findViewById(R.id.none);
        this.repeat20 = (TextView) convertView.findViewById(R.id.repeat_20);
        this.repeat10 = (TextView) convertView.findViewById(R.id.repeat_10);
        this.repeat05 = (TextView) convertView.findViewById(R.id.repeat_05);
        this.repeat04 = (TextView) convertView.findViewById(R.id.repeat_04);
        this.repeat03 = (TextView) convertView.findViewById(R.id.repeat_03);
        this.repeat02 = (TextView) convertView.findViewById(R.id.repeat_02);
        this.repeat01 = (TextView) convertView.findViewById(R.id.repeat_01);
        this.back = (ImageView) convertView.findViewById(R.id.btn_back);

        repeatNone.setOnClickListener(this);
        repeat20.setOnClickListener(this);
        repeat10.setOnClickListener(this);
        repeat05.setOnClickListener(this);
        repeat04.setOnClickListener(this);
        repeat03.setOnClickListener(this);
        repeat02.setOnClickListener(this);
        repeat01.setOnClickListener(this);
        // Runs after all eight option views are found, because highlighting recolors each of them;
        // the back button plays no part in it.
        updateSelectedRepeat();
        back.setOnClickListener(this);
    }



   /**
    * Resets all eight options to white and then colors the given one green, so exactly one option
    * is highlighted after each call.
    */
   void selectRepeatOption(TextView repeatOption) {
       repeatNone.setTextColor(Color.parseColor("#FFFFFF"));
       repeat01.setTextColor(Color.parseColor("#FFFFFF"));
        repeat02.setTextColor(Color.parseColor("#FFFFFF"));
        repeat03.setTextColor(Color.parseColor("#FFFFFF"));
        repeat04.setTextColor(Color.parseColor("#FFFFFF"));
        repeat05.setTextColor(Color.parseColor("#FFFFFF"));
        repeat10.setTextColor(Color.parseColor("#FFFFFF"));
        repeat20.setTextColor(Color.parseColor("#FFFFFF"));
        repeatOption.setTextColor(Color.parseColor("#00A500"));

    }

    void updateSelectedRepeat() {
        // Counts map to views one to one; any other value, such as 7, matches no case and leaves
        // the previous highlight unchanged.
        int repeatCount = activity.getWnPlayer().getRepeatCount();

            switch(repeatCount) {
                case 0:
                    selectRepeatOption(repeatNone);
                    break;
                case 1:
                    selectRepeatOption(repeat01);
                    break;
                 case 2:
                    selectRepeatOption(repeat02);
                    break;
                case 3:
                    selectRepeatOption(repeat03);
                    break;
                case 4:
                    selectRepeatOption(repeat04);
                    break;
                case 5:
                    selectRepeatOption(repeat05);
                    break;
                case 10:
                     selectRepeatOption(repeat10);
                    break;
                case 20:
                     selectRepeatOption(repeat20);
                    break;
            }

    }

    public ViewGroup getControl() {
        updateSelectedRepeat();
        return layout;
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including back.
        activity.controlDelayTime();

        int id = v.getId();

        if ( id == R.id.none) {
            // Each option writes the count to the player first and then moves the highlight to
            // match.
            activity.getWnPlayer().setRepeatCount(0);
            selectRepeatOption(repeatNone);
        } else if (id == R.id.repeat_20) {
            activity.getWnPlayer().setRepeatCount(20);
            selectRepeatOption(repeat20);
        } else if (id == R.id.repeat_10) {
            activity.getWnPlayer().setRepeatCount(10);
            selectRepeatOption(repeat10);
        } else if (id == R.id.repeat_05) {
            activity.getWnPlayer().setRepeatCount(5);
           selectRepeatOption(repeat05);
        } else if (id == R.id.repeat_04) {
            activity.getWnPlayer().setRepeatCount(4);
            selectRepeatOption(repeat04);
        } else if (id == R.id.repeat_03) {
            activity.getWnPlayer().setRepeatCount(3);
            selectRepeatOption(repeat03);
        } else if (id == R.id.repeat_02) {
            activity.getWnPlayer().setRepeatCount(2);
            selectRepeatOption(repeat02);
        } else if (id == R.id.repeat_01) {
            activity.getWnPlayer().setRepeatCount(1);
            selectRepeatOption(repeat01);
        }else if (id == R.id.btn_back) {
            // Back returns here without changing the count; the option branches share the
            // showControl call below.
            activity.showControl(100);
            return;
        }


        // Reached by every option branch and by clicks whose id matches none of the branches.
        activity.showControl(100);

    }
}
