/*
 * Start screen that leaves all routing to StartAppHandler, which opens login or the main screen
 * after a short delay.
 */
package com.solvalor.onlinekpss.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvalor.onlinekpss.application.StartAppHandler;

public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new StartAppHandler(this);
	}
}
