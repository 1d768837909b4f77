/*
 * Checks the rules the exam is built on, without a server. It covers Gson reading the server's
 * start message into JsonModel and getScoreBoardModel reading a board event. It also covers how
 * AnswerTableItem colors a row through markAnswer(opponent, ended), for my own rows and for the
 * opponent's.
 */
package com.solvalor.onlinekpss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvalor.onlinekpss.exam.ExamProccessor;
import com.solvalor.onlinekpss.model.JsonModel;
import com.solvalor.onlinekpss.model.Questions;
import com.solvalor.onlinekpss.model.Scoreboard;
import com.solvalor.onlinekpss.ui.view.AnswerTableItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the exam rests on: parsing the server's messages and marking the answer tables. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static int backgroundOf(View view) {
		// Returns 0 when the view has no background, otherwise the drawable resource the
		// background was created from.
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void questionsAreReadByPositionAndAnAnswerIsNoQuestionList() throws Exception {
		// Each question travels as a JSON string in the message array: "a" to "e" fill Answers and
		// "answer" holds the right letter.
		String question = "{\"question\":\"Which year?\",\"a\":\"1920\",\"b\":\"1922\",\"c\":\"1923\","
				+ "\"d\":\"1938\",\"e\":\"1908\",\"answer\":\"C\"}";
		JSONObject message = new JSONObject().put("username", "veli").put("message", new JSONArray().put(question));
		JsonModel model = new Gson().fromJson(message.toString(), JsonModel.class);
		Questions parsed = model.getQuestions().get(0);
		assertEquals("veli", model.getUsername());
		assertEquals("Which year?", parsed.getQuestion());
		assertEquals("1920", parsed.getAnswers().getA());
		assertEquals("1923", parsed.getAnswers().getC());
		assertEquals("1908", parsed.getAnswers().getE());
		assertEquals("C", parsed.getRightAnswer());
		// A freshly parsed question starts with Constants.DEFAULT as the user's answer.
		assertEquals(Constants.DEFAULT, parsed.getUsersAnswer());

		// ExamProccessor reads any other message as the opponent's answer
		message.put("message", "{\"queIndex\":\"0\",\"choosenAnswer\":\"A\"}");
		// A string where JsonModel expects the question list makes Gson throw JsonSyntaxException.
		assertThrows(JsonSyntaxException.class, () -> new Gson().fromJson(message.toString(), JsonModel.class));
	}

	@Test
	public void aScoreBoardEventGivesNameAndScore() throws Exception {
		Scoreboard row = ExamProccessor.getScoreBoardModel(
				new JSONObject().put("message", "{\"name\":\"ayse\",\"score\":12}").toString());
		assertEquals("ayse", row.getName());
		assertEquals("12", row.getScore());
	}

	@Test
	public void myRowShowsMyMarkThenWhetherItWasRight() {
		AnswerTableItem right = new AnswerTableItem(RuntimeEnvironment.getApplication());
		right.setRightAnswer("B");
		right.setMarkedAnswer("B");
		// During the exam my mark shows marked_bg. After the end, markAnswer(false, true) judges
		// it, and a right mark turns dogru.
		right.markAnswer(false, false);
		assertEquals(R.drawable.marked_bg, backgroundOf(right.getTextViewB()));
		right.markAnswer(false, true);
		assertEquals(R.drawable.dogru, backgroundOf(right.getTextViewB()));

		AnswerTableItem wrong = new AnswerTableItem(RuntimeEnvironment.getApplication());
		wrong.setRightAnswer("B");
		wrong.setMarkedAnswer("A");
		// A wrong mark turns yanlis on the marked letter, and the right letter B gets no
		// background.
		wrong.markAnswer(false, true);
		assertEquals(R.drawable.yanlis, backgroundOf(wrong.getTextViewA()));
		assertEquals(0, backgroundOf(wrong.getTextViewB()));
	}

	@Test
	public void anOpponentRowGreysOnlyOnceAnsweredAndHidesTheLetterUntilTheEnd() {
		AnswerTableItem opponent = new AnswerTableItem(RuntimeEnvironment.getApplication());
		opponent.setRightAnswer("C");
		// Without a marked answer the opponent's row keeps no background.
		opponent.markAnswer(true, false);
		assertNull(opponent.getParent().getBackground());
		opponent.setMarkedAnswer("C");
		opponent.markAnswer(true, false);
		// Once the opponent has answered, the row turns gray but the letter stays hidden until the
		// end, when it is judged dogru.
		assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray),
				((ColorDrawable) opponent.getParent().getBackground()).getColor());
		assertEquals(0, backgroundOf(opponent.getTextViewC()));
		opponent.markAnswer(true, true);
		assertEquals(R.drawable.dogru, backgroundOf(opponent.getTextViewC()));
	}
}
