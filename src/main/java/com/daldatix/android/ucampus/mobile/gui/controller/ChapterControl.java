/*
 * Builds the chapter list panel of the player fragment, inflated once in the constructor.
 * getControl reloads the fragment's chapters in their given order each time the panel is shown. A
 * row tap seeks with moveChapter, and the back button hides the panel.
 */
package com.daldatix.android.ucampus.mobile.gui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.adapter.ChapterAdapter;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.media.wenplayer.container.api.JChapter;

import java.util.ArrayList;

public class ChapterControl implements View.OnClickListener, AdapterView.OnItemClickListener{

    public ViewGroup layout;

    private ListView chapterListView;
    private ImageView btnBack;
    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;
    private ChapterAdapter adapter;
    private ArrayList<JChapter> chapterList = new ArrayList<JChapter>();

    public ChapterControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_chapter, null, false);
        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_chapter);
        // The list view inside layout_chapter carries the id bookmark_list.
        this.chapterListView = (ListView) convertView.findViewById(R.id.bookmark_list);
        this.btnBack = (ImageView) convertView.findViewById(R.id.btn_back);

        chapterListView.setOnItemClickListener(this);
        adapter = new ChapterAdapter(playerFragment.getActivity(), chapterList, this);

        // After the clone, chapterList is a separate copy from the list given to the adapter, so
        // updateChapterList feeds the adapter through clear and addAll.
        chapterList = (ArrayList<JChapter>) chapterList.clone();
        chapterListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        btnBack.setOnClickListener(this);
    }


    public ViewGroup getControl() {

        // The cast needs getChapters to return an ArrayList at runtime; any other list type throws
        // ClassCastException.
        updateChapterList((ArrayList<JChapter>) activity.getChapters());

        return layout;
    }

    @Override
    public void onClick(View v) {

        activity.controlDelayTime();

        int id = v.getId();

        if (id == R.id.btn_back) {
            activity.hideControl();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JChapter chapter = adapter.getItem(position);

        activity.moveChapter(chapter);
    }

    public void updateChapterList(ArrayList<JChapter> chapters) {
        // Clearing both lists first keeps entries from repeating across refreshes; unlike
        // bookmarks, chapters are not sorted.
        adapter.clear();
        chapterList.clear();
        for (JChapter  ch : chapters) chapterList.add(ch);
        adapter.addAll(chapterList);
        chapterListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
