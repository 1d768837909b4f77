/*
 * Main screen that shows the league board and the logged-in player's profile, and starts exams.
 * onCreate opens one socket.io connection and registers the "score board" and "profile" listeners.
 * Only then does it connect and ask for both, sending the stored username for the profile. The
 * listeners run on the socket's side and post their changes to the UI thread, where the board list
 * and the profile line are updated. onDestroy drops the listeners and closes the connection. An
 * exam result of RESULT_FIND_OPPONENT starts another exam at once.
 */
package com.solvalor.onlinekpss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.solvalor.onlinekpss.Constants;
import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.R;
import com.solvalor.onlinekpss.adapter.ScoreboardAdapter;
import com.solvalor.onlinekpss.exam.ExamProccessor;
import com.solvalor.onlinekpss.model.Profile;
import com.solvalor.onlinekpss.model.ProfileModel;
import com.solvalor.onlinekpss.model.Scoreboard;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class KPSSLigiMainActivity extends AppCompatActivity {
	private static final int REQUEST_EXAM = 1;
	/** ActivityExam's result when its result dialog asks for a new opponent */
	static final int RESULT_FIND_OPPONENT = 2;
	/**
	 * Created in onCreate and used until onDestroy; every server event for this screen goes
	 * through it.
	 */
	private Socket mSocket;
	/**
	 * The adapter reads this same list, so rows added here show after notifyDataSetChanged.
	 */
	private final List<Scoreboard> mScoreboardList = new ArrayList<Scoreboard>();
	private ScoreboardAdapter mScoreboardAdapter;
	private TextView mTextViewProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTextViewProfile = (TextView) findViewById(R.id.TextViewProfile);
		mScoreboardAdapter = new ScoreboardAdapter(this, mScoreboardList);
		((ListView) findViewById(R.id.ListViewScoreboard)).setAdapter(mScoreboardAdapter);
		findViewById(R.id.ButtonStartExam).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startExam();
			}
		});

		try {
			mSocket = IO.socket(Constants.CHAT_SERVER_URL);
		} catch (URISyntaxException e) {
			// A malformed server URL leaves the screen with nothing to show, so it fails at
			// creation instead of later.
			throw new IllegalStateException(e);
		}
		// Listeners are registered before connect and the two requests, so an early reply is not
		// missed.
		mSocket.on("score board", mScoreBoardListener);
		mSocket.on("profile", mProfileListener);
		mSocket.connect();
		mSocket.emit("score board");
		mSocket.emit("profile", PreferenceManager.getPreferenceManager(this).getUsername());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every listener first keeps late events from touching a destroyed screen.
		mSocket.off();
		mSocket.disconnect();
	}

	private void startExam() {
		startActivityForResult(new Intent(this, ActivityExam.class), REQUEST_EXAM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the exam's find-opponent result reopens an exam; RESULT_CANCELED or any other code
		// leaves the main screen showing.
		if (requestCode == REQUEST_EXAM && resultCode == RESULT_FIND_OPPONENT)
			startExam();
	}

	private Emitter.Listener mScoreBoardListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			// Each event adds one row and the list is never cleared, so the board grows by one row
			// per event received.
			final Scoreboard scoreboard = ExamProccessor.getScoreBoardModel(args[0].toString());
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mScoreboardList.add(scoreboard);
					mScoreboardAdapter.notifyDataSetChanged();
				}
			});
		}
	};

	private Emitter.Listener mProfileListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			// The payload is JSON read into ProfileModel, and only its inner Profile is used.
			final Profile profile = new Gson().fromJson(args[0].toString(), ProfileModel.class).getProfile();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The profile line is filled in the order name, score, right answers, wrong
					// answers.
					mTextViewProfile.setText(getString(R.string.profile, profile.getName(),
							profile.getScore(), profile.getRight_answers(), profile.getWrong_answers()));
				}
			});
		}
	};
}
