/*
 * Holds one icon ad entry: title, subtitle, image, package and a weight.
 */
package com.dradenex.ixvetix.bean;

import android.text.TextUtils;

public class IconAd {
	private String title;
	private String subtitle;
	private String img;
	private String pkg;
	private int weight;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * True when pkg or img is null or empty. Title and subtitle are not checked, so an entry with
	 * no title still counts as complete.
	 */
	public boolean isIncomplete(){
		return TextUtils.isEmpty(pkg) || TextUtils.isEmpty(img);
	}

	public String getImg() {
		return img;
	}

	public String getPkg() {
		return pkg;
	}

	public int getWeight() {
		return weight;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return "pkg:" + pkg + " img:"+img + " weight:"+weight;
	}
}
