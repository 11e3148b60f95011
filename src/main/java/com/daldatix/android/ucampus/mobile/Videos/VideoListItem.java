/*
 * Holds one subject title and the rows of videos listed beneath it.
 */
package com.daldatix.android.ucampus.mobile.Videos;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;

import java.util.ArrayList;

public class VideoListItem {
    public String mSubject = null;
    public ArrayList<ChildItem> mChildItem = new ArrayList<ChildItem>();

    public VideoListItem() {

    }

    /**
     * ChildItem is an inner, non-static class, so it is created through an existing VideoListItem.
     */
    public ChildItem createChildItem() {
        return new ChildItem();
    }

    public class ChildItem {
    	public String 		 mTitle = "";
        public VideoEntity mVideo;
    }

    public VideoListItem(String subject) {
    	mSubject = subject;
    }

    public void setSubject(String subject) {
    	mSubject = subject;
    }

	@Override
	public String toString() {
		// Returns null when no subject was ever given.
		return mSubject;
	}
}
