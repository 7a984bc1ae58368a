/*
 * Opens a web view with JavaScript enabled and loads the string passed under HTML_TEXT_KEY as its
 * address, doing this setup only on a fresh start and not when restoring saved state.
 */
package com.elrebex.albdnpapers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class NewsWebViewActivity extends Activity {
	public final static String HTML_TEXT_KEY = "HTML_TEXT_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		String htmlText = "";
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				htmlText = extras.getString(HTML_TEXT_KEY);
		    }
			this.setContentView(R.layout.webview_layout);
		    WebView wView = (WebView)this.findViewById(R.id.webView1);
		    wView.getSettings().setJavaScriptEnabled(true);
		    wView.loadUrl(htmlText);
	    }
	}
	
}
