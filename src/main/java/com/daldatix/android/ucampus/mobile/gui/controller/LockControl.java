/*
 * Wraps the lock overlay of the player fragment: the layout is inflated once and returned
 * unchanged by getControl, and tapping the unlock button calls toggleLockControl on the fragment.
 */
package com.daldatix.android.ucampus.mobile.gui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;

public class LockControl implements View.OnClickListener{

    public ViewGroup layout;

    public ImageView lockBtn;

    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;

    public LockControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_lock, null, false);

        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_lock);
        this.lockBtn = (ImageView) convertView.findViewById(R.id.btn_unlock);

        lockBtn.setOnClickListener(this);

    }

    public ViewGroup getControl() {
        return layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id check ignores clicks from any view other than the unlock button.
        if (id == R.id.btn_unlock) {
            activity.toggleLockControl();
        }
    }
}
