package com.dravilio.yueya.photo.bean;

/**
 * A photo of an album (ImageBucket.imageList).
 */
public class PhotoBean {
}
