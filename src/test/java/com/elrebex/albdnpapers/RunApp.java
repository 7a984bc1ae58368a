package com.elrebex.albdnpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.GridView;

import com.elrebex.adapters.PagersAdapter;
import com.elrebex.entity.GridViewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher would, with Robolectric as the host: prints each tab and its
 * cells, and saves the screen to target/main-screen.png. Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = activity.getSupportActionBar();
		PagersAdapter pages = (PagersAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
		for (int i = 0; i < bar.getTabCount(); i++) {
			// The pager builds a page only near the one shown.
			bar.selectTab(bar.getTabAt(i));
			ShadowLooper.idleMainLooper();
			System.out.println(bar.getTabAt(i).getText() + ":");
			GridView grid = (GridView) pages.getItem(i).getView().findViewById(R.id.gridview);
			for (int c = 0; c < grid.getCount(); c++)
				System.out.println("  " + ((GridViewInfo) grid.getItemAtPosition(c)).getText());
		}
		bar.selectTab(bar.getTabAt(0));
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/main-screen.png");
	}
}
