/*
 * Routes the app away from the splash screen. The constructor first runs a one-time credential
 * check, then posts a 1.5-second delay. After the delay it opens the login screen if the username
 * or password is empty, otherwise the main screen, and finishes the splash activity.
 */
package com.solvalor.onlinekpss.application;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.ui.activity.KPSSLigiMainActivity;
import com.solvalor.onlinekpss.ui.activity.LoginActivity;
import com.solvalor.onlinekpss.ui.activity.SplashActivity;

/**
 * The implicit super() ties the handler to the constructing thread's Looper, so it must be created
 * on a thread that has one, such as the main thread.
 */
public class StartAppHandler extends Handler {
	private SplashActivity mContext;
	private static int SPLASH_TIME_OUT = 1500;

	public StartAppHandler(Context context) {
		// The context must be a SplashActivity, or the cast throws ClassCastException.
		mContext = (SplashActivity) context;

		// Runs only while the flag is false, so once per install. A stored password shorter than
		// 15 characters is wiped along with the username, which forces a new login.
		if (!(PreferenceManager.getPreferenceManager(mContext)
				.isLoginMethodValid())) {
			if (PreferenceManager.getPreferenceManager(mContext).getPassword()
					.length() < 15) {
				PreferenceManager.getPreferenceManager(mContext).setUsername("");
				PreferenceManager.getPreferenceManager(mContext).setPassword("");
			}
			PreferenceManager.getPreferenceManager(mContext)
					.setLoginMethodValitation(true);
		}
		/* Post Delay Mechanism */
		postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent;
				if (PreferenceManager.getPreferenceManager(mContext)
						.getUsername().equals("")
						|| PreferenceManager.getPreferenceManager(mContext)
								.getPassword().equals(""))
					intent = new Intent(mContext, LoginActivity.class);
				else
					intent = new Intent(mContext, KPSSLigiMainActivity.class);
				mContext.startActivity(intent);
				mContext.finish();
			}
		}, SPLASH_TIME_OUT);

	}

}
