package com.media.wenplayer.container.inter;

import androidx.annotation.NonNull;

/**
 * <pre>
 * 북마크에 대한 정보를 담을 클래스
 * </pre>
 *
 */
public class Bookmark implements Comparable<Bookmark> {
	/**
	 * Bookmarks sort by time alone; two bookmarks at the same time compare as 0 whatever their
	 * markId, memo or image.
	 */
	public long   time;
	public String markId;
	public String imgUrl;
	public String memo;

	public Bookmark(){}

	/**
	 * The kind argument is stored in imgUrl, and markId stays null with this constructor.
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

	@Override
	public int compareTo(@NonNull Bookmark comp) {
		int result = 0;
		// Compares explicitly instead of subtracting, so long times far apart cannot overflow an
		// int result.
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

		// Equality rests on markId alone, and this instance's markId must be non-null before
		// equals is called.
		return (this.markId.equals(other.markId));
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
		// Folds the 64-bit time into 32 bits by XOR of its high and low halves, e.g. time
		// 0x100000001 gives 1 ^ 1 = 0.
		int result = (int)(time ^ (time>>>32));
		result = 31 * result + (markId != null ? markId.hashCode() : 0);
		result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
		result = 31 * result + (memo != null ? memo.hashCode() : 0);
		return result;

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
