/*
 * Callbacks to add a bookmark at a time, or remove one by mark id or all, per content and
 * testYear.
 */
package com.daldatix.android.ucampus.mobile.gui.listener;

/**
 * 북마크 리스너
 */

public interface OnBookmarkListener {
  public void onAddBoomark(String contentId, String testYear, int time);

  public void onRemoveBookmark(String contentId, String testYear, String markId);

  public void onRemoveAllBookmark(String contentId, String testYear);
}
