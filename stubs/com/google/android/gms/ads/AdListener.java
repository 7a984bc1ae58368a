// Stand-in for the ad network's client, which is not served here: only what this app calls.
package com.google.android.gms.ads;

/** Told of an ad's events; every event is ignored unless overridden. */
public abstract class AdListener {
	public void onAdLoaded() { }

	public void onAdClosed() { }

	public void onAdFailedToLoad(int errorCode) { }
}
