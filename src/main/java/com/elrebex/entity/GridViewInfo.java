/*
 * Holds the data for one grid cell: a logo resource id, a label and a url, each settable after
 * construction. It is Serializable so that GridFragment can keep lists of it in its argument
 * Bundle.
 */
package com.elrebex.entity;

import java.io.Serializable;

public class GridViewInfo implements Serializable {
	private int logoDrawableId;
	
	private String text, url;

	public GridViewInfo(int logoDrawableId, String text, String url) {
		this.logoDrawableId = logoDrawableId;
		this.text = text;
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public int getLogoDrawableId() {
		return logoDrawableId;
	}

	public void setLogoDrawableId(int logoDrawableId) {
		this.logoDrawableId = logoDrawableId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
