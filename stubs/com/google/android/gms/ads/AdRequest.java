// Stand-in for the ad network's client, which is not served here: only what this app calls.
package com.google.android.gms.ads;

/** One request for an ad. */
public final class AdRequest {
	private AdRequest() { }

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
