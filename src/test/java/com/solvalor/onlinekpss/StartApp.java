/*
 * Starts a LeagueServer and runs Launcher through JUnitCore, because Robolectric needs its test
 * runner. It then prints any failure traces, stops the server and exits 0 on success or 1
 * otherwise. Launcher goes from screen to screen. On each pass it lets the main looper run two
 * seconds and prints the visible text. It logs in if asked, then builds the next started activity
 * from its intent, and it stops when a screen starts nothing.
 */
package com.solvalor.onlinekpss;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalor.onlinekpss.ui.activity.LoginActivity;
import com.solvalor.onlinekpss.ui.activity.SplashActivity;

import java.time.Duration;

import leagueserver.LeagueServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the league-server stand-in, then SplashActivity launched under Robolectric
 * as a launcher would, following each screen it opens and printing what that screen shows; with
 * -Dlogin=NAME it logs in as NAME on the login screen.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		LeagueServer server = new LeagueServer(Constants.CHAT_SERVER_URL);
		server.start();
		Result result = JUnitCore.runClasses(Launcher.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		server.stop();
		// The exit code tells the caller whether the launch run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launcher {

		@Test
		public void launch() throws Exception {
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
			// An empty login property means the login screen is only shown, never filled in.
			String login = System.getProperty("login", "");
			while (activity != null) {
				// Real time is given for socket replies, which do not advance with the paused
				// looper's clock.
				Thread.sleep(1000); // the league server answers meanwhile
				shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
				System.out.println("Screen: " + activity.getClass().getSimpleName());
				print(activity.getWindow().getDecorView());
				if (activity instanceof LoginActivity && !login.isEmpty()) {
					System.out.println("Typing " + login + " and tapping Log in");
					((EditText) activity.findViewById(R.id.EditTextUsername)).setText(login);
					activity.findViewById(R.id.ButtonLogin).performClick();
				}
				Intent next = shadowOf(activity).getNextStartedActivity();
				// The next screen is loaded by name from the started intent and built with that
				// intent, so it sees the same extras.
				activity = next == null ? null : Robolectric.buildActivity(Class.forName(
						next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		}

		private static void print(View view) {
			// Hidden views are skipped, and the view tree is walked depth first, so lines print in
			// layout order.
			if (view instanceof TextView && view.isShown()) {
				TextView text = (TextView) view;
				// An empty field shows its hint instead; a field with no text and no hint prints
				// nothing.
				CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
				if (shown != null)
					System.out.println("  " + shown);
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
