/*
 * Carries one subtitle track's language, display name and file path, with setters that return this
 * for chaining.
 */
package com.media.wenplayer.container.inter;

/**
 * <pre>
 * 이 미디어의 자막에 대한 정보를 가질 클래스
 * </pre>
 *
 */
public class Subtitle {
	public String language;
	/**
	 * Starts as an empty string, so objects built with the no-argument constructor still have a
	 * name to hash.
	 */
	public String name = "";
	public String  path;

	public Subtitle(){}
	public Subtitle(String language, String name, String path) {
		this.language = language;
		this.name = name;
		this.path = path;
	}

	public String getLanguage() {
		return language;
	}
	public String getName() {
		return name;
	}
	public String getPath() {
		return path;
	}

	@Override
	public int hashCode() {
		// Sums the name and language hashes, so both must be non-null; path does not affect the
		// hash.
		return name.hashCode() + language.hashCode();
	}

	public Subtitle setLanguage(String language) {
		this.language = language;
		return this;
	}
	public Subtitle setName(String name) {
		this.name = name;
		return this;
	}
	public Subtitle setPath(String path) {
		this.path = path;
		return this;
	}

	@Override
	public String toString() {
		return "Subtitle{" +
				"language='" + language + '\'' +
				", name='" + name + '\'' +
				", path='" + path + '\'' +
				'}';
	}

}
