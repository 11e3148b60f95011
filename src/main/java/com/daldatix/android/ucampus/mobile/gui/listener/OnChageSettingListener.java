/*
 * Reports changed play speed, repeat count, start time and caption settings.
 */
package com.daldatix.android.ucampus.mobile.gui.listener;

/**
 * 사용자 설정 변경 리스너
 */

public interface OnChageSettingListener {
  public void onChangeUserSetting(float playSpeed, int repeatCount, int startTime, String caption);
}
