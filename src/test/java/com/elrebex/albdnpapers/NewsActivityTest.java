/*
 * Drives NewsActivity and NewsWebViewActivity under Robolectric. open passes a paper's address as
 * the url extra, after setting the network through MainActivityTest's helper, so each test chooses
 * between the paper and the bundled error page. WebView behaviour is checked through its shadow:
 * the last loaded URL, back navigation and the WebChromeClient, whose progress callback is called
 * directly. The back test changes the network after the activity has started, so it relies on the
 * network being checked again at each key press.
 */
package com.elrebex.albdnpapers;

import static com.elrebex.albdnpapers.MainActivityTest.CONNECTED;
import static com.elrebex.albdnpapers.MainActivityTest.CONNECTING;
import static com.elrebex.albdnpapers.MainActivityTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	private static final String URL = "http://www.thedailystar.net/";

	private static NewsActivity open(NetworkInfo active) {
		network(active);
		// The url extra carries the address the activity is expected to load when online.
		return Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("url", URL)).setup().get();
	}

	private static WebView webView(android.app.Activity activity) {
		return (WebView) activity.findViewById(R.id.webView1);
	}

	@Test
	public void onlineLoadsThePaperAndShowsProgressWhileLoading() {
		NewsActivity activity = open(CONNECTED);
		WebView web = webView(activity);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(web.getSettings().getUseWideViewPort());
		assertTrue(web.getSettings().getBuiltInZoomControls());
		assertNotNull(ReflectionHelpers.getField((AdView) activity.findViewById(R.id.adView), "request"));

		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar1);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// Calling the progress callback at 100 and then at 40 checks both that the bar hides at
		// the end and that it comes back, set to the new value, for a later load.
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
		chrome.onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
	}

	@Test
	public void offlineShowsTheBundledErrorPage() throws Exception {
		NewsActivity activity = open(null);
		assertEquals("file:///android_asset/error_page.html", shadowOf(webView(activity)).getLastLoadedUrl());
		try (InputStream page = activity.getAssets().open("error_page.html")) {
			assertTrue(new String(page.readAllBytes()).contains("No internet connection"));
		}
	}

	private static void pressBack(NewsActivity activity) {
		// Sends a full press, down then up, through dispatchKeyEvent, so the activity receives
		// both halves of the key event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backStepsThroughHistoryOnlineElseCloses() {
		NewsActivity activity = open(CONNECTED);
		// Gives the WebView history to return to. When online, back must step into that history
		// once and leave the activity open.
		shadowOf(webView(activity)).setCanGoBack(true);
		pressBack(activity);
		assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// With the network gone, the same press must finish the activity. The goBack count stays
		// at 1, so history is not used.
		network(null);
		pressBack(activity);
		assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void goBackMenuItemClosesThePage() {
		NewsActivity activity = open(CONNECTED);
		// PopupMenu supplies a real Menu to inflate into without an action bar.
		Menu menu = new PopupMenu(activity, webView(activity)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem goBack = menu.findItem(R.id.go_back);
		assertEquals("Go back", goBack.getTitle());
		// FEATURE_OPTIONS_PANEL delivers the item as a pick from the options menu would.
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, goBack));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void isOnlineCountsOnlyAFullConnection() {
		NewsActivity activity = open(CONNECTED);
		assertTrue(activity.isOnline());
		network(CONNECTING);
		// Unlike MainActivity.isNetworkConnected, isOnline refuses a connection that is still
		// being set up.
		assertFalse(activity.isOnline());
	}

	@Test
	public void newsWebViewLoadsTheGivenUrlOrNothing() {
		WebView web = webView(Robolectric.buildActivity(NewsWebViewActivity.class,
				new Intent().putExtra(NewsWebViewActivity.HTML_TEXT_KEY, URL)).setup().get());
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// This activity is built with no extra at all, and the test expects its last loaded URL to
		// be the empty string.
		assertEquals("", shadowOf(webView(Robolectric.buildActivity(NewsWebViewActivity.class).setup().get()))
				.getLastLoadedUrl());
	}
}
