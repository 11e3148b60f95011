/*
 * Lists subtitle tracks by name and colours the track matching CaptionControl's current caption
 * name green and the others white. The list passed to the constructor is shared with ArrayAdapter,
 * so the superclass's addAll and clear and the local reads stay in step. getView reuses
 * convertView through a ViewHolder stored as its tag. The layout given to the superclass differs
 * from the one getView inflates, but getView is overridden, so rows use the caption cell.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.controller.CaptionControl;
import com.media.wenplayer.container.inter.Subtitle;

import java.util.ArrayList;
import java.util.Collection;

public class CaptionAdapter extends ArrayAdapter<Subtitle> {
    private ArrayList<Subtitle> trackList = new ArrayList<Subtitle>();

    private LayoutInflater inflater;

    /**
     * Reassigned on each getView call, so it only holds the holder of the last row handled.
     */
    private ViewHolder holder;

    /**
     * Supplies the current caption name that decides which row is highlighted.
     */
    CaptionControl captionControl;

    public CaptionAdapter(Context context, ArrayList<Subtitle> trackList, CaptionControl captionControl) {
        super(context, R.layout.layout_rate_cell, trackList);
        this.trackList = trackList;
        this.captionControl = captionControl;
    }

    /**
     * Adds the data through the superclass, which shares its list with the local list, so the
     * superclass count is updated.
     */
    public void addAll(Collection<? extends Subtitle> data) {
        super.addAll(data);
    }

    public void clear(){
        super.clear();
        trackList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (trackList != null && trackList.size() >= position) {
            Subtitle track = trackList.get(position);
            // Text and colour are set for every row, including a recycled convertView.
            if (v == null) {
                LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.layout_caption_cell, null);

                holder = new ViewHolder();
                holder.captionText = (TextView) v.findViewById(R.id.lrc_tv_caption);
                holder.captionLayout = (LinearLayout) v.findViewById(R.id.layout_caption_cell);
                v.setTag(holder);

            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Green when no caption name is set and the track's language is "0", or when the track
            // name equals the current name; e.g. with an empty name, a language-"0" track is
            // highlighted.
            if ((captionControl.getCaptionName().equals("") && track.getLanguage().equals("0")) || track.getName().equals(captionControl.getCaptionName())) { // initial case
                holder.captionText.setTextColor(Color.parseColor("#00A500"));
            } else {
                holder.captionText.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.captionText.setText(track.getName());
        } else {
            // Out-of-range positions yield no row at all.
            return null;
        }

        return v;
    }

    /**
     * Reads from the local list, which is shared with the superclass list.
     */
    public Subtitle getItem(int position) {
        // Null when the list is null, otherwise the element at position.
        if (trackList == null || trackList.size() < position) return null;

        return trackList.get(position);
    }

    public class ViewHolder {
        TextView captionText;
        LinearLayout captionLayout;
    }
}
