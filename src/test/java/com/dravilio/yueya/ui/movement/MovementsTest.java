/*
 * Tests the reading-activity list, reached from the main screen, and its search, reusing follow,
 * row and titles from BooksTest. The list test waits for the app's stored longitude before opening
 * the list, because sorting by distance and the distances shown need a location. It then uses the
 * three tabs and checks the title order each one gives. It picks statuses from the DimedView
 * dropdown and opens the first banner. The search test enters a keyword and opens the single
 * match.
 */
package com.dravilio.yueya.ui.movement;

import static com.dravilio.yueya.ui.books.BooksTest.follow;
import static com.dravilio.yueya.ui.books.BooksTest.row;
import static com.dravilio.yueya.ui.books.BooksTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.common.MovementSearchActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.read.ReadMoveDetailActivity1;

import org.junit.Test;
import org.robolectric.annotation.Config;

import dravilio.baselib.widget.DimedView;

/** Reading activities: the banners, the list by distance, time or status, and the search. */
@Config(qualifiers = "h1500dp")
public class MovementsTest extends AppTestBase {

	@Test
	public void browseShowsBannersAndSortsByDistanceOrTimeOrFiltersByStatus() {
		MainActivity main = open(MainActivity.class, null);
		// Both conditions are needed: the location must be stored and the movement entry must
		// exist before it is clicked.
		waitFor(() -> "114.06".equals(ac().lon) && main.findViewById(R.id.movement) != null);
		main.findViewById(R.id.movement).performClick();
		ReadMovementListActivity1 list = follow(main, ReadMovementListActivity1.class);
		// The titles are joined with a trailing comma each, so an exact match checks both which
		// activities are listed and their order.
		waitFor(() -> titles(list).equals("暑期阅读营,亲子阅读讲座,绘本故事会,"));
		assertTrue(texts(list).contains("1人已报名"));

		ViewGroup tabs = list.findViewById(R.id.select);
		tabs.getChildAt(0).performClick(); // 距离
		waitFor(() -> titles(list).equals("绘本故事会,暑期阅读营,亲子阅读讲座,"));
		// The distance text is shown in metres, 407m here, for the nearest activity.
		assertTrue(texts(list).contains("407m"));
		tabs.getChildAt(1).performClick(); // 开始时间: those not ended, soonest first
		// One activity has ended, so only two titles remain under this tab.
		waitFor(() -> titles(list).equals("亲子阅读讲座,暑期阅读营,"));

		DimedView dimed = list.findViewById(R.id.dimeView);
		tabs.getChildAt(2).performClick(); // 活动状态
		// Opening the status dropdown fills it with three entries and brings back the full list in
		// the default order.
		waitFor(() -> dimed.getListView().getCount() == 3 && titles(list).equals("暑期阅读营,亲子阅读讲座,绘本故事会,"));
		assertTrue(texts(list).contains("进行中\n已结束"));
		// Picking the entry at position 2 leaves only the ended activity and hides the dropdown.
		dimed.getListView().performItemClick(null, 2, 2);
		waitFor(() -> titles(list).equals("绘本故事会,"));
		assertEquals(View.GONE, dimed.getVisibility());
		assertTrue(texts(list).contains("已结束"));
		tabs.getChildAt(2).performClick();
		// Picking the entry at position 1 leaves the other two activities.
		dimed.getListView().performItemClick(null, 1, 1);
		waitFor(() -> titles(list).equals("暑期阅读营,亲子阅读讲座,"));

		ViewGroup pager = list.findViewById(R.id.banner).findViewById(R.id.pager);
		// Banner pages are added after loading, so the pager may have no children at first.
		waitFor(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent detail = nextScreen(list);
		assertEquals(ReadMoveDetailActivity1.class.getName(), className(detail));
		// The first banner leads to activity 801, and its intent carries the state extra "2".
		assertEquals("801", detail.getStringExtra("id"));
		assertEquals("2", detail.getStringExtra("state"));
	}

	@Test
	public void searchFindsActivitiesByKeyword() {
		ReadMovementListActivity1 list = open(ReadMovementListActivity1.class, null);
		list.findViewById(R.id.right_ib).performClick();
		MovementSearchActivity search = follow(list, MovementSearchActivity.class);
		((EditText) search.findViewById(R.id.input_et)).setText("讲座");
		search.findViewById(R.id.right_tv).performClick();
		// The keyword 讲座 matches one title only.
		waitFor(() -> titles(search).equals("亲子阅读讲座,"));
		row(search, "亲子阅读讲座").performClick();
		// The matching row opens activity 802.
		assertEquals("802", nextScreen(search).getStringExtra("id"));
	}
}
