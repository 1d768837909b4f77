/*
 * Stores the username, password and a login-method flag in the private "DEFAULT" preferences file
 * through one process-wide instance. Setters write through at once with commit(), and getters fall
 * back to an empty string or false.
 */
package com.solvalor.onlinekpss;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_LOGIN_METHOD = "isLoginMethodValid";
	private SharedPreferences mPreference;
	private SharedPreferences.Editor mEditor;
	private Context mContext;
	private static PreferenceManager instance;

	private PreferenceManager(Context context) {
		mContext = context;
		mPreference = mContext.getSharedPreferences("DEFAULT",
				Context.MODE_PRIVATE);
		mEditor = mPreference.edit();
	}

	/**
	 * The first call creates the instance from the context it is given; later calls return that
	 * same instance whatever context they pass.
	 */
	public static PreferenceManager getPreferenceManager(Context context) {
		if (instance == null)
			instance = new PreferenceManager(context);
		return instance;
	}

	public void setPassword(String password) {
		// All setters share one editor, and commit() writes synchronously before returning.
		mEditor.putString(KEY_PASSWORD, password).commit();
	}

	public String getPassword() {
		return mPreference.getString(KEY_PASSWORD, "");
	}

	public void setUsername(String username) {
		mEditor.putString(KEY_USERNAME, username).commit();
	}

	public String getUsername() {
		return mPreference.getString(KEY_USERNAME, "");
	}

	public void setLoginMethodValitation(boolean isLoginMethodValid) {
		mEditor.putBoolean(KEY_LOGIN_METHOD, isLoginMethodValid).commit();
	}

	/**
	 * Reads false until setLoginMethodValitation(true) has been stored, so a fresh install starts
	 * with false.
	 */
	public boolean isLoginMethodValid() {
		return mPreference.getBoolean(KEY_LOGIN_METHOD, false);
	}

}
