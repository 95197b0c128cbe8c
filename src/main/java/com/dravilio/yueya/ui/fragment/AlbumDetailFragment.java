/*
 * Fragment that shows an album's text and pictures. onCreateView finds the two views, and updateUi
 * later fills them from one AlbumDetailBean.Content.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumDetailBean;
import com.dravilio.yueya.widget.MoreTextView;
import com.dravilio.yueya.widget.PicListView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseFragment;

public class AlbumDetailFragment extends BaseFragment {

	private String content;
	private MoreTextView content_tv;
	private PicListView pics;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent view group, so any layout parameters on the root of the layout
		// are not applied.
		View view=inflater.inflate(R.layout.fragment_album_detail,null);
		content_tv = (MoreTextView) view.findViewById(R.id.content);
		pics = (PicListView) view.findViewById(R.id.pics);
		return view;
	}

	/**
	 * Call only after onCreateView, since this uses pics and content_tv. getPicList() must not be
	 * null. An empty list hides pics; a later list with pictures shows them again.
	 */
	public void updateUi(AlbumDetailBean.Content content) {
		List<String > imalist=new ArrayList<String>();
		// Copies only each picture's file name, keeping the same order, into the list that
		// PicListView takes.
		for (int i=0;i<content.getPicList().size();i++){
			imalist.add(content.getPicList().get(i).getContent_pic_name());
		}
		System.out.println("fragment中的content图片="+content.getPicList().size()+"imalist="+imalist.size());
		if (imalist.size()==0){
			pics.setVisibility(View.GONE);
		}else {
			pics.initPic(imalist);
		}
		// The text is prefixed with a fixed label and is set even when there are no pictures.
		content_tv.setText("内容简介："+content.getContent());
	}
}
