package com.dravilio.yueya.photo.listenser;

import com.dravilio.yueya.photo.bean.PhotoBean;

import java.util.ArrayList;

/**
 * 获取相册的保存的图片的listener
 * 
 */
public interface OnPhotoListener {
	/**
	 * @param bucketName
	 *            相册名称
	 * @param list
	 *            相册的相册列表
	 */
	public void onPhoto(String bucketName, ArrayList<PhotoBean> list);
}
