/*
 * Runs one online exam over a socket.io connection. The constructor opens a fresh socket,
 * announces the stored username and registers listeners; startProcess() then waits ten seconds and
 * asks for a bot if no opponent has shown up. Each incoming "new message" is either a questions
 * payload, handed to the listener (with a VsComputer attached when the bot sent it), or an
 * opponent answer that updates the opponent's question index. checkIsExamFinished() compares both
 * sides' progress, and socket events reach the listener through the ActivityExam UI thread.
 */
package com.solvalor.onlinekpss.exam;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.solvalor.onlinekpss.Constants;
import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.R;
import com.solvalor.onlinekpss.model.AnswerModel;
import com.solvalor.onlinekpss.model.JsonModel;
import com.solvalor.onlinekpss.model.Questions;
import com.solvalor.onlinekpss.model.Scoreboard;
import com.solvalor.onlinekpss.ui.activity.ActivityExam;
import com.solvalor.onlinekpss.vscomputer.VsComputer;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamProccessor {
	private static final String TAG = "ExamProccessor";
	private Socket mSocket;
	private ActivityExam mContext;
	private JsonModel mJsonModel;
	private IExamCommunicationListener mCommunicationListener;
	/**
	 * Written on the socket thread and read inside posted UI runnables; startProcess() clears it
	 * for each exam.
	 */
	final List<Scoreboard> scoreboardList = new ArrayList<Scoreboard>();
	private VsComputer mComputer;
	/**
	 * Zero-based indexes of the last question answered by the player and by the opponent.
	 */
	private int currentQuestion, opponentCurrentQuestion;
	/**
	 * Set when a questions message from another user arrives; the bot timer reads it to decide
	 * whether to request a bot.
	 */
	private boolean isOpponentFound;

	/**
	 * The listener must be an ActivityExam, because it is cast for the context and the
	 * preferences. The socket.io client queues the early "add user" emit until connect() has
	 * opened the connection.
	 */
	public ExamProccessor(IExamCommunicationListener communicationListener) {
		try {
			// a connection of its own: disconnect() closes it, and the next exam may start at once
			IO.Options options = new IO.Options();
			options.forceNew = true;
			mSocket = IO.socket(Constants.CHAT_SERVER_URL, options);
			mSocket.emit("add user", PreferenceManager.getPreferenceManager(
					(ActivityExam) communicationListener).getUsername());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		mCommunicationListener = communicationListener;
		mContext = (ActivityExam) communicationListener;
		Log.e(TAG, "ExamProccessor: CONNECT");

		mSocket.on("connect_error", onConnectError);

		mSocket.on("connect_timeout", onConnectError);

		mSocket.on("add user", onOpponentFound);

		mSocket.on("new message", onNewMessage);

		mSocket.on("connection", mConnectionListener);

		mSocket.connect();

	}

	private Emitter.Listener mConnectionListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			final JSONObject data = (JSONObject) args[0];
			Log.e(TAG, "mConnectionListener: CONNECT");
			try {
				data.getInt("numUsers");
			} catch (JSONException e) {

			}
		}
	};

	/**
	 * Handles both connect_error and connect_timeout. Socket callbacks run off the UI thread, so
	 * the Toast is posted through runOnUiThread.
	 */
	private Emitter.Listener onConnectError = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			Log.e(TAG, "" + args[0].toString());
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mContext.getApplicationContext(),
							R.string.error_connect, Toast.LENGTH_LONG).show();
				}
			});
		}
	};

	/**
	 * Cuts name and score out of an escaped payload by string splitting. For example,
	 * {"x":"{\"name\":\"ali\",\"score\":7}"} unescapes to {"x":"{"name":"ali","score":7}"}.
	 * Splitting on ","score": and then name":" gives the name ali, and splitting the rest on }"}
	 * gives the score 7. Input without these delimiters throws ArrayIndexOutOfBoundsException.
	 */
	public static Scoreboard getScoreBoardModel(String item) {
		Scoreboard scoreboard = new Scoreboard();
		String[] splittedScore = item.replace("\\\"", "\"").split("\",\"score\":");
		String[] splittedName = splittedScore[0].split("name\":\"");
		String[] splittedScoreValue = splittedScore[1].split("\\}\"\\}");
		scoreboard.setScore(splittedScoreValue[0]);
		scoreboard.setName(splittedName[1]);
		return scoreboard;
	}

	private Emitter.Listener onNewMessage = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {

			// Checked on the raw text before any parsing, so any message that contains this marker
			// counts as a disconnect.
			if (args[0].toString().contains("enemy_disconnect")) {
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mCommunicationListener.onOpponentDisconnect();
					}
				});
			} else {
				try {
					final Gson gson = new Gson();
					// Kept in a field because the posted runnable and getQuestions() read it
					// later.
					mJsonModel = gson.fromJson(args[0].toString(),
							JsonModel.class);

					// The server echoes our own message back; it is dropped and the field is set
					// to null.
					if (mJsonModel.getUsername().equals(
							PreferenceManager.getPreferenceManager(mContext)
									.getUsername())) {
						mJsonModel = null;
					} else {
						// Set before the runnable is posted, so a bot timer that fires later skips
						// its bot request.
						isOpponentFound = true;
						mContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// SORULARIN GELDIĞI ALAN
								if (mJsonModel.getUsername().equals(
										Constants.BOT_NAME)) {
									// The model is passed to the bot first, then renamed to
									// getBotName() before onQuestionsReceived, so the screen shows
									// the bot's name.
									mComputer = new VsComputer(
											ExamProccessor.this);
									mComputer.startQuestionMarker(mJsonModel);
									mJsonModel.setUsername(mComputer
											.getBotName());
								}

								mCommunicationListener
										.onQuestionsReceived(mJsonModel);
							}
						});
					}

				} catch (Exception e) {
					// Not a questions message: parse it as an opponent answer
					final String[] splittedString = args[0].toString().split(
							"\\\\\"");
					// The text is split on backslash-quote. In {\"a\":\"4\",\"b\":\"B\"}, piece 3
					// is 4 (the question index) and piece 7 is B (the answer).
					final AnswerModel model = new AnswerModel();
					model.setChoosenAnswer(splittedString[7]);
					model.setQueIndex(splittedString[3]);

					opponentCurrentQuestion = Integer
							.parseInt(model.getQueIndex());

					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Rakip cevap verdi.
							markOpponentAnswer(model);
							

						}
					});
				}

			}

		}
	};

	private Emitter.Listener onOpponentFound = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			Log.e(TAG, args[0].toString());
		}
	};

	/**
	 * Must run on a thread with a Looper, because the bot timer creates a Handler.
	 */
	public void startProcess() {
		isOpponentFound = false;
		scoreboardList.clear();
		startCountDownForBot();
	}

	public void disconnect() {
		mSocket.off("add user", onOpponentFound);
		mSocket.off("new message", onNewMessage);
		mSocket.off("connection", mConnectionListener);
		mSocket.off("score board", mScoreBoardListener);
		mSocket.disconnect();
	}

	/**
	 * After 10000 ms, if no opponent's questions have arrived, the client sends RANDOM_BOT_REQUEST
	 * as a username under "add user" so the server pairs it with a bot.
	 */
	private void startCountDownForBot() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isOpponentFound) {
					mSocket.emit("add user", Constants.RANDOM_BOT_REQUEST);
				}
			}
		}, 10000);
	}
	
	/**
	 * Indexes are zero-based, so with 10 questions, sending index 9 marks the player's exam as
	 * finished.
	 */
	public void sendAnswerToOpponent(String answer, int currentQuestion) {
		this.currentQuestion = currentQuestion;
		AnswerModel answerModel = new AnswerModel();
		answerModel.setQueIndex(String.valueOf(currentQuestion));
		answerModel.setChoosenAnswer(answer);
		Gson gson = new Gson();
		String answerJSon = gson.toJson(answerModel);
		mSocket.emit("new message", answerJSon);
		checkIsExamFinished();
	}
	
	public void sendScore(String username, String password) {
		mSocket.emit("new score", username, password);
	}
	
	public void sendAnswerCounts(String username, String password, int wrongAnswer, int rightAnswer) {
		mSocket.emit("add question count", username, password, wrongAnswer, rightAnswer);
	}
	/**
	 * Each "score board" event carries one entry, and entries build up in arrival order until
	 * startProcess() clears the list.
	 */
	public void requestScores() {
		
		mSocket.emit("score board");
		mSocket.on("score board", mScoreBoardListener);
		
	}

	private Emitter.Listener mScoreBoardListener = new Emitter.Listener() {
		
		
		@Override
		public void call(final Object... args) {
			scoreboardList.add(getScoreBoardModel(args[0].toString()));
			// The list size after the add is the one-based rank of the new entry. It is captured
			// before posting, so the UI gets this rank even if more entries arrive first.
			final int position = scoreboardList.size();
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(position != 0)
					mCommunicationListener.onScoresReceived(scoreboardList.get(position - 1).getName(), position);
				}
			});
		}
	};
	
	public JsonModel getJsonModel() {
		return mJsonModel;
	}

	/**
	 * Requires a received questions model; mJsonModel is null before that and after our own echo.
	 */
	public List<Questions> getQuestions() {
		return mJsonModel.getQuestions();
	}
	
	/**
	 * The answer goes to the listener before the opponent's index is recorded and completion is
	 * checked.
	 */
	public void markOpponentAnswer(AnswerModel model) {
		mCommunicationListener.onOpponentMarkedQuestion(model);

		opponentCurrentQuestion = Integer
				.parseInt(model.getQueIndex());
		checkIsExamFinished();
	}
	
	/**
	 * onMyExamFinished fires on every check while the player sits on the last index, including
	 * each later opponent answer. For example, with 10 questions, once both indexes are 9 both
	 * callbacks fire.
	 */
	private void checkIsExamFinished() {
		if(currentQuestion == getQuestions().size() - 1) {
			mCommunicationListener.onMyExamFinished();
			if(opponentCurrentQuestion == getQuestions().size() - 1) {
				mCommunicationListener.onExamFinished();
			}
		}
	}
}
