package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 
 * 孩子信息 的对象
 */
public class InformationItem extends NetResult {

	public MyScoresBean.Scores scores;//成绩的对象
	/**
	 * The total arrives as a string, so parse it before summing.
	 */
	public String total;//总和
}
