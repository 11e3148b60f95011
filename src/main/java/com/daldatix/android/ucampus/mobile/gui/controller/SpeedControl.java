/*
 * Shows the eight playback-speed choices from 0.5x to 2.0x and applies the one the user taps. Two
 * marks are kept on the labels: green text for the speed now playing, from getCurrentSpeed on the
 * fragment, and underlining for the player's one-touch speed. initSetting derives both marks from
 * the fragment and player, and getControl reruns it before handing out the layout. onClick writes
 * the new speed back, records it in the static mVideoSpeed, returns to the control shown by code
 * 100 and saves player info.
 */
package com.daldatix.android.ucampus.mobile.gui.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;

public class SpeedControl implements View.OnClickListener {
  public ViewGroup layout;
  public LayoutInflater mInflater;
  public WNPlayerFragment activity = null;
  public TextView speed20;
  public TextView speed18;
  public TextView speed16;
  public TextView speed14;
  public TextView speed12;
  public TextView speed10;
  public TextView speed08;
  public TextView speed05;

  private ImageView back;
  /**
   * Resets every label to white and then colours the given label green, so exactly one label
   * carries the current-speed colour after a call.
   */
  void highlightSpeed(TextView clearTextView) {
    speed20.setTextColor(Color.parseColor("#FFFFFF"));
    speed18.setTextColor(Color.parseColor("#FFFFFF"));
    speed16.setTextColor(Color.parseColor("#FFFFFF"));
    speed14.setTextColor(Color.parseColor("#FFFFFF"));
    speed12.setTextColor(Color.parseColor("#FFFFFF"));
    speed10.setTextColor(Color.parseColor("#FFFFFF"));
    speed08.setTextColor(Color.parseColor("#FFFFFF"));
    speed05.setTextColor(Color.parseColor("#FFFFFF"));

    clearTextView.setTextColor(Color.parseColor("#00A500"));
  }

  /**
   * Rewrites all eight labels as plain text, which drops any earlier underline, then underlines
   * the given label by wrapping its text in u tags. Passing null leaves every label plain.
   */
  void decorateSpeedLabels(TextView highlightTextView) {
    speed20.setText("2.0");
    speed18.setText("1.8");
    speed16.setText("1.6");
    speed14.setText("1.4");
    speed12.setText("1.2");
    speed10.setText("1.0");
    speed08.setText("0.8");
    speed05.setText("0.5");

    if (highlightTextView != null)
      highlightTextView.setText(Html.fromHtml("<u>" + highlightTextView.getText() + "</u>"));
  }

  public SpeedControl(WNPlayerFragment activity) {
    this.activity = activity;
    mInflater = (LayoutInflater) activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View controllerLayout = mInflater.inflate(R.layout.layout_speed, null, false);
    layout = (ViewGroup) controllerLayout.findViewById(R.id.layout_speed);
    speed20 = (TextView) controllerLayout.findViewById(R.id.speed_20);
    speed18 = (TextView) controllerLayout.findViewById(R.id.speed_18);
    speed16 = (TextView) controllerLayout.findViewById(R.id.speed_16);
    speed14 = (TextView) controllerLayout.findViewById(R.id.speed_14);
    speed12 = (TextView) controllerLayout.findViewById(R.id.speed_12);
    speed10 = (TextView) controllerLayout.findViewById(R.id.speed_10);
    speed08 = (TextView) controllerLayout.findViewById(R.id.speed_08);
    speed05 = (TextView) controllerLayout.findViewById(R.id.speed_05);
    back = (ImageView) controllerLayout.findViewById(R.id.btn_back);
    speed20.setOnClickListener(this);
    speed18.setOnClickListener(this);
    speed16.setOnClickListener(this);
    speed14.setOnClickListener(this);
    speed12.setOnClickListener(this);
    speed10.setOnClickListener(this);
    speed08.setOnClickListener(this);
    speed05.setOnClickListener(this);

    // Marks the labels before the back button gets its listener; neither step depends on the
    // other.
    initSetting();
    back.setOnClickListener(this);
  }

    /**
     * Ordinal codes that rise with speed, from 1 for 0.5x to 8 for 2.0x; only mVideoSpeed takes
     * them here.
     */
    public static int VIDEO_SPEED_20 = 8;
    public static int VIDEO_SPEED_18 = 7;
    public static int VIDEO_SPEED_16 = 6;
    public static int VIDEO_SPEED_14 = 5;
    public static int VIDEO_SPEED_12 = 4;
    public static int VIDEO_SPEED_10 = 3;
    public static int VIDEO_SPEED_08 = 2;
    public static int VIDEO_SPEED_05 = 1;

    /**
     * Static, so one value is shared by all SpeedControl instances; it starts at the 1.0x code and
     * changes only in onClick.
     */
    public static int mVideoSpeed = VIDEO_SPEED_10;

