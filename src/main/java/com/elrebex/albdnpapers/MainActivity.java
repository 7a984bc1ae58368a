/*
 * Hosts a three-tab screen where the action bar tabs and a ViewPager of grid pages stay in step,
 * and asks the user to confirm before exiting. onCreate first builds one entry list per tab title
 * in pushEachTabInfo. It then hands the titles and lists to PagersAdapter.createTabs, which
 * creates one GridFragment and one action bar tab for each title. Tab taps drive the pager, and
 * page swipes drive the selected tab. An interstitial ad is requested at start only when a network
 * is up; its adLoaded flag is shared with the exit dialog, which shows the ad if it is ready and
 * otherwise finishes at once, while closing the ad also finishes the activity.
 */
package com.elrebex.albdnpapers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.elrebex.adapters.PagersAdapter;
import com.elrebex.entity.GridViewInfo;
import com.elrebex.fragments.GridFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {
	private ViewPager mViewPager;
	private PagersAdapter adapter;	
	/**
	 * Tab titles in display order; createTabs pairs title i with the entry list at index i of
	 * pageInfo, so both must stay in the same order and have the same length.
	 */
	private String []tabsTitle = new String[]{"Bangla", "English", "Hindi"};
	/**
	 * Holds one list of grid entries per tab, filled by pushEachTabInfo; it must hold at least
	 * tabsTitle.length lists before createTabs runs, or pageInfo.get(i) throws.
	 */
	private List<List<GridViewInfo>> pageInfo;
	/**
	 * Moves the pager to the index of the tapped tab; reselecting or leaving a tab does nothing.
	 */
	private ActionBar.TabListener tabListener = new ActionBar.TabListener() {

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
			mViewPager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) { }
		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) { }
	};
	private InterstitialAd mInterstitialAd;
	/**
	 * Set true only from onAdLoaded, after isLoaded confirms the ad; the exit dialog reads it to
	 * choose between showing the ad and finishing.
	 */
	private boolean adLoaded;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Tabs navigation mode is set before createTabs adds tabs to this action bar.
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);//setting the navigation mode
		mViewPager = (ViewPager)findViewById(R.id.pager);

		// Created on the main thread here, so runnables posted from the exit dialog also run on
		// the main thread.
		handler = new Handler();
		//fullscreen ad
		loadFullscreenAd();
		
		//pushing the data of each tab
		pageInfo = new ArrayList<List<GridViewInfo>>(this.tabsTitle.length);
		// Must run before createTabs, which reads pageInfo by tab index.
		pushEachTabInfo();
		// Starts with an empty fragment list; createTabs adds one GridFragment per title and then
		// calls notifyDataSetChanged.
		adapter = new PagersAdapter(getSupportFragmentManager(), getSupportActionBar(), new ArrayList<GridFragment>());
		// Every tab gets the same tabListener, so selecting any tab moves the pager to that tab's
		// position.
		adapter.createTabs(tabsTitle, pageInfo, tabListener);
		
		mViewPager.setAdapter(adapter);
		//listener for the view pager
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {	// action when a page is being selected
				// Keeps the selected action bar tab in step with a swiped page; that selection
				// also reaches onTabSelected, which sets the pager to the position it already
				// shows.
				getSupportActionBar().setSelectedNavigationItem(position);
			}
		});
		//Banner ad
		try{
			// Any exception while finding or loading the banner is swallowed, so the screen still
			// starts without it.
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception ex){}
	}
	
	/**
	 * For setting each tab information like icons and url
	 */
	private void pushEachTabInfo(){
		// Each list is added to pageInfo at the index of its tab title (0, 1, 2), and its entries
		// appear in the grid in the order they are added.
		List<GridViewInfo> l = new ArrayList<GridViewInfo>();
		//For Bangladeshi Bengali Radio and TV stations
		l.add( new GridViewInfo(R.drawable.bbc_bangla,"BBC Bangla", "http://www.bbc.co.uk/bengali/"));
		l.add(new GridViewInfo(R.drawable.german_bangla_radio,"German Bangla Radio", "http://www2.dw-world.de/bengali/"));
		l.add(new GridViewInfo(R.drawable.tehran_bangla_radio, "Tehran Bangla Radio", "http://bangla.irib.ir/"));
		
		//For Bangladeshi Bengali Newspaper
		l.add( new GridViewInfo(R.drawable.daily_prothom_alo,"Daily Prothom Alo", "http://www.prothom-alo.com/"));
		l.add( new GridViewInfo(R.drawable.shamokal,"Shamokal", "http://www.samakal.net/"));
		l.add( new GridViewInfo(R.drawable.daily_janakantha,"Daily Janakantha", "http://www.dailyjanakantha.com/"));
		l.add( new GridViewInfo(R.drawable.daily_inqilab,"Daily Inqilab", "http://www.dailyinqilab.com/"));
		l.add( new GridViewInfo(R.drawable.bd_news_24,"BD News 24", "http://bangla.bdnews24.com/"));
		l.add( new GridViewInfo(R.drawable.the_daily_ittefaq,"The Daily Ittefaq", "http://www.ittefaq.com.bd/"));
		l.add( new GridViewInfo(R.drawable.amar_desh,"Amar Desh", "http://www.amardeshonline.com/"));
		l.add( new GridViewInfo(R.drawable.daily_kaler_kantho,"Daily Kaler Kantho", "http://www.kalerkantho.com/"));
		l.add( new GridViewInfo(R.drawable.daily_jai_jai_din,"Daily Jai Jai Din", "http://www.jjdin.com/"));
		l.add( new GridViewInfo(R.drawable.the_daily_sangbad,"The Daily Sangbad", "http://www.sangbad.com.bd/"));
		l.add( new GridViewInfo(R.drawable.bd_protidin,"Bangladesh Protidin", "http://www.bd-pratidin.com/"));
		l.add( new GridViewInfo(R.drawable.daily_sangram,"Daily Sangram", "http://www.dailysangram.com/"));
		l.add( new GridViewInfo(R.drawable.bhorer_kagoj,"Bhorer Kagoj", "http://www.bhorerkagoj.net/"));
		l.add( new GridViewInfo(R.drawable.daily_jugantor,"Daily Jugantor", "http://www.jugantor.com/"));
		l.add( new GridViewInfo(R.drawable.bangla_news_24,"Bangla News 24", "http://www.banglanews24.com/"));
		l.add( new GridViewInfo(R.drawable.sheersha_news,"Sheersha News", "http://www.sheershanews.com/"));
		l.add( new GridViewInfo(R.drawable.just_news_bd,"Just News BD", "http://www.justnewsbd.com/"));
		l.add( new GridViewInfo(R.drawable.bangladesh_shangbad_shangstha,"Bangladesh Shangbad Shangstha", "http://www.bssnews.net/bangla/"));
		l.add( new GridViewInfo(R.drawable.shokaler_khabor,"Shokaler Khabor", "http://www.shokalerkhabor.com/"));
		l.add( new GridViewInfo(R.drawable.amader_shomoy,"Amader Shomoy", "http://www.dainikamadershomoy.com/"));
		l.add( new GridViewInfo(R.drawable.manob_kantha,"Manob Kantha", "http://manobkantha.com/"));
		l.add( new GridViewInfo(R.drawable.the_daily_dinkal,"The Daily Dinkal", "http://www.dailydinkal.net/"));
		l.add( new GridViewInfo(R.drawable.the_daily_karatoa,"The Daily Karatoa", "http://www.karatoa.com.bd/"));
		l.add( new GridViewInfo(R.drawable.daily_share_biz,"Daily Share Biz", "http://www.dailysharebiz.com"));
		l.add( new GridViewInfo(R.drawable.daily_bartoman,"Daily Bartoman", "http://www.dailybartoman.com/"));
		
		this.pageInfo.add(0,l);
		
		
		//For Bangladeshi English Newspaper
		l = new ArrayList<GridViewInfo>();
		// The list is added before it is filled; pageInfo holds this same list object, so the
		// entries added below still reach tab 1.
		pageInfo.add(1,l);
		l.add( new GridViewInfo(R.drawable.the_daily_star,"The Daily Star", "http://www.thedailystar.net/"));
		l.add( new GridViewInfo(R.drawable.guardian,"Guardian", "http://www.guardian.co.uk/world/bangladesh"));
		l.add( new GridViewInfo(R.drawable.new_age,"NEW AGE", "http://newagebd.net/"));
		l.add( new GridViewInfo(R.drawable.the_new_nation,"The New Nation", "http://thedailynewnation.com/"));
		l.add( new GridViewInfo(R.drawable.the_bangladesh_today,"The Bangladesh Today Alo", "http://thebangladeshtoday.com/"));
		l.add( new GridViewInfo(R.drawable.the_financial_express,"The Financial Express", "http://www.thefinancialexpress-bd.com/"));
		l.add( new GridViewInfo(R.drawable.the_independent,"The Independent", "http://www.theindependentbd.com/"));
		l.add( new GridViewInfo(R.drawable.bd_news_24," BD News 24", "http://bdnews24.com/"));
		l.add( new GridViewInfo(R.drawable.bangladesh_shangbad_shangstha,"B S S", "http://www.bssnews.net/"));
		l.add( new GridViewInfo(R.drawable.daily_sun,"Daily Sun", "http://www.daily-sun.com/"));
		l.add( new GridViewInfo(R.drawable.energy_bangla,"Energy Bangla", "http://www.energybangla.com/"));
		
		//For Indian Bengali news
		l = new ArrayList<GridViewInfo>();
		// As with tab 1, the list for tab 2 is registered first and filled afterwards through the
		// same reference.
		pageInfo.add(2,l);
		l.add( new GridViewInfo(R.drawable.anandabazar_potrika,"Anandabazar Potrika", "http://www.anandabazar.com/"));
		l.add( new GridViewInfo(R.drawable.daily_bartamaan,"Daily Bartamaan", "http://www.bartamanpatrika.com/"));
		l.add( new GridViewInfo(R.drawable.daily_aajkaal,"Daily Aajkaal", "http://www.aajkaal.net/"));
		l.add( new GridViewInfo(R.drawable.asomiya_pratidin,"Asomiya Pratidin", "http://www.asomiyapratidin.co.in/"));
		l.add( new GridViewInfo(R.drawable.hindustan_times,"Hindustan Times", "http://www.hindustantimes.com/ListingPage/ListingPage.aspx?Category=Kolkata&SectionName=IndiaSectionPage&Photo=India&BC=Kolkata"));
		l.add( new GridViewInfo(R.drawable.ganashakti_be,"Ganashakti", "http://ganashakti.com/bengali/"));
		l.add( new GridViewInfo(R.drawable.sambad_protidin,"Sambad Protidin", "http://sangbadpratidin.in/"));
		l.add( new GridViewInfo(R.drawable.daily_desher_katha,"Daily Desher Katha", "http://www.dailydesherkatha.net/"));
		l.add( new GridViewInfo(R.drawable.dainik_agradoot,"Dainik Agradoot", "http://www.dainikagradoot.com/"));
		l.add( new GridViewInfo(R.drawable.uttarbanga_sambad,"Uttarbanga Sambad", "http://www.uttarbangasambad.com/"));
		l.add( new GridViewInfo(R.drawable.the_telegraph,"The Telegraph", "http://www.telegraphindia.com/"));
		l.add( new GridViewInfo(R.drawable.dainik_sambad,"Dainik Sambad", "http://www.dainiksambad.net/"));
		l.add( new GridViewInfo(R.drawable.prayag_dainik,"Prayag Dainik", "http://www.prayagdainik.com/"));
		l.add( new GridViewInfo(R.drawable.jagaran,"Jagaran", "http://www.jagarantripura.com/"));
	}
	
	/**
	 * How to detect if the internet connection can be used by the app
	 */
	public static boolean isNetworkConnected(ConnectivityManager cm){
		// Treats a network that is still connecting as usable, unlike NewsActivity.isOnline, which
		// needs a finished connection; it returns false when there is no active network.
		boolean connected = false;
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo != null && nInfo.isConnectedOrConnecting()) {
			connected = true;
		}
		return connected;
	}
	/**
	 * Loading Fullscreen ad provided by AdMob
	 */
	private void loadFullscreenAd(){
		// Starts false; when offline no request is sent, so the flag stays false and confirming
		// exit simply finishes the activity.
		adLoaded = false;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(isNetworkConnected(cm)){
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			
			// The listener is attached only when a request is actually sent; if loading fails,
			// adLoaded stays false.
			mInterstitialAd.setAdListener(new AdListener(){
				@Override
			    public void onAdLoaded() {
					try{
						// Any exception while checking the ad is swallowed and leaves adLoaded
						// false, so exit falls back to finishing directly.
						if (mInterstitialAd.isLoaded()) {
					    	adLoaded = true;
					    }
					}catch(Exception ex){}
			    }

				@Override
			    public void onAdClosed() {
					// Closing the shown ad ends the activity, completing the exit the user already
					// confirmed.
					MainActivity.this.finish();
			    }

			    @Override
			    public void onAdFailedToLoad(int errorCode) {
			      super.onAdFailedToLoad(errorCode);
			    }
			});
			mInterstitialAd.loadAd(adRequestBuilder.build());
		}
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirmation");
		builder.setMessage("Do you really want to exit?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Posting defers the show-or-finish choice to a later pass of the main loop, after
				// the dismiss call has been handled.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// With a loaded ad, finishing is left to onAdClosed; otherwise the
						// activity ends here.
						if(adLoaded && mInterstitialAd != null)
							mInterstitialAd.show();
						else
							MainActivity.this.finish();
					}
				});
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The back key and outside taps cannot dismiss the dialog, so the user must pick Yes or
		// No.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
