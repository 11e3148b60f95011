/*
 * Shows chapters as list rows, each with a start time as minutes and seconds and a title numbered
 * from 1 followed by the chapter memo. The constructor shares its list with ArrayAdapter, so the
 * superclass's addAll and clear and the local reads by position all see the same chapters. getView
 * inflates a new row on every call without reusing convertView and stores a fresh ViewHolder as
 * the row's tag. ChapterControl is kept as a field.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.controller.ChapterControl;
import com.media.wenplayer.container.api.JChapter;

import java.util.ArrayList;
import java.util.Collection;

public class ChapterAdapter extends ArrayAdapter<JChapter> {
    private ArrayList<JChapter> chapters = new ArrayList<>();

    private LayoutInflater inflater;

    private ViewHolder holder;

    ChapterControl chapterControl;

    public ChapterAdapter(Context context, ArrayList<JChapter> chapters, ChapterControl chapterControl) {
        super(context, R.layout.chapter_cell, chapters);
        this.chapters = chapters;
        this.chapterControl = chapterControl;
    }

    public void addAll(Collection<? extends JChapter> data) {
        // The superclass list is the local list too, so the rows and chapters.get stay in step.
        super.addAll(data);
    }

    public void clear(){
        super.clear();
        chapters.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;

        if (chapters != null && chapters.size() >= position) {
            JChapter chapter = chapters.get(position);
            Log.d("BOOKMARK_ADAPTER", chapter.toString());

            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.chapter_cell, null);

            holder = new ViewHolder();
            holder.positionText = (TextView) v.findViewById(R.id.chapter_position);
            holder.titleText = (TextView) v.findViewById(R.id.chapter_title);
            holder.bodyLayout = (LinearLayout) v.findViewById(R.id.chapter_body);

            // Convert seconds to MM:SS
            int time = Integer.parseInt(chapter.getTime());
            int sec =  time % 60;
            // Minutes are not wrapped at 60: 3725 seconds gives minute 62 and sec 5, shown as
            // 62:05. The text uses only minutes and seconds, not the hour value.
            int minute = time / 60;
            int hour = minute / 60;

            String sSec = ("" + sec);
            if ( sec < 10 ) sSec = "0"+sec;
            String sMin = ("" + minute);
            if ( minute < 10 ) sMin = "0"+minute;
            String sHour = ("" + hour);
            if ( hour < 10 ) sHour = "0"+hour;
            String positionTimeText = sMin + ":" + sSec;

            Log.d("BOOKMARK_ADAPTER", "position = " + position + ", time =  " + positionTimeText);

            holder.positionText.setText(positionTimeText);
            // Rows are numbered from one: position 0 with memo "Intro" shows "1. Intro".
            holder.titleText.setText((position + 1) + ". " + chapter.getMemo());
            v.setTag(holder);
        }

        return v;
    }

    /**
     * Null when the list is null, otherwise the chapter at position.
     */
    public JChapter getItem(int position) {
        JChapter chapter = null;

        if (chapters != null && chapters.size() >= position) {
            chapter = chapters.get(position);
        }

        return chapter;
    }

    public class ViewHolder {
        TextView positionText;
        TextView titleText;
        LinearLayout bodyLayout;
    }
}
