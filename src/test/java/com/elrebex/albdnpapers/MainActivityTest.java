/*
 * Drives MainActivity under Robolectric to check its tabbed logo grids, cell taps, exit
 * confirmation and ad handling. Each test first sets the active network on the application's
 * ConnectivityManager, then builds the activity, so whatever setup reads sees that network. Hidden
 * state, such as the interstitial, the adLoaded flag and the banner's request, is read through
 * reflection. Pages and dialogs change through work posted to the main looper, so idle must run
 * before their results are checked. The CONNECTED and CONNECTING fixtures and the network helper
 * are shared with NewsActivityTest.
 */
package com.elrebex.albdnpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.GridView;
import android.widget.TextView;

import com.elrebex.adapters.PagersAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A Wi-Fi network in the fully connected state, taken as online by both isNetworkConnected and
	 * NewsActivity.isOnline.
	 */
	static final NetworkInfo CONNECTED = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
	/**
	 * A Wi-Fi network that is still being set up: isNetworkConnected counts it as connected, and
	 * NewsActivity.isOnline does not.
	 */
	static final NetworkInfo CONNECTING = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);

	/**
	 * Sets the given info on the ConnectivityManager shadow and returns that manager; null leaves
	 * no active network. Because the manager is the application-wide service, the setting also
	 * holds for activities built later in the same test.
	 */
	static ConnectivityManager network(NetworkInfo active) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(active);
		return cm;
	}

	static void idle() {
		// Runs the main-looper tasks that fall due within 100 ms of simulated time, such as
		// fragment transactions and dialog dismissals, which do not happen before this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static MainActivity start(NetworkInfo active) {
		// Sets the network before setup, because setup runs the activity's creation and resume
		// with whatever network is active at that moment.
		network(active);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Shows the page through its tab, as a user would, and returns its grid. */
	private static GridView page(MainActivity activity, int position) {
		ActionBar bar = activity.getSupportActionBar();
		// Selecting the tab moves the pager, and the pager only builds that page's fragment view
		// once the looper is idled.
		bar.selectTab(bar.getTabAt(position));
		idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// getItem returns the fragment at that index, and its view exists only after the pager has
		// attached the fragment, which the idle above ensures.
		return (GridView) ((PagersAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.gridview);
	}

	private static TextView cell(GridView grid, int position) {
		// A null convertView makes the adapter build a fresh cell, so the text and logo it sets
		// are what gets read.
		return (TextView) grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void mainScreenShowsATabOfLogoGridsPerLanguage() {
		MainActivity activity = start(CONNECTED);
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		// Each row holds the tab title, the first cell's text and the last cell's text. For
		// Bangla, with 28 cells, the last cell is at index 27.
		String[][] expected = {{"Bangla", "BBC Bangla", "Daily Bartoman"},
				{"English", "The Daily Star", "Energy Bangla"}, {"Hindi", "Anandabazar Potrika", "Jagaran"}};
		int[] counts = {28, 11, 14};
		assertEquals(3, bar.getTabCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], bar.getTabAt(i).getText());
			GridView grid = page(activity, i);
			assertEquals(counts[i], grid.getAdapter().getCount());
			assertEquals(expected[i][1], cell(grid, 0).getText().toString());
			assertEquals(expected[i][2], cell(grid, counts[i] - 1).getText().toString());
			// Index 1 of the compound drawables is the top one, where GridViewAdapter puts the
			// logo.
			assertNotNull(cell(grid, 0).getCompoundDrawables()[1]);
		}
		// A non-null request on the banner shows that the activity called loadAd on it.
		assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request"));
	}

	@Test
	public void gridsSurviveRotation() {
		// recreate destroys the activity and rebuilds it, as a rotation does. The first grid must
		// come back with its 28 cells and still open papers.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		assertEquals(28, grid.getAdapter().getCount());
		// A click at position 3, with id 3, picks the fourth Bangla cell.
		grid.performItemClick(null, 3, 3);
		assertEquals("http://www.prothom-alo.com/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void tabsAndPagesStayOnTheSameIndex() {
		MainActivity activity = start(CONNECTED);
		ActionBar bar = activity.getSupportActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, pager.getCurrentItem());
		// Paging by swipe must also move the selected tab, the reverse of the check above.
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
	}

	@Test
	public void tappingACellOpensItsPaper() {
		MainActivity activity = start(CONNECTED);
		GridView grid = page(activity, 0);
		grid.performItemClick(null, 3, 3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.prothom-alo.com/", intent.getStringExtra("url"));
		grid = page(activity, 2);
		grid.performItemClick(null, 13, 13);
		assertEquals("http://www.jagarantripura.com/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}

	private static AlertDialog askToExit(MainActivity activity) {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void backAsksBeforeExitAndOnlyYesExits() {
		// With no network the activity has no loaded interstitial, so Yes finishes the activity
		// directly.
		MainActivity activity = start(null);
		AlertDialog dialog = askToExit(activity);
		assertEquals("Confirmation", shadowOf(dialog).getTitle());
		assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage());
		// Not cancelable, so only the two buttons can close the dialog.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog is dismissed through posted work, so the check waits for idle.
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Each back press opens a new dialog, fetched again through askToExit.
		askToExit(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void yesOnlineShowsTheInterstitialAndExitsWhenItCloses() {
		MainActivity activity = start(CONNECTED);
		// The InterstitialAd shown in this document marks itself loaded as soon as loadAd is
		// called, and show clears that and calls onAdClosed at once. Right after Yes the ad is
		// still loaded and the activity is still open. After idle, the ad has been shown and
		// closed, and onAdClosed has finished the activity.
		InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
		askToExit(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(activity.isFinishing());
		assertTrue(ad.isLoaded());
		idle();
		assertFalse(ad.isLoaded());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialIsRequestedOnlyOnline() {
		// CONNECTING is enough for the interstitial to be requested, since the activity counts a
		// connection being set up as online.
		assertTrue((Boolean) ReflectionHelpers.getField(start(CONNECTING), "adLoaded"));
		MainActivity offline = start(null);
		assertFalse((Boolean) ReflectionHelpers.getField(offline, "adLoaded"));
		assertFalse(((InterstitialAd) ReflectionHelpers.getField(offline, "mInterstitialAd")).isLoaded());
		// The banner gets its request even with no network.
		assertNotNull(ReflectionHelpers.getField(offline.findViewById(R.id.adView), "request"));
	}

	@Test
	public void isNetworkConnectedCountsAConnectionBeingSetUp() {
		assertTrue(MainActivity.isNetworkConnected(network(CONNECTED)));
		assertTrue(MainActivity.isNetworkConnected(network(CONNECTING)));
		// A null active network means not connected.
		assertFalse(MainActivity.isNetworkConnected(network(null)));
	}
}
