/*
 * Shows one web page whose address arrives in the launching intent under the URL key, with a
 * banner ad above it and a progress bar that tracks loading. When the device has no finished
 * connection, it loads a bundled error page instead. While online, the back key walks back through
 * the web view's history before leaving the screen, and the menu's go-back item closes the screen.
 */
package com.elrebex.albdnpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NewsActivity extends Activity {
	/**
	 * Key of the intent extra that carries the address to open.
	 */
	public final static String URL = "url";
	private WebView webView;
	ProgressBar Pbar;
	
	/**
	 * Does nothing if the web view has not been found yet.
	 */
	private void  displayErrorPage(){
		if(this.webView != null)
			this.webView.loadUrl("file:///android_asset/error_page.html");
	}
	public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newswebview_layout);
		
		try{
			//Show Ad using AdView
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception ex){ ex.printStackTrace();}
		
		// getExtras() is dereferenced without a check, so callers must start this activity with
		// extras.
		final String url = this.getIntent().getExtras().getString(URL);
		this.webView = (WebView)findViewById(R.id.webView1);
		if(isOnline()){
			 this.Pbar = (ProgressBar)findViewById(R.id.progressBar1);
			 this.webView.setWebViewClient(new myWebClient());
			 this.webView.getSettings().setJavaScriptEnabled(true);
			 this.webView.getSettings().setUseWideViewPort(true);  
			 this.webView.getSettings().setBuiltInZoomControls(true);
			 this.webView.getSettings().setDisplayZoomControls(false);
			 this.webView.loadUrl(url);
			 this.webView.setWebViewClient(new WebViewClient() );
			 this.webView.setWebChromeClient(new WebChromeClient() {
			    	@Override
			    	public void onProgressChanged(WebView view, int progress) {
			   		 // Shows the bar again when a new load starts after it was hidden; for
			   		 // example, progress 30 makes it visible and sets 30, and progress 100 sets
			   		 // 100 and then hides it.
			   		 if(progress < 100 && Pbar.getVisibility() == ProgressBar.GONE){
			   			 Pbar.setVisibility(ProgressBar.VISIBLE);
			   		 }
			   		 Pbar.setProgress(progress);
			   		 if(progress == 100){
			   			 Pbar.setVisibility(ProgressBar.GONE);
			   		 }
			   	 }
			 }); 
			 
		}else{
			this.displayErrorPage();
		}
		
	}	
	
	public class myWebClient extends WebViewClient{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.news, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK){	    	
	    	// Steps back in history only while online and when history exists; otherwise default
	    	// back handling runs, which closes the activity.
	    	if(isOnline() && this.webView.canGoBack() ){
		    	 this.webView.goBack();
		    	 return true;
	    	}
	    }
	    return super.onKeyDown(keyCode, event);
	}
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Handle item selection
        switch (item.getItemId()) {
        // The go-back menu item closes the whole screen rather than stepping back in the web
        // view's history.
        case R.id.go_back:
           //Close this page
        	this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
