/* Stand-in for the ads SDK's InterstitialAd: it loads nothing from the network; show() puts up a plain placeholder dialog. */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd {
	private final Context mContext;
	private boolean isLoaded;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		// Loaded at once, with no listener callback, unlike the SDK's asynchronous load.
		isLoaded = true;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void show() {
		Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView text = new TextView(mContext);
		text.setText("Ad");
		dialog.setContentView(text);
		dialog.show();
	}
}
