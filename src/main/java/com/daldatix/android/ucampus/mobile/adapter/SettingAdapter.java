/*
 * Declares a RecyclerView adapter for setting rows whose view holder finds a title, a value and a
 * body view by id. getItemCount returns zero and onBindViewHolder does nothing, so as shown the
 * adapter supplies no rows.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.android.ucampus.mobile.R;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private ArrayList list;

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView valueText;
        View bodyView;

        /**
         * Looks up the three child views once, when the holder is made, using the lsmi ids.
         */
        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.lsmi_title);
            valueText = itemView.findViewById(R.id.lsmi_value);
            bodyView = itemView.findViewById(R.id.lsmi_body);
        }
    }
}
