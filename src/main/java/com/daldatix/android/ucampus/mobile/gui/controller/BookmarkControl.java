/*
 * Builds the bookmark panel of the player fragment. The constructor inflates layout_bookmark once,
 * and getControl refreshes the list from the fragment's bookmarks, sorted, before returning the
 * same ViewGroup each time. Tapping a row seeks through moveBookmark, and the remove-all button
 * clears the bookmarks. removeBookmark deletes one bookmark through the player. Both removals
 * refresh the list and then hide the panel.
 */
package com.daldatix.android.ucampus.mobile.gui.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.adapter.BookmarkAdapter;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.media.wenplayer.container.inter.Bookmark;

import java.util.ArrayList;
import java.util.Collections;

public class BookmarkControl implements View.OnClickListener, AdapterView.OnItemClickListener{

    public ViewGroup layout;

    private ListView bookmarkListView;
    private ImageView btnAllRemove;
    private ImageView btnBack;
    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;
    private BookmarkAdapter adapter;
    private ArrayList<Bookmark> bookmarkList = new ArrayList<Bookmark>();
    private final String TAG = "BookmarkControl";

    public BookmarkControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_bookmark, null, false);
        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_bookmark);
        this.btnAllRemove = (ImageView) convertView.findViewById(R.id.btn_all_remove);
        this.bookmarkListView = (ListView) convertView.findViewById(R.id.bookmark_list);
        this.btnBack = (ImageView) convertView.findViewById(R.id.btn_back);

        bookmarkListView.setOnItemClickListener(this);
        // The adapter receives the original list; the clone below gives bookmarkList a separate
        // copy, so later updates reach the adapter through clear and addAll rather than through
        // this field.
        adapter = new BookmarkAdapter(playerFragment.getActivity(), bookmarkList, this);

        bookmarkList = (ArrayList<Bookmark>) bookmarkList.clone();
        bookmarkListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        btnAllRemove.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }


    public ViewGroup getControl() {

        Log.d("MediaEvent", "size = " + this.activity.getBookmarks().size());
        ArrayList<Bookmark> bks = (ArrayList<Bookmark>) activity.getBookmarks();
        Log.d(TAG,bks.toString());
        // Sorts by Bookmark's natural order, in place, on the list object getBookmarks returned;
        // the cast above needs that object to be an ArrayList at runtime.
        Collections.sort(bks);
        Log.d(TAG,bks.toString());
        updateBookmarkList(bks);

        return layout;
    }

    @Override
    public void onClick(View v) {

        // Runs on every click, back included, before the button is identified.
        activity.controlDelayTime();

        int id = v.getId();

        if (id == R.id.btn_all_remove) {
            activity.clickRemoveBookmarkAll();
            // Reloads from the fragment after the removal so the list is current the next time the
            // panel is shown.
            updateBookmarkList((ArrayList<Bookmark>) activity.getBookmarks());
            activity.hideControl();
        } else if (id == R.id.btn_back) {
            activity.hideControl();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current entries, which are in sorted order when the panel
        // was opened through getControl.
        Bookmark bookmark = adapter.getItem(position);

        activity.moveBookmark(bookmark);
    }

    public void removeBookmark(Bookmark bookmark) {
        activity.getWnPlayer().removeBookmark(bookmark);
        updateBookmarkList((ArrayList<Bookmark>) activity.getBookmarks());
        activity.hideControl();

    }

    public void updateBookmarkList(ArrayList<Bookmark> bookmarks) {
        // Both the adapter and the field are cleared first so entries never pile up across
        // refreshes; an empty input leaves an empty list.
        adapter.clear();
        bookmarkList.clear();
        for (Bookmark bk : bookmarks) bookmarkList.add(bk);
        adapter.addAll(bookmarkList);
        bookmarkListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
