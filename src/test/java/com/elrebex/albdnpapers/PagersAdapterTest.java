/*
 * Builds a PagersAdapter by hand on a running MainActivity, reusing that activity's action bar and
 * its private tabListener, to check tabs added after startup. createTabs adds one empty grid page
 * per title and appends one tab per title after the activity's own three. addPageInfo then fills
 * one page's grid by index, and a tap on a filled cell opens its URL as the activity's own cells
 * do. The new ViewPager is given an id and a place in the content view so its pages can be
 * attached.
 */
package com.elrebex.albdnpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.elrebex.adapters.PagersAdapter;
import com.elrebex.entity.GridViewInfo;
import com.elrebex.fragments.GridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagersAdapterTest {

	@Test
	public void tabsBuiltEmptyAreFilledOnceShown() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = activity.getSupportActionBar();
		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
		PagersAdapter adapter = new PagersAdapter(activity.getSupportFragmentManager(), bar, new ArrayList<GridFragment>());
		adapter.createTabs(new String[]{"Sports", "Business"}, ReflectionHelpers.getField(activity, "tabListener"));
		assertEquals(2, adapter.getCount());
		// Five tabs: the activity's three plus the two added here, so "Business" sits at index 4.
		assertEquals(5, bar.getTabCount());
		assertEquals("Business", bar.getTabAt(4).getText());

		pager.setAdapter(adapter);
		// Pages are built only after the looper runs the posted fragment work.
		MainActivityTest.idle();
		GridView grid = (GridView) adapter.getItem(0).getView().findViewById(R.id.gridview);
		assertEquals(0, grid.getCount());
		List<GridViewInfo> added = Arrays.asList(new GridViewInfo(R.drawable.daily_sun, "Daily Sun", "http://www.daily-sun.com/"),
				new GridViewInfo(R.drawable.new_age, "NEW AGE", "http://newagebd.net/"));
		// Index 0 fills the first page. The next two calls use -1 and getCount(), which is 2, both
		// outside the pages, and the grids must be unchanged afterwards. The first page keeps 2
		// cells, not 6, and the second stays empty.
		adapter.addPageInfo(added, 0);
		adapter.addPageInfo(added, -1);
		adapter.addPageInfo(added, adapter.getCount());
		assertEquals(2, grid.getCount());
		assertEquals(0, ((GridView) adapter.getItem(1).getView().findViewById(R.id.gridview)).getCount());

		// Position 1 is the second cell added, NEW AGE, so its address goes out as the url extra.
		grid.performItemClick(null, 1, 1);
		assertEquals("http://newagebd.net/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}
}
