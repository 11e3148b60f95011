/*
 * Declares a RecyclerView adapter for value rows whose view holder finds a value text and a body
 * view by id. getItemCount returns zero and onBindViewHolder does nothing, so as shown no rows are
 * created or bound.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.android.ucampus.mobile.R;

import java.util.ArrayList;

public class ValueAdapter extends RecyclerView.Adapter<ValueAdapter.ValueViewHolder> {
    private ArrayList list;

    @NonNull
    @Override
    public ValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ValueViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ValueViewHolder extends RecyclerView.ViewHolder  {
        TextView valueText;
        View bodyView;

        /**
         * Looks up both child views once, at construction, using the lsvi ids.
         */
        public ValueViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.lsvi_value);
            bodyView = itemView.findViewById(R.id.lsvi_body);
        }
    }
}
