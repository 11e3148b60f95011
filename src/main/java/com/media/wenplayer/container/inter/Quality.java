/*
 * Holds one stream of a media, a display name and a URL, with setters that return this object so
 * calls chain.
 */
package com.media.wenplayer.container.inter;

/**
 * <pre>
 * 이 미디어의 화질(스트림) 하나에 대한 정보를 가질 클래스
 * </pre>
 *
 */
public class Quality {
	/**
	 * Starts empty, not null; url stays null until set.
	 */
	public String name = "";
	public String url;

	public Quality(){}

	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}

	public Quality setName(String name) {
		this.name = name;
		return this;
	}
	public Quality setUrl(String url) {
		this.url = url;
		return this;
	}

	@Override
	public String toString() {
		return "Quality{" +
				"name='" + name + '\'' +
				", url='" + url + '\'' +
				'}';
	}

}
