/*
 * Shows bookmarks as list rows, each with its time formatted as HH:MM:SS and a remove button that
 * passes the row's bookmark to the BookmarkControl given at construction. The constructor hands
 * the same list to ArrayAdapter and also keeps it locally, so the superclass's addAll and clear
 * and the local reads by position all see one list. getView ignores convertView and inflates a
 * fresh row on every call. The click handler and getItem both read that local list.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.controller.BookmarkControl;
import com.media.wenplayer.container.inter.Bookmark;

import java.util.ArrayList;
import java.util.Collection;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {
    private ArrayList<Bookmark> bookmarkList = new ArrayList<>();

    private LayoutInflater inflater;

    private ViewHolder holder;

    /**
     * Receives the remove requests from every row's button; it is set once in the constructor.
     */
    BookmarkControl bookmarkControl;

    public BookmarkAdapter(Context context, ArrayList<Bookmark> bookmarkList, BookmarkControl bookmarkControl) {
        super(context, R.layout.bookmark_cell, bookmarkList);
        this.bookmarkList = bookmarkList;
        this.bookmarkControl = bookmarkControl;
    }

    /**
     * Adds through the superclass, whose list is the local list too, so rows and lookups by
     * position stay in step.
     */
    public void addAll(Collection<? extends Bookmark> data) {
        super.addAll(data);
    }

    /**
     * The superclass clear empties the shared list and notifies the view, so the second clear
     * finds the list already empty.
     */
    public void clear(){
        super.clear();
        bookmarkList.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;

        if (bookmarkList != null && bookmarkList.size() >= position) {
            Bookmark bookmark = bookmarkList.get(position);
            Log.d("BOOKMARK_ADAPTER", bookmark.toString());

            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.bookmark_cell, null);

            holder = new ViewHolder();
            holder.positionText = (TextView) v.findViewById(R.id.bookmark_position);
            holder.removeButton = (ImageView) v.findViewById(R.id.bookmark_remove);
            // The listener captures this call's position and looks the bookmark up again at click
            // time, so it removes whatever sits at that index when the button is tapped.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookmarkControl.removeBookmark(getItem(position));
                }
            });

            // Convert seconds to HH:MM:SS
            int time = (int) bookmark.getTime();
            // The cast to int drops any fraction first; e.g. 3725 seconds gives sec 5, minute 62 %
            // 60 = 2 and hour 1, shown as 01:02:05.
            int sec = time % 60;
            int minute = time / 60 % 60;
            int hour = time / 3600;

            String sSec = ("" + sec);
            if ( sec < 10 ) sSec = "0"+sSec;
            String sMin = ("" + minute);
            if ( minute < 10 ) sMin = "0"+sMin;
            String sHour = ("" + hour);
            // Padding applies only below 10, so 100 hours or more shows three hour digits.
            if ( hour < 10 ) sHour = "0"+sHour;
            String positionTimeText = sHour + ":" + sMin + ":" + sSec;

            Log.d("BOOKMARK_ADAPTER", "position = " + position + ", time =  " + positionTimeText);

            holder.positionText.setText(positionTimeText);
            v.setTag(holder);
        }

        return v;
    }

    /**
     * Reads the local list that the superclass also holds, and returns null when that list is
     * null.
     */
    public Bookmark getItem(int position) {
        Bookmark bookmark = null;

        if (bookmarkList != null && bookmarkList.size() >= position) {
            bookmark = bookmarkList.get(position);
        }

        return bookmark;
    }

    public class ViewHolder {
        TextView positionText;
        ImageView removeButton;
    }
}
