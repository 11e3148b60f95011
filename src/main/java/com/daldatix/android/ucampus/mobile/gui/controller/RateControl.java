/*
 * Builds the playback quality picker of the player fragment. Each refresh copies the player's
 * quality list into the adapter. Tapping a row calls changeQuality and then showControl(100), and
 * the back button saves player info before calling showControl(100). getStreamName reports the
 * player's current quality as a string.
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
import com.daldatix.android.ucampus.mobile.adapter.RateAdapter;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.media.wenplayer.container.inter.Quality;

import java.util.ArrayList;

public class RateControl  implements View.OnClickListener,  AdapterView.OnItemClickListener{

    public ViewGroup layout;

    private ListView streamListView;
    private ImageView back;
    public WNPlayerFragment activity = null;
    public LayoutInflater mInflater;
    private RateAdapter adapter;
    private ArrayList<Quality> streamList = new ArrayList<Quality>();

    public RateControl(WNPlayerFragment playerFragment) {
        this.activity = playerFragment;
        mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = mInflater.inflate(R.layout.layout_rate, null, false);

        this.streamListView = (ListView) convertView.findViewById(R.id.stream_list);
        // The clone runs before the adapter is built, so the adapter and streamList start with the
        // same list object.
        streamList = (ArrayList<Quality>) streamList.clone();
        adapter = new RateAdapter(playerFragment.getContext(), streamList, this);
        streamListView.setAdapter(adapter);
        streamListView.setOnItemClickListener(this);
        this.layout = (ViewGroup) convertView.findViewById(R.id.layout_rates);
        this.back = (ImageView) convertView.findViewById(R.id.btn_back);

        back.setOnClickListener(this);

        // Filling the list at construction requires the fragment's player to exist already.
        updateStreamList();
    }

    void updateStreamList() {
        adapter.clear();
        streamList.clear();
        for (Quality stream : activity.getWnPlayer().getQualityList()) streamList.add(stream);
        Log.e("RateControl", "updateStreamList - " + streamList);
        adapter.addAll(streamList);
        streamListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public ViewGroup getControl() {
        updateStreamList();
        return layout;
    }

    public String getStreamName() {
        return activity.getWnPlayer().getPlayingQuality();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered, so no id check is made; any click saves and then
        // returns.
        activity.controlDelayTime();

        activity.savePlayerInfo();

        activity.showControl(100);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the qualities copied by the latest updateStreamList, in the player's
        // order.
        Quality rate = adapter.getItem(position);

        // 화질 변경
        activity.changeQuality(rate);
        activity.showControl(100);

    }
}
