package com.dravilio.yueya.ui.communication_circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The circle: updates feed, topic boards, a post's detail, search, another user's page, followed sections. */
public class CircleTest extends AppTestBase {

	/** The shown row (of any list in the screen) whose texts contain the given one. */
	static View row(Activity screen, String text) {
		for (ListView list : lists(screen.getWindow().getDecorView(), new java.util.ArrayList<>())) {
			for (int i = 0; i < list.getChildCount(); i++) {
				StringBuilder sb = new StringBuilder();
				if (textsOf(list.getChildAt(i), sb).toString().contains(text)) {
					return list.getChildAt(i);
				}
			}
		}
		return null;
	}

	static java.util.List<ListView> lists(View v, java.util.List<ListView> out) {
		if (v instanceof ListView && v.isShown()) {
			out.add((ListView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	static StringBuilder textsOf(View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView && v.isShown()) {
			sb.append(((android.widget.TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				textsOf(((ViewGroup) v).getChildAt(i), sb);
			}
		}
		return sb;
	}

	@Test
	public void updatesFeedOpensAPostsDetail() {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_2).performClick();
		waitFor(() -> main.findViewById(R.id.pager) != null);
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		waitFor(() -> row(main, "选书小建议") != null);
		row(main, "选书小建议").performClick();
		Activity detail = Robolectric.buildActivity(ThemePasteDetailActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> texts(detail).contains("0-3岁多选翻翻书和布书。"));
		System.out.println(texts(detail));
	}
}
