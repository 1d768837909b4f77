/*
 * Gives tests three helpers that work against the live league server. login clears the
 * PreferenceManager singleton so each test gets one built on its own Robolectric application.
 * waitFor advances the main looper while real threads deliver server replies. Player opens a
 * separate socket.io connection and queues the payloads of two events for the test to take in
 * arrival order.
 */
package com.solvalor.onlinekpss;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: a fresh login, waiting on the league server, and a second player. */
final class Support {

	/** Stores name with a long password in a PreferenceManager made anew for this test's app. */
	static PreferenceManager login(String name) throws Exception {
		// The static field is cleared first so getPreferenceManager cannot hand back the instance
		// left by an earlier test; a null name leaves the new one without credentials.
		Field instance = PreferenceManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		PreferenceManager preference = PreferenceManager.getPreferenceManager(RuntimeEnvironment.getApplication());
		if (name != null) {
			preference.setUsername(name);
			preference.setPassword("a-password-of-29-characters.");
		}
		return preference;
	}

	/** Lets the main thread run a frame at a time until done holds; the server answers meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round advances the looper by 16 ms of virtual time and sleeps 20 ms of real time,
		// so the 1000-round limit fails a test only after at least 20 s.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 1000)
				fail("timed out");
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(20);
		}
	}

	/** A player that the test drives through a plain socket.io client, as a second device would. */
	static class Player {
		final Socket socket;
		private final Map<String, BlockingQueue<String>> mReceived = new HashMap<>();

		Player() throws Exception {
			IO.Options options = new IO.Options();
			options.forceNew = true; // not the app's connection to the same server
			socket = IO.socket(Constants.CHAT_SERVER_URL, options);
			for (String event : new String[] { "new message", "profile" }) {
				BlockingQueue<String> received = new LinkedBlockingQueue<>();
				mReceived.put(event, received);
				// The listener runs on the client's own thread, hence a concurrent queue; only the
				// first argument is kept, as a string.
				socket.on(event, args -> received.add(args[0].toString()));
			}
			socket.connect();
			waitFor(socket::connected);
		}

		String next(String event) throws InterruptedException {
			// Only "new message" and "profile" have queues; any other event name finds no queue
			// here.
			waitFor(() -> !mReceived.get(event).isEmpty());
			return poll(event);
		}

		String poll(String event) {
			return mReceived.get(event).poll();
		}
	}
}
