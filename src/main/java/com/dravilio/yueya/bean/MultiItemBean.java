/*
 * Pairs one TopicTypeBean sub-type with one content entry in public fields.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

public class MultiItemBean extends NetResult {
	
	public TopicTypeBean.SubType subType;
	public TopicTypeBean.Content content;
	
}
