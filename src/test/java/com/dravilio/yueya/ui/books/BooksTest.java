/*
 * Tests the book list, its age and type filters, search, and a book's detail against rows in the
 * server's tables. The helpers read a screen's list in two ways. titles() calls getTitle on each
 * adapter item by reflection, and more() taps the footer; row() searches the laid-out children for
 * a text. follow() builds the screen that the last one started. The 1500dp-tall qualifier leaves
 * room for more list rows to be laid out at once. Several helpers are public static, so other test
 * classes can call them.
 */
package com.dravilio.yueya.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.common.BookSearchActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravilio.baselib.widget.DimedView;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/** Books: the list with its age and type filters, search, and a book's detail. */
@Config(qualifiers = "h1500dp")
public class BooksTest extends AppTestBase {

	public static ListView list(Activity a) {
		// The pull-to-refresh widget wraps a plain ListView; adapters and children are read from
		// that inner view.
		return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/** The titles of the rows listed (books, activities), each followed by a comma. */
	public static String titles(Activity a) {
		StringBuilder sb = new StringBuilder();
		// Walks the adapter rather than the laid-out children, so rows below the screen count as
		// well.
		for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
			Object row = list(a).getAdapter().getItem(i);
			try {
				sb.append(row.getClass().getMethod("getTitle").invoke(row)).append(',');
			} catch (ReflectiveOperationException | NullPointerException e) {
				// the footer
			}
		}
		return sb.toString();
	}

	/** Taps the foot of the screen's list ("点击加载更多"). */
	public static void more(Activity a) {
		ListView list = list(a);
		// Builds the view for the last adapter item and taps it directly, whether or not the
		// footer is laid out.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = nextScreen(from);
		assertEquals(screen.getName(), className(next));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void browsePagesFiltersByAgeAndTypeAndSearchesByKeyword() {
		for (int i = 10; i < 22; i++) { // with the seed's four, 16 books: a page of 15 and one more
			// Books b10 to b21 share type 111 and age 1, and each one's time ends in its own
			// index. The first page's ending, 新书10, shows that newer books come first.
			server.table("books").add(JsonParser.parseString("{book_id:'b" + i + "',type_id:'111',age_id:'1',title:'新书" + i + "',time:'2025-01-01 10:00:" + i + "'}"));
		}
		MainActivity main = open(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.book) != null);
		main.findViewById(R.id.book).performClick();
		BookListActivity books = follow(main, BookListActivity.class);
		// Sixteen books make a first page of fifteen, ending with three seed books; loading more
		// adds the last one.
		waitFor(() -> titles(books).endsWith("新书10,伊索寓言,小熊和最好的爸爸,好饿的毛毛虫,"));
		more(books);
		waitFor(() -> titles(books).endsWith("好饿的毛毛虫,猜猜我有多爱你,"));

		ViewGroup tabs = books.findViewById(R.id.select_book);
		DimedView dimed = books.findViewById(R.id.dimeView);
		tabs.getChildAt(0).performClick();
		// The age dropdown has four entries, and position 2 is 3-6岁, which leaves a single book.
		waitFor(() -> dimed.getListView().getVisibility() == View.VISIBLE && dimed.getListView().getCount() == 4);
		dimed.getListView().performItemClick(null, 2, 2); // 3-6岁
		waitFor(() -> titles(books).equals("小熊和最好的爸爸,"));
		assertEquals(View.GONE, dimed.getVisibility());

		tabs.getChildAt(1).performClick();
		waitFor(() -> dimed.getListView().getVisibility() == View.VISIBLE && dimed.getListView().getCount() == 3);
		// clickText returns false until the type options are laid out, so it is retried inside
		// waitFor. With 3-6岁 still applied, 寓言 empties the list and 全部 brings the book back.
		waitFor(() -> clickText(dimed, "寓言"));
		waitFor(() -> titles(books).isEmpty());
		tabs.getChildAt(1).performClick();
		waitFor(() -> dimed.getListView().getVisibility() == View.VISIBLE && dimed.getListView().getCount() == 3);
		waitFor(() -> clickText(dimed, "全部"));
		waitFor(() -> titles(books).equals("小熊和最好的爸爸,"));

		books.findViewById(R.id.right_ib).performClick();
		BookSearchActivity search = follow(books, BookSearchActivity.class);
		// Before a keyword is entered, search already lists books, 新书21 among them.
		waitFor(() -> titles(search).contains("新书21,"));
		((EditText) search.findViewById(R.id.input_et)).setText("毛毛虫");
		search.findViewById(R.id.right_tv).performClick();
		waitFor(() -> titles(search).equals("好饿的毛毛虫,"));
	}

