// Stand-in for the UMeng share SDK (com.umeng.socialize): BaseMediaObject, what a share carries.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
	protected final String url;
	private String title;
	private String description;
	private UMImage thumb;

	protected BaseMediaObject(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}

	public String toUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public UMImage getThumbImage() {
		return thumb;
	}
}
