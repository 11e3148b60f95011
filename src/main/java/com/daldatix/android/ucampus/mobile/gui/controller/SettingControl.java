/*
 * Builds the player's settings panel from layout_setting and routes taps on its rows to the owning
 * WNPlayerFragment. The constructor inflates the view, registers this object as click listener on
 * each row and on the back button, then fills the labels. getControl refreshes the labels and row
 * visibility from the player's current state each time the panel is handed out. Each tap first
 * calls controlDelayTime on the fragment, then asks it to swap in a sub-panel or to close the
 * settings.
 */
package com.daldatix.android.ucampus.mobile.gui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.media.wenplayer.addon.db.MediaDB;

public class SettingControl implements View.OnClickListener {

  WNPlayerFragment playerFragment;
  public ViewGroup layout;
  public LayoutInflater mInflater;
  public LinearLayout searchArea;
  public TextView searchTxt;

  public LinearLayout captionArea;
  public TextView captionTxt;
  public LinearLayout qualityArea;
  public TextView qualityTxt;

  public LinearLayout repeatArea;
  public TextView repeatTxt;
  public LinearLayout speedArea;
  public TextView speedTxt;
  private ImageView back;

  public SettingControl(WNPlayerFragment player) {
    playerFragment = player;
    // Inflated without a parent; getControl hands out the inner layout_setting group, not the
    // inflated root.
    mInflater = (LayoutInflater) playerFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View controllerLayout = mInflater.inflate(R.layout.layout_setting, null, false);
    layout = (ViewGroup) controllerLayout.findViewById(R.id.layout_setting);
    searchArea = (LinearLayout) controllerLayout.findViewById(R.id.search_area);
    searchTxt = (TextView) controllerLayout.findViewById(R.id.search);
    searchArea.setOnClickListener(this);

    captionArea = (LinearLayout) controllerLayout.findViewById(R.id.caption_area);
    captionTxt = (TextView) controllerLayout.findViewById(R.id.caption);
    captionArea.setOnClickListener(this);

    qualityArea = (LinearLayout) controllerLayout.findViewById(R.id.quality_area);
    qualityTxt = (TextView) controllerLayout.findViewById(R.id.quality);
    qualityArea.setOnClickListener(this);

    repeatArea = (LinearLayout) controllerLayout.findViewById(R.id.repeat_area);
    repeatTxt = (TextView) controllerLayout.findViewById(R.id.repeat);
    repeatArea.setOnClickListener(this);

    speedArea = (LinearLayout) controllerLayout.findViewById(R.id.speed_area);
    speedTxt = (TextView) controllerLayout.findViewById(R.id.speed);
    speedArea.setOnClickListener(this);

    back = (ImageView) controllerLayout.findViewById(R.id.btn_back);
    back.setOnClickListener(this);

    initSetting();
  }

  public ViewGroup getControl() {
    initSetting();
    // Speed and repeat rows appear only when the player's mode is 2 or higher; mode 0 or 1 hides
    // both.
    if (playerFragment.getWnPlayer().mode >= 2) {
      speedArea.setVisibility(View.VISIBLE);
      repeatArea.setVisibility(View.VISIBLE);
    } else {
      speedArea.setVisibility(View.GONE);
      repeatArea.setVisibility(View.GONE);
    }

    // Caption and quality rows are kept only for source types 0 and 4; any other type hides both.
    if(playerFragment.getWnPlayer().getCurrentMediaSource().getType() != 0 &&
      playerFragment.getWnPlayer().getCurrentMediaSource().getType() != 4) {
      captionArea.setVisibility(View.GONE);
      qualityArea.setVisibility(View.GONE);
    } else {
      // The quality row is hidden when MediaDB already holds file info for this content and user.
      if(MediaDB.getInstanceDB().hasFileInfo(playerFragment.getWnPlayer().getCurrentMediaSource().getContentId(), playerFragment.getWnPlayer().getUserId())) {
        qualityArea.setVisibility(View.GONE);
      } else {
        qualityArea.setVisibility(View.VISIBLE);
      }

      captionArea.setVisibility(View.VISIBLE);
    }

    return layout;
  }

  /**
   * Reads every label value from the player again on each call, so the panel reflects changes made
   * in the sub-panels.
   */
  public void initSetting() {
    // The skip time gets a seconds suffix, so 10 becomes "10초".
    searchTxt.setText(playerFragment.getWnPlayer().getSkipTime()+"초");
    // An empty subtitle name shows the "사용안함" (not used) label instead of the name.
    captionTxt.setText(playerFragment.getWnPlayer().getPlayingSubtitle().getName().equals("") | playerFragment.getWnPlayer().getPlayingSubtitle().getName().equals("") ? "사용안함" : playerFragment.getWnPlayer().getPlayingSubtitle().getName() );
    qualityTxt.setText(playerFragment.getWnPlayer().getPlayingQuality());
    speedTxt.setText(playerFragment.getCurrentSpeed()+"x");
    // A repeat count of 0 means unlimited and shows "무제한"; a count of 3 shows "3회".
    repeatTxt.setText(playerFragment.getWnPlayer().getRepeatCount() == 0 ? "무제한" : playerFragment.getWnPlayer().getRepeatCount() + "회");
  }

  @Override public void onClick(View v) {
    // Runs before dispatch, so every tap, back included, passes through the fragment's
    // controlDelayTime.
    playerFragment.controlDelayTime();
    int id = v.getId();
    // Each row opens its own sub-panel by passing a distinct code to showControl, and back closes
    // the panel through hideControl. A view with any other id gets only the delay call.
    if (id == R.id.search_area) {
      playerFragment.showControl(105);
    } else if (id == R.id.caption_area) {
      playerFragment.showControl(102);
    } else if (id == R.id.quality_area) {
      playerFragment.showControl(103);
    } else if (id == R.id.repeat_area) {
      playerFragment.showControl(104);
    } else if (id == R.id.speed_area) {
      playerFragment.showControl(106);
    } else if (id == R.id.btn_back) {
      playerFragment.hideControl();
    }
  }
}