	@Test
	public void detailLikesCollectsCommentsSharesAndLinks() {
		login("1001", "2");
		// b9 shares type 111 and age 1. It is the one entry the detail's related list shows below,
		// and tapping it is checked there.
		server.table("books").add(JsonParser.parseString("{book_id:'b9',type_id:'111',age_id:'1',title:'同类新书',time:'2020-01-01 10:00:00'}"));
		BookListActivity books = open(BookListActivity.class, null);
		waitFor(() -> texts(books).contains("猜猜我有多爱你"));
		row(books, "猜猜我有多爱你").performClick();
		BookDetailActivity book = follow(books, BookDetailActivity.class);
		waitFor(() -> texts(book).contains("作者：山姆·麦克布雷尼"));
		assertTrue(texts(book).contains("翻译：梅子涵"));
		assertEquals(View.GONE, book.findViewById(R.id.info_2).getVisibility());
		assertEquals(2, ((ViewGroup) book.findViewById(R.id.pics)).getChildCount());
		assertEquals("0", text(book, R.id.count));
		assertEquals("13", text(book, R.id.count_tv));

		book.findViewById(R.id.like_ll).performClick();
		waitFor(() -> "1".equals(text(book, R.id.count)));
		assertTrue(book.findViewById(R.id.like).isSelected());
		// rels rows are checked as serialized JSON text, so the test also depends on the field
		// order kind, target, user_id.
		assertTrue(server.table("rels").toString().contains("\"kind\":\"like_book\",\"target\":\"101\",\"user_id\":\"1001\""));

		book.findViewById(R.id.collect_ll).performClick();
		waitFor(() -> book.findViewById(R.id.collect_iv).isSelected());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("rels").toString().contains("\"kind\":\"collect_4\",\"target\":\"101\""));
		book.findViewById(R.id.collect_ll).performClick();
		// A second tap on collect deletes the relation, so no collect_4 row remains.
		waitFor(() -> !book.findViewById(R.id.collect_iv).isSelected());
		assertFalse(server.table("rels").toString().contains("collect_4"));

		book.findViewById(R.id.comment_ll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty comment is refused with a toast before any request is sent.
		dialog.findViewById(R.id.send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.input)).setText("孩子每晚都要听");
		dialog.findViewById(R.id.send).performClick();
		waitFor(() -> texts(book).contains("孩子每晚都要听"));
		assertTrue(server.table("comments").toString().contains("孩子每晚都要听"));

		book.findViewById(R.id.share_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		// Reads back the last share action built by the 微信 button, so its platform and link can be
		// checked.
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLast().getPlatform());
		assertTrue(((UMWeb) ShareAction.getLast().getMedia()).toUrl().endsWith("share/book/101"));

		book.findViewById(R.id.right_tv).performClick();
		assertEquals("http://shop.example/book/101", nextScreen(book).getDataString());
		book.findViewById(R.id.book_name).performClick();
		Intent radio = nextScreen(book);
		assertEquals(RadioPlayActivity.class.getName(), className(radio));
		assertEquals("201", radio.getStringExtra("radio_id"));

		AdapterView<?> related = book.findViewById(R.id.like_list);
		// Only b9 is laid out in the related list. Tapping it finishes this detail and starts a
		// screen with book_id b9.
		assertEquals(1, related.getChildCount());
		assertTrue(texts(book).contains("同类新书"));
		related.performItemClick(null, 0, 0);
		assertTrue(book.isFinishing());
		assertEquals("b9", nextScreen(book).getStringExtra("book_id"));
	}

	public static void login(String userId, String identity) {
		// Writes the user straight into AppContext, without a request to the server.
		Map<String, String> u = new HashMap<>();
		u.put("user_id", userId);
		u.put("identity", identity);
		ac().saveUserInfo(u);
	}

	/** The list row (a child of the screen's list) that shows the text. */
	public static View row(Activity a, String text) {
		// Searches only laid-out children, so the row must already be on screen.
		for (int i = 0; i < list(a).getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			list(a).getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return list(a).getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view under v that shows the text; false when none is laid out yet. */
	static boolean clickText(View v, String text) {
		// Compares the whole text, so 寓言 does not match 伊索寓言; the first match in depth-first order
		// is tapped.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (clickText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
