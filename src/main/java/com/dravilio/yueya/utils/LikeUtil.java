/*
 * Toggles the selected state of like and collect buttons in place, adjusting a displayed like
 * count and toasting the result.
 */
package com.dravilio.yueya.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;

public class LikeUtil {

	public static void dealLikeView(Context context , View like,TextView count){
		like.setSelected(!like.isSelected());
		
		// The count is read back from the label, so "3" becomes 4 on like and 2 on unlike, and
		// never drops below 0.
		int i = FDDataUtils.getInteger(count.getText().toString());
		if(like.isSelected()){
			i++;
			UIHelper.t(context, "点赞");
		}else{
			i--;
			i=Math.max(0, i);
			UIHelper.t(context, "取消点赞");
		}
		count.setText(i+"");
	}
	public static void dealCollectView(Context context , View collect) {
		collect.setSelected(!collect.isSelected());
		if(collect.isSelected()){
			UIHelper.t(context, "收藏成功");
		}else{
			UIHelper.t(context, "取消收藏");
		}
	}
}
