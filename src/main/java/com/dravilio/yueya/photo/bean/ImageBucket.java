/*
 * Plain holder for one album: its name, its photos and a photo count.
 */
package com.dravilio.yueya.photo.bean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<PhotoBean> imageList;
}
