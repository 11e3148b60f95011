/*
 * Lists stream qualities by name and colours the one whose name matches RateControl's current
 * stream name green and the others white. getView reuses convertView through a ViewHolder stored
 * as its tag, and sets the text and colour on every call. addAll does not go through ArrayAdapter:
 * it repoints the local list, which getView and getItem read, while the superclass keeps the list
 * given to the constructor.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.controller.RateControl;
import com.media.wenplayer.container.inter.Quality;

import java.util.ArrayList;
import java.util.Collection;

public class RateAdapter extends ArrayAdapter<Quality> {
    private ArrayList<Quality> streamList = new ArrayList<Quality>();

    private LayoutInflater inflater;

    private ViewHolder holder;

    RateControl rateControl;

    public RateAdapter(Context context, ArrayList<Quality> streamList, RateControl rateControl) {
        super(context, R.layout.layout_rate_cell, streamList);
        this.streamList = streamList;
        this.rateControl = rateControl;
    }

    public void addAll(Collection<? extends Quality> data) {
        // Only repoints the local field; ArrayAdapter's count still comes from the constructor's
        // list. A collection that is not an ArrayList fails the cast with ClassCastException.
        this.streamList = (ArrayList<Quality>) data;
    }

    public void clear() {
        // After addAll the two lists can differ, so both clears may each empty a list.
        super.clear();
        streamList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (streamList != null && streamList.size() >= position) {
            Quality stream = streamList.get(position);
            // A recycled row is reused, but its name and colour are set anew for this stream.
            if (v == null) {
                // Logs the list and the stream only when a new row is inflated.
                Log.d("STREAM LIST", streamList.toString());
                Log.d("GET_STREAM", stream.toString());
                LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.layout_rate_cell, null);

                holder = new ViewHolder();
                holder.rateLayout = v.findViewById(R.id.layout_rate);
                holder.rateText = (TextView) v.findViewById(R.id.lrc_tv_rate);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.rateText.setText(stream.getName());
            // Green when the name equals the current stream name, otherwise white, so a recycled
            // row never keeps an old highlight.
            if (stream.getName().equals(rateControl.getStreamName())) {
                holder.rateText.setTextColor(Color.parseColor("#00A500"));
            } else {
                holder.rateText.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            return null;
        }

        return v;
    }

    public Quality getItem(int position) {
        // Null when the list is null, otherwise the stream at position.
        if (streamList == null || streamList.size() < position) return null;

        return streamList.get(position);
    }

    public class ViewHolder {
        LinearLayout rateLayout;
        TextView rateText;
    }
}