  public ViewGroup getControl() {
    initSetting();

    return layout;
  }


  public void initSetting() {
    // The float is matched by its string form, so 2.0f gives "2.0". A speed outside the eight
    // listed strings matches no case and leaves the underline as it was.
    switch (activity.getWnPlayer().getOneTouchSpeed() + "") {
      case "2.0":
        decorateSpeedLabels(speed20);
        break;
      case "1.8":
        decorateSpeedLabels(speed18);
        break;
      case "1.6":
        decorateSpeedLabels(speed16);
        break;
      case "1.4":
        decorateSpeedLabels(speed14);
        break;
      case "1.2":
        decorateSpeedLabels(speed12);
        break;
      // A one-touch speed of 1.0 decorates nothing, so the labels keep whatever text an earlier
      // call gave them.
      case "1.0":
      break;
      case "0.8":
        decorateSpeedLabels(speed08);
        break;
      case "0.5":
        decorateSpeedLabels(speed05);
        break;
    }

    // The same string match is used for the current speed, but here 1.0 is highlighted like the
    // others.
    switch (activity.getCurrentSpeed() + "") {
      case "2.0":
        highlightSpeed(speed20);
        break;
      case "1.8":
        highlightSpeed(speed18);
        break;
      case "1.6":
        highlightSpeed(speed16);
        break;
      case "1.4":
        highlightSpeed(speed14);
        break;
      case "1.2":
        highlightSpeed(speed12);
        break;
      case "1.0":
        highlightSpeed(speed10);
        break;
      case "0.8":
        highlightSpeed(speed08);
        break;
      case "0.5":
        highlightSpeed(speed05);
        break;
    }
  }

  @Override public void onClick(View v) {
    activity.controlDelayTime();
    int viewID = v.getId();
    if (viewID == R.id.speed_20) {
      // Sets the one-touch speed and the current speed together. The highlight call changes colour
      // and the decorate call changes text, so their order within a branch does not change the
      // result.
      activity.getWnPlayer().setOneTouchSpeed(2.0F);
      activity.setCurrentSpeed(2.0F);
        mVideoSpeed = VIDEO_SPEED_20;
        highlightSpeed(speed20);
        decorateSpeedLabels(speed20);

    }  else if (viewID == R.id.speed_18) {
      activity.getWnPlayer().setOneTouchSpeed(1.8F);
      activity.setCurrentSpeed(1.8F);
        mVideoSpeed = VIDEO_SPEED_18;
        highlightSpeed(speed18);
        decorateSpeedLabels(speed18);
    }  else if (viewID == R.id.speed_16) {
      activity.getWnPlayer().setOneTouchSpeed(1.6F);
      activity.setCurrentSpeed(1.6F);
        mVideoSpeed = VIDEO_SPEED_16;
        decorateSpeedLabels(speed16);
        highlightSpeed(speed16);
    }  else if (viewID == R.id.speed_14) {
      activity.getWnPlayer().setOneTouchSpeed(1.4F);
      activity.setCurrentSpeed(1.4F);
        mVideoSpeed = VIDEO_SPEED_14;
        highlightSpeed(speed14);
        decorateSpeedLabels(speed14);
    }  else if (viewID == R.id.speed_12) {
      activity.getWnPlayer().setOneTouchSpeed(1.2F);
      activity.setCurrentSpeed(1.2F);
        mVideoSpeed = VIDEO_SPEED_12;
        highlightSpeed(speed12);
        decorateSpeedLabels(speed12);
    }  else if (viewID == R.id.speed_10) {
      // Choosing 1.0x changes only the current speed; the one-touch speed and its underline stay
      // as they were.
      activity.setCurrentSpeed(1.0F);
        mVideoSpeed = VIDEO_SPEED_10;
        highlightSpeed(speed10);
    }  else if (viewID == R.id.speed_08) {
      activity.getWnPlayer().setOneTouchSpeed(0.8F);
      activity.setCurrentSpeed(0.8F);
        mVideoSpeed = VIDEO_SPEED_08;
        highlightSpeed(speed08);
        decorateSpeedLabels(speed08);
    }  else if (viewID == R.id.speed_05) {
      activity.getWnPlayer().setOneTouchSpeed(0.5F);
      activity.setCurrentSpeed(0.5F);
        mVideoSpeed = VIDEO_SPEED_05;
        decorateSpeedLabels(speed05);
        highlightSpeed(speed05);
    } else if (viewID == R.id.btn_back) {
      // Back returns to the code-100 control without saving.
      activity.showControl(100);
      return;
    }

    // Reached after any speed tap, and also for a view with an unknown id; the new speed is
    // persisted through savePlayerInfo after switching panels.
    activity.showControl(100);
    activity.savePlayerInfo();
  }

}
