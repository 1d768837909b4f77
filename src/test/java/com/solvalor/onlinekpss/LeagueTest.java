/*
 * Drives the main screen and ActivityExam under Robolectric against one LeagueServer started for
 * the whole class at Constants.CHAT_SERVER_URL. A Support.Player plays the other side over
 * socket.io. Exam tests call pair, which logs in, opens the exam and has the opponent join as
 * "veli". pair also keeps the question list the opponent receives in the start message. The
 * helpers read questions, right answers, choice views and row backgrounds from that list and the
 * exam's views. Frame pausing before each test and teardown after it keep the timer and the
 * server's players under the test's control.
 */
package com.solvalor.onlinekpss;

import static android.os.Looper.getMainLooper;
import static com.solvalor.onlinekpss.Support.login;
import static com.solvalor.onlinekpss.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.simplearcloader.SimpleArcDialog;
import com.solvalor.onlinekpss.adapter.AnswerTableAdapter;
import com.solvalor.onlinekpss.model.Scoreboard;
import com.solvalor.onlinekpss.ui.activity.ActivityExam;
import com.solvalor.onlinekpss.ui.activity.KPSSLigiMainActivity;

import java.time.Duration;

import leagueserver.LeagueServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and exams against the league-server stand-in; a human opponent is a plain socket.io client. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
	private static LeagueServer sServer;
	/**
	 * Either created at the start of a test to send setup events, or created by pair; leave
	 * disconnects it, and a test that nulls it has disconnected it itself.
	 */
	private Support.Player mOpponent;
	private ActivityController<ActivityExam> mController;
	private ActivityExam mExam;
	/**
	 * Questions as JSON strings in exam order, each with at least "question" and "answer" keys.
	 */
	private JSONArray mQuestions;

	@BeforeClass
	public static void startServer() throws Exception {
		sServer = new LeagueServer(Constants.CHAT_SERVER_URL);
		sServer.start();
	}

	@AfterClass
	public static void stopServer() {
		sServer.stop();
	}

	/** Frames, and so the exam's timer, move only when a test lets time pass. */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void leave() throws InterruptedException {
		// Tests that never open an exam, or that drop the opponent, leave these null.
		if (mController != null)
			mController.pause().stop().destroy();
		if (mOpponent != null)
			mOpponent.socket.disconnect();
		Thread.sleep(500); // the server sees these leave before the next test's players come
	}

	/** Opens the exam as me, then the opponent veli asks for one; returns once question 1 shows. */
	private void pair(String me) throws Exception {
		login(me);
		// An opponent made earlier in the test is reused, so its setup events and the pairing use
		// one connection.
		if (mOpponent == null)
			mOpponent = new Support.Player();
		mController = Robolectric.buildActivity(ActivityExam.class).setup();
		mExam = mController.get();
		Dialog search = ShadowDialog.getLatestDialog();
		// The exam must still be searching behind its SimpleArcDialog when the opponent joins.
		assertTrue(search instanceof SimpleArcDialog && search.isShowing());
		mOpponent.socket.emit("add user", "veli");
		// The first "new message" the opponent gets carries my username and the question array
		// under "message".
		JSONObject start = new JSONObject(mOpponent.next("new message"));
		assertEquals(me, start.getString("username"));
		mQuestions = start.getJSONArray("message");
		// Socket events arrive off the main thread, so the closing of the search dialog is polled.
		waitFor(() -> !search.isShowing());
	}

	private String question(int index) throws Exception {
		return new JSONObject(mQuestions.getString(index)).getString("question");
	}

	private String rightAnswer(int index) throws Exception {
		return new JSONObject(mQuestions.getString(index)).getString("answer");
	}

	private String wrongAnswer(int index) throws Exception {
		// Always different from the right answer: "A" unless the right answer is "A", then "B".
		return rightAnswer(index).equals("A") ? "B" : "A";
	}

	private String text(int id) {
		return ((TextView) mExam.findViewById(id)).getText().toString();
	}

	private View choice(String letter) {
		int[] ids = { R.id.TextViewChoiceA, R.id.TextViewChoiceB, R.id.TextViewChoiceC,
				R.id.TextViewChoiceD, R.id.TextViewChoiceE };
		// A letter indexes the five choice views by its place in "ABCDE", so "C" picks
		// TextViewChoiceC. A letter outside "ABCDE" gives -1 and an array index exception.
		return mExam.findViewById(ids["ABCDE".indexOf(letter)]);
	}

	private void answerAsOpponent(int index, String letter) {
		// The answer is sent in the same shape the exam sends. For index 0 and "C" it is
		// {"queIndex":"0","choosenAnswer":"C"}.
		mOpponent.socket.emit("new message", "{\"queIndex\":\"" + index + "\",\"choosenAnswer\":\"" + letter + "\"}");
	}

	/** The row as its ListView draws it. */
	private View row(int list, int index) {
		ListView view = (ListView) mExam.findViewById(list);
		// A null convertView makes the adapter build a fresh row, so the result reflects the
		// adapter's current state even before layout.
		return view.getAdapter().getView(index, null, view);
	}

	private int letterBackground(int list, int index, String letter) {
		int[] ids = { R.id.a, R.id.b, R.id.c, R.id.d, R.id.e };
		// The letter view's background is reported as the drawable resource it was created from,
		// so it can be compared with R.drawable ids.
		return shadowOf(row(list, index).findViewById(ids["ABCDE".indexOf(letter)]).getBackground()).getCreatedFromResId();
	}

	private static int color(View view) {
		// Only a ColorDrawable background works here; any other kind throws ClassCastException.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** A second at a time, as frames come on a device. */
	private static void passSeconds(int seconds) {
		for (int i = 0; i < seconds; i++)
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private AlertDialog awaitResult() throws InterruptedException {
		// The result alert appears only after socket messages are handled, so its arrival is
		// polled.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void mainScreenListsTheBoardAndProfileAndStartsExams() throws Exception {
		mOpponent = new Support.Player();
		// One "new score" and the question counts should leave "me" with score 1, 3 right and 2
		// wrong, as the profile assertion checks.
		mOpponent.socket.emit("new score", "me", "password");
		mOpponent.socket.emit("add question count", "me", "password", 2, 3);
		mOpponent.socket.emit("profile", "me");
		// Waiting for the opponent's own profile reply means the server has handled the earlier
		// events before the screen asks.
		mOpponent.next("profile");
		login("me");
		ActivityController<KPSSLigiMainActivity> controller = Robolectric.buildActivity(KPSSLigiMainActivity.class).setup();
		Activity main = controller.get();
		ListView board = (ListView) main.findViewById(R.id.ListViewScoreboard);
		TextView profile = (TextView) main.findViewById(R.id.TextViewProfile);
		// A one-element array lets the lambda record the row index, since it can capture only
		// effectively final locals.
		int[] mine = { -1 };
		// Board rows and the profile arrive one event at a time, so wait until my row and the
		// profile text are both present.
		waitFor(() -> {
			for (int i = 0; i < board.getCount(); i++)
				if (((Scoreboard) board.getAdapter().getItem(i)).getName().equals("me"))
					mine[0] = i;
			return mine[0] >= 0 && profile.length() > 0;
		});
		assertEquals(main.getString(R.string.profile, "me", 1, 3, 2), profile.getText().toString());
		assertEquals("1", ((Scoreboard) board.getAdapter().getItem(mine[0])).getScore());
		for (int i = 0; i < board.getCount(); i++) {
			Scoreboard item = (Scoreboard) board.getAdapter().getItem(i);
			// Rows must come in non-increasing score order.
			assertTrue(i == 0 || Integer.parseInt(item.getScore())
					<= Integer.parseInt(((Scoreboard) board.getAdapter().getItem(i - 1)).getScore()));
			// My own row is colored right_answer and every other row white.
			assertEquals(main.getResources().getColor(i == mine[0] ? R.color.right_answer : R.color.white),
					((ColorDrawable) board.getAdapter().getView(i, null, board).getBackground()).getColor());
		}

		main.findViewById(R.id.ButtonStartExam).performClick();
		Intent exam = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ActivityExam.class.getName(), exam.getComponent().getClassName());
		// Result code 2 is the exam's find-opponent result and starts another exam;
		// RESULT_CANCELED starts none.
		shadowOf(main).receiveResult(exam, 2, new Intent());
		assertEquals(ActivityExam.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		shadowOf(main).receiveResult(exam, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		controller.pause().stop().destroy();
	}

	@Test
	public void pairedPlayersGetTheSameQuestionsTheClockAndTheirRanks() throws Exception {
		mOpponent = new Support.Player();
		// Six points for veli and three for ali, so the ranks shown after the names are 1 for veli
		// and 2 for ali.
		for (int i = 0; i < 9; i++)
			mOpponent.socket.emit("new score", i < 6 ? "veli" : "ali", "password");
		pair("ali");
		assertTrue(text(R.id.TextViewQuestion).contains(question(0)));
		// Both answer tables get one row per question.
		assertEquals(mQuestions.length(), ((ListView) mExam.findViewById(R.id.ListViewAnswerTableMe)).getCount());
		assertEquals(mQuestions.length(), ((ListView) mExam.findViewById(R.id.ListViewAnswerTableOpponent)).getCount());
		assertEquals(View.VISIBLE, mExam.findViewById(R.id.LinearLayoutAnswer).getVisibility());
		passSeconds(3);
		// The last digit is left open so the check passes a frame early or late.
		assertTrue(text(R.id.TextViewCCountDown).matches("2:5\\d"));
		waitFor(() -> text(R.id.TextViewMyAnswers).equals("ali(2)") && text(R.id.TextViewOpponentSAnswers).equals("veli(1)"));
	}

	@Test
	public void anAnswerIsMarkedAndSentAndTheOpponentsGreyTheirRows() throws Exception {
		pair("marker");
		String right = rightAnswer(0);
		// A choice made during the exam is only marked (marked_bg), not judged. It is sent to the
		// opponent and moves the exam on to question 1.
		choice(right).performClick();
		assertEquals(R.drawable.marked_bg, letterBackground(R.id.ListViewAnswerTableMe, 0, right));
		JSONObject sent = new JSONObject(mOpponent.next("new message"));
		assertEquals("marker", sent.getString("username"));
		JSONObject answer = new JSONObject(sent.getString("message"));
		assertEquals("0", answer.getString("queIndex"));
		assertEquals(right, answer.getString("choosenAnswer"));
		assertTrue(text(R.id.TextViewQuestion).contains(question(1)));

		answerAsOpponent(0, "C");
		AnswerTableAdapter opponents = (AnswerTableAdapter) ((ListView) mExam.findViewById(R.id.ListViewAnswerTableOpponent)).getAdapter();
		waitFor(() -> opponents.getItem(0).getMarkedAnswer().equals("C"));
		int gray = mExam.getResources().getColor(R.color.gray);
		// The opponent's answer greys only the row of the question answered; row 1 keeps no
		// background.
		assertEquals(gray, color(row(R.id.ListViewAnswerTableOpponent, 0)));
		assertNull(row(R.id.ListViewAnswerTableOpponent, 1).getBackground());
	}

	@Test
	public void theExamEndsOnceBothHaveAnsweredAndAWinIsCounted() throws Exception {
		pair("winner");
		int count = mQuestions.length();
		for (int i = 0; i < count; i++)
			choice(rightAnswer(i)).performClick();
		// Answering every question is not enough to end the exam; no result appears while the
		// opponent still has questions left.
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		for (int i = 0; i < count; i++)
			answerAsOpponent(i, i == 0 ? rightAnswer(0) : wrongAnswer(i));
		AlertDialog result = awaitResult();
		assertEquals(mExam.getString(R.string.you_win), shadowOf(result).getTitle());
		// After the result alert, a different dialog is the latest shown and is still open.
		assertNotSame(result, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Once the exam ends, both tables show judged letters: dogru for right answers and yanlis
		// for wrong ones.
		assertEquals(R.drawable.dogru, letterBackground(R.id.ListViewAnswerTableMe, 0, rightAnswer(0)));
		assertEquals(R.drawable.dogru, letterBackground(R.id.ListViewAnswerTableOpponent, 0, rightAnswer(0)));
		assertEquals(R.drawable.yanlis, letterBackground(R.id.ListViewAnswerTableOpponent, 1, wrongAnswer(1)));

		// The expected stored profile after the win is score 1, every question right and none
		// wrong.
		String profile = "{\"name\":\"winner\",\"score\":1,\"right_answers\":" + count + ",\"wrong_answers\":0}";
		// The stored profile may update after the alert appears, so it is requested again until a
		// reply holds the expected values.
		waitFor(() -> {
			String received = mOpponent.poll("profile");
			if (received == null || !received.contains(profile))
				mOpponent.socket.emit("profile", "winner");
			return received != null && received.contains(profile);
		});
	}

	@Test
	public void theTimerEndsTheExam() throws Exception {
		pair("slow");
		// With no answers from either side, the timer running past EXAM_TIME_SEC ends the exam in
		// a tie and leaves the countdown at 00:00.
		passSeconds(ActivityExam.EXAM_TIME_SEC + 1);
		assertEquals(mExam.getString(R.string.you_equal_with_opponent), shadowOf(awaitResult()).getTitle());
		assertEquals("00:00", text(R.id.TextViewCCountDown));
	}

	@Test
	public void afterMyExamARowShowsItsQuestionWithTheRightAndMyWrongAnswer() throws Exception {
		pair("reviewer");
		for (int i = 0; i < mQuestions.length(); i++)
			choice(i == 1 ? wrongAnswer(i) : rightAnswer(i)).performClick();
		ListView mine = (ListView) mExam.findViewById(R.id.ListViewAnswerTableMe);
		// Clicking row 1 of my table after finishing shows that question again, coloring the right
		// choice and my wrong one.
		mine.performItemClick(null, 1, 0);
		assertTrue(text(R.id.TextViewQuestion).contains(question(1)));
		assertEquals(mExam.getResources().getColor(R.color.right_answer), color(choice(rightAnswer(1))));
		assertEquals(mExam.getResources().getColor(R.color.wrong_answer), color(choice(wrongAnswer(1))));
	}

	@Test
	public void withNoOpponentTheComputerPlays() throws Exception {
		login("lonely");
		mController = Robolectric.buildActivity(ActivityExam.class).setup();
		mExam = mController.get();
		Dialog search = ShadowDialog.getLatestDialog();
		Thread.sleep(1000); // on a device the connection settles within the ten seconds
		// After ten seconds with nobody joining, the search ends and the computer opponent plays.
		// It is shown under a non-empty name other than Constants.BOT_NAME.
		passSeconds(10);
		waitFor(() -> !search.isShowing());
		String bot = text(R.id.TextViewOpponentSAnswers);
		assertFalse(bot.isEmpty());
		assertNotEquals(Constants.BOT_NAME, bot);
		ListView mine = (ListView) mExam.findViewById(R.id.ListViewAnswerTableMe);
		for (int i = 0; i < mine.getCount(); i++)
			choice("A").performClick();
		// Sixty more seconds let the computer answer; every row it leaves must hold a letter, not
		// DEFAULT.
		passSeconds(60);
		awaitResult();
		AnswerTableAdapter bots = (AnswerTableAdapter) ((ListView) mExam.findViewById(R.id.ListViewAnswerTableOpponent)).getAdapter();
		for (int i = 0; i < bots.getCount(); i++)
			assertNotEquals(Constants.DEFAULT, bots.getItem(i).getMarkedAnswer());
	}

	@Test
	public void whenTheOpponentLeavesIWinAndCanFindAnotherAtOnce() throws Exception {
		pair("deserted");
		// Dropping the opponent mid-exam wins the exam with the opponent-left message.
		mOpponent.socket.disconnect();
		mOpponent = null;
		AlertDialog result = awaitResult();
		assertEquals(mExam.getString(R.string.you_win), shadowOf(result).getTitle());
		assertEquals(mExam.getString(R.string.opponent_exit_exam), shadowOf(result).getMessage());
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(mExam::isFinishing);
		// The negative button finishes the exam with result 2, the code the main screen answers by
		// opening another exam.
		assertEquals(2, shadowOf(mExam).getResultCode());
		// as on a device, the next exam is created before the finished one is destroyed
		ActivityController<ActivityExam> finished = mController;
		// mOpponent is null here, so pair connects a new opponent for the second exam.
		pair("deserted");
		finished.pause().stop().destroy();
		// The new exam must still receive answers after the finished exam is destroyed.
		answerAsOpponent(0, "A");
		AnswerTableAdapter opponents = (AnswerTableAdapter) ((ListView) mExam.findViewById(R.id.ListViewAnswerTableOpponent)).getAdapter();
		waitFor(() -> opponents.getItem(0).getMarkedAnswer().equals("A"));
	}

	@Test
	public void backWarnsOnceThenLeavesAndClosesTheSearch() throws Exception {
		pair("leaver");
		// The first Back only shows a warning toast; the second finishes the exam.
		mExam.onBackPressed();
		assertEquals(mExam.getString(R.string.press_back_to_exit_exam), ShadowToast.getTextOfLatestToast());
		assertFalse(mExam.isFinishing());
		mExam.onBackPressed();
		assertTrue(mExam.isFinishing());

		ActivityController<ActivityExam> searching = Robolectric.buildActivity(ActivityExam.class).setup();
		// With no opponent joining, Back on the search dialog closes the exam.
		ShadowDialog.getLatestDialog().onBackPressed();
		waitFor(() -> searching.get().isFinishing());
		searching.pause().stop().destroy();
	}
}
