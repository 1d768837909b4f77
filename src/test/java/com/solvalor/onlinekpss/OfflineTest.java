/*
 * Checks start-up routing, login and the exam's connection error with no LeagueServer running.
 * Each test first sets the stored user with Support.login. startedBySplash then runs
 * SplashActivity, confirms it starts nothing within 1.4 s and has finished by 1.5 s, and returns
 * the class name of the screen it opened.
 */
package com.solvalor.onlinekpss;

import static android.os.Looper.getMainLooper;
import static com.solvalor.onlinekpss.Support.login;
import static com.solvalor.onlinekpss.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.solvalor.onlinekpss.ui.activity.ActivityExam;
import com.solvalor.onlinekpss.ui.activity.KPSSLigiMainActivity;
import com.solvalor.onlinekpss.ui.activity.LoginActivity;
import com.solvalor.onlinekpss.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, and no league server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	private static String startedBySplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The two idles bracket the splash delay: nothing is started at 1400 ms, and a screen is
		// started by 1500 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startOpensLoginWithoutAUserAndTheMainScreenWithOne() throws Exception {
		// Logging in as null leaves no stored user, so the splash opens login.
		login(null);
		assertEquals(LoginActivity.class.getName(), startedBySplash());
		login("ali");
		assertEquals(KPSSLigiMainActivity.class.getName(), startedBySplash());
	}

	@Test
	public void startClearsAShortPasswordWhileTheLoginMethodIsNotValid() throws Exception {
		PreferenceManager preference = login("ali");
		// Fourteen characters is one fewer than the 15 that start-up keeps, so it clears both name
		// and password and opens login.
		preference.setPassword("12345678901234");
		assertEquals(LoginActivity.class.getName(), startedBySplash());
		assertEquals("", preference.getUsername());
		assertEquals("", preference.getPassword());
		assertTrue(preference.isLoginMethodValid()); // kept, so the next start clears nothing
	}

	@Test
	public void loginRefusesAnEmptyNameAndStoresAGoodOne() throws Exception {
		PreferenceManager preference = login(null);
		// Nothing has been typed, so the first click has an empty name.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.ButtonLogin).performClick();
		assertEquals(activity.getString(R.string.empty_username), ShadowToast.getTextOfLatestToast());
		assertEquals("", preference.getUsername());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.EditTextUsername)).setText("ayse");
		activity.findViewById(R.id.ButtonLogin).performClick();
		assertEquals("ayse", preference.getUsername());
		// At least 15 characters, so a later start keeps it.
		assertTrue(preference.getPassword().length() >= 15);
		assertEquals(KPSSLigiMainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void examSaysWhenTheServerCannotBeReached() throws Exception {
		login("ali");
		ActivityController<ActivityExam> exam = Robolectric.buildActivity(ActivityExam.class).setup();
		String message = exam.get().getString(R.string.error_connect);
		// The error toast comes only after the connection attempt fails, so it is polled.
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		exam.pause().stop().destroy();
	}
}
