/*
 * Holds one bookmark in a media item: a position in time plus an id, an image reference and a
 * memo. Bookmarks sort by time through compareTo, while equals and hashCode look only at markId.
 * So two bookmarks at the same time with different ids sort as a tie yet stay unequal.
 */
package com.media.wenplayer.container.inter;

import androidx.annotation.NonNull;

/**
 * <pre>
 * 북마크에 대한 정보를 담을 클래스
 * </pre>
 *
 */
public class Bookmark implements Comparable<Bookmark> {
	public long   time;
	public String markId;
	public String imgUrl;
	public String memo;

	public Bookmark(){}

	/**
	 * The kind argument is stored in imgUrl and markId stays null, so bookmarks built this way all
	 * compare equal to one another.
	 */
	public Bookmark(long time, String kind, String memo) {
		this.time = time;
		this.imgUrl = kind;
		this.memo = memo;
	}
	public Bookmark(long time, String markId, String kind, String memo) {
		this.time = time;
		this.markId = markId;
		this.imgUrl = kind;
		this.memo = memo;
	}

	/**
	 * Orders by time only, ascending: a bookmark at 5000 compared with one at 3000 returns 1, and
	 * equal times return 0.
	 */
	@Override
	public int compareTo(@NonNull Bookmark comp) {
		int result = 0;
		if      (getTime()  > comp.getTime()) result =  1;
		else if (getTime()  < comp.getTime()) result = -1;

		String.format("origin = %d  target = %d   result = %d",
									getTime(), comp.getTime(), result);

		return result;
	}
	@Override
	public boolean equals(Object obj){
		if(this == obj) return true;
		if(obj == null) return false;
		if(Bookmark.class != obj.getClass()) return false;

		Bookmark other = (Bookmark)obj;

		// Equality rests on markId alone; two null markIds compare as equal.
		return (this.markId == null ? other.markId == null : this.markId.equals(other.markId));
	}

	public String getImgUrl() {
		return imgUrl;
	}
	public Bookmark setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}

	public String getMarkId() {
		return markId;
	}
	public Bookmark setMarkId(String markId) {
		this.markId = markId;
		return this;
	}

	public String getMemo() {
		return memo;
	}
	public Bookmark setMemo(String memo) {
		this.memo = memo;
		return this;
	}

	public long getTime() {
		return time;
	}
	public Bookmark setTime(long time){
		this.time = time;
		return this;
	}

	@Override
	public int hashCode() {
		// Hashes markId alone, matching equals.
		return markId != null ? markId.hashCode() : 0;

	}

	@Override
	public String toString() {
		return "ABookmark{" +
				"time=" + time +
				", markId='" + markId + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", memo='" + memo + '\'' +
				'}';
	}

}
