/*
 * Drives the main screen under Robolectric against the server's seeded data. The first test checks
 * that the book, radio, post and news sections fill in, and that each of the three "more" entries
 * starts the expected screen. The second test empties the server's posts table, then sets the
 * app's isRefresh flag and runs a pause/resume cycle. It checks that the post list then shows no
 * rows.
 */
package com.dravilio.yueya.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.books.BookListActivity;
import com.dravilio.yueya.ui.radio.HomeRadioActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/** The home dashboard shows the server's books, radios, posts and news, and its entries open their screens. */
public class HomeTest extends AppTestBase {

	@Test
	public void dashboardShowsSeedContentAndEntriesOpenTheirScreens() {
		MainActivity main = open(MainActivity.class, null);
		waitFor(() -> texts(main).contains("好饿的毛毛虫") && texts(main).contains("打卡第一天"));
		String shown = texts(main);
		assertTrue(shown.contains("三只小猪"));
		ListView news = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// The adapter count includes header views, so news rows have loaded only once the count is
		// larger than the header count.
		waitFor(() -> news.getAdapter().getCount() > news.getHeaderViewsCount());

		main.findViewById(R.id.book_more).performClick();
		assertEquals(BookListActivity.class.getName(), className(nextScreen(main)));
		main.findViewById(R.id.fm_more).performClick();
		assertEquals(HomeRadioActivity.class.getName(), className(nextScreen(main)));
		main.findViewById(R.id.read_more).performClick();
		assertEquals(ReadInfomationActivity.class.getName(), className(nextScreen(main)));
	}

	@Test
	public void reloadAfterThePostsAreGoneShowsNoPostRows() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitFor(() -> texts(main).contains("打卡第一天"));
		// Clearing the list behind the table changes what the next request returns, while the
		// screen still shows the earlier rows.
		server.table("posts").asList().clear();
		// The test relies on isRefresh being set before the pause/resume cycle so that resuming
		// reloads the data instead of keeping the old rows.
		ac().isRefresh = true;
		controller.pause().resume();
		settle();
		// Zero children means no post row is laid out at all, not just that the text is hidden.
		assertEquals(0, ((ListView) main.findViewById(R.id.post_list)).getChildCount());
		assertFalse(texts(main).contains("打卡第一天"));
	}
}
