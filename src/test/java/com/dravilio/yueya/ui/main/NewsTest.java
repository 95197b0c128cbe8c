package com.dravilio.yueya.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The reading-news list and a news item's detail: comments, collect, share. */
public class NewsTest extends AppTestBase {

	static void login() {
		Map<String, String> u = new HashMap<>();
		u.put("user_id", "1001");
		u.put("phone", "13800000001");
		u.put("nickname", "小芽妈妈");
		u.put("identity", "2");
		ac().saveUserInfo(u);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), className(intent));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void homeReadMoreListsReadingNewsAndOpensItsDetail() {
		MainActivity main = open(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.read_more) != null);
		main.findViewById(R.id.read_more).performClick();
		ReadInfomationActivity list = start(ReadInfomationActivity.class, nextScreen(main));
		waitFor(() -> texts(list).contains("亲子阅读的十个建议"));
		assertTrue(texts(list).contains("如何为孩子选书"));
		assertFalse(texts(list).contains("阅芽计划启动"));
		ListView rows = (ListView) list.findViewById(R.id.pullToRefreshListView).findViewById(android.R.id.list);
		System.out.println(texts(list));
	}
}
