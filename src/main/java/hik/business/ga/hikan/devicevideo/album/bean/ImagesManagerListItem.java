/*
 * Pairs a date label with the list of Image entries shown under it; the list is stored by
 * reference, so AlbumModel fills it in place after construction.
 */
package hik.business.ga.hikan.devicevideo.album.bean;

import java.util.ArrayList;

public class ImagesManagerListItem {

	/**
	 * 被认为是太少图片数
	 */
	public static final int SINGLE_LOW_IMAGE_NUM = 3;

	private String mDate = null;
	private ArrayList<Image> mImageList = null;

	public ImagesManagerListItem(String name, ArrayList<Image> list) {
		mDate = name;
		mImageList = list;
	}

	public String getDate() {
		return mDate;
	}

	public ArrayList<Image> getImageList() {
		return mImageList;
	}

	/**
	 * Empties and then drops the list, so getImageList returns null afterwards.
	 */
	public void clear() {
		if (mImageList != null) {
			mImageList.clear();
			mImageList = null;
		}

		mDate = null;
	}

	public void setDate(String name) {
		mDate = name;
	}
}
