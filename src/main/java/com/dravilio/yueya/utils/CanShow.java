/*
 * Contract for a showable widget that reports its visibility and accepts an int type.
 */
package com.dravilio.yueya.utils;

public interface CanShow{
	public void show();
	public void hide();
	public boolean isShow();
	public void setType(int type);
}
