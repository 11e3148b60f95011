/*
 * Builds the subtitle picker of the player fragment. Each refresh lists a synthetic "사용안함" entry
 * with language "0" first, followed by every subtitle the player reports. Choosing a row either
 * sets that subtitle on the player or removes the current one, then calls showControl(100). The
 * list is rebuilt at construction and on each getControl, so the player must already exist when
 * this control is created.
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
import com.daldatix.android.ucampus.mobile.adapter.CaptionAdapter;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.media.wenplayer.container.inter.Subtitle;

import java.util.ArrayList;

public class CaptionControl implements View.OnClickListener, AdapterView.OnItemClickListener{

    public ViewGroup layout;

    private ListView trackListView;
    private ImageView back;
    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;
    private CaptionAdapter adapter;
    private ArrayList<Subtitle> subtitleList = new ArrayList<Subtitle>();

    public CaptionControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_caption, null, false);

        this.trackListView = (ListView) convertView.findViewById(R.id.trackListView);
        adapter = new CaptionAdapter(playerFragment.getContext(), subtitleList, this);
        trackListView.setAdapter(adapter);
        trackListView.setOnItemClickListener(this);
        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_caption);
        this.back = (ImageView) convertView.findViewById(R.id.btn_back);

        back.setOnClickListener(this);

        updateSubtitleList();
    }

    void updateSubtitleList() {
        adapter.clear();
        subtitleList.clear();
        // The synthetic entry is the first item added, so the player's subtitles start at position
        // 1.
        ArrayList<Subtitle> items = new ArrayList<Subtitle>();
        Subtitle subt = new Subtitle();
        subt.setLanguage("0");
        subt.setPath("");
        subt.setName("사용안함");
        items.add(subt);
        for (Subtitle subtitle : activity.getWnPlayer().getSubtitleList()) items.add(subtitle);
        adapter.addAll(items);
        trackListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public String getCaptionName() {
        Subtitle subtitle = activity.getWnPlayer().getPlayingSubtitle();
        // The result of getPlayingSubtitle is dereferenced directly, so it must return an object
        // even when no subtitle is selected.
        return subtitle.getName();
    }

    public ViewGroup getControl() {
        updateSubtitleList();
        return layout;
    }


    @Override
    public void onClick(View v) {
        Log.d("TEST","TEST");
        // Only the back button is registered with this listener, so the branch below is the only
        // action.
        activity.controlDelayTime();
        int id = v.getId();

        if (id == R.id.btn_back) {
            activity.showControl(100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Subtitle subtitle = adapter.getItem(position);

        Log.e("Subtitle", subtitle.toString());

        // "사용안함" 항목(언어 "0")을 고르면 자막 제거
        if (!subtitle.getName().equals("") && !subtitle.getLanguage().equals("0")) {
            activity.getWnPlayer().setSubtitle(subtitle);
            activity.showControl(100);
        } else {
            Log.e("Subtitle", "removed");
            activity.getWnPlayer().removeSubtitle();

            activity.showControl(100);
        }
    }
}
