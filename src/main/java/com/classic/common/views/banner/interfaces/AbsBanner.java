/*
 * Banner item contract: a description and an image URL, Serializable so BannerController can store
 * items in a Bundle.
 */
package com.classic.common.views.banner.interfaces;

import java.io.Serializable;

public abstract class AbsBanner implements Serializable {

	/**
	 * 获取banner的描述信息
	 */
	public abstract String getBannerDescription();

	/**
	 * 获取banner的图片地址
	 */
	public abstract String getImageUrl();

}
