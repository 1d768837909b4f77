/*
 * Plays a simulated opponent that walks through the model's questions one at a time. For each, it
 * waits a time scaled to the question's text, picks an answer and passes it to
 * ExamProccessor.markOpponentAnswer. Each wait is a Handler post whose runnable answers and then
 * schedules the next, so the chain and the shared currentQuestion counter advance together.
 */
package com.solvalor.onlinekpss.vscomputer;

import android.os.Handler;

import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.exam.ExamProccessor;
import com.solvalor.onlinekpss.model.AnswerModel;
import com.solvalor.onlinekpss.model.JsonModel;
import com.solvalor.onlinekpss.model.Questions;

import java.util.Random;

public class VsComputer {

	private static final String TAG = VsComputer.class.getSimpleName();

	private ExamProccessor mExamProcessor;
	private JsonModel model;
	private int currentQuestion;
	private static final String[] botNames = { "BukiBaba", "Hassasian",
			"Siergos", "DelyDerda", "HolyPhoneix", "CrazyEso", "Nejlaa",
			"PrinceKassad", "Osymppmiye", "AldımVerdim", "La", "Deniyorum",
			"sess", "Lol", "KpssOnlineHayatOffline", "KPSSŞampiyonu",
			"Atanamazsınİnş", "Ofisteyim", "silik", "KoltugundaGozumVar",
			"GöçeBe", "NarkoZ", "AntiLOP", "ZehirZembereK", "BaklavaBörek",
			"GAZmE", "ABIÇ", "Acun", "AĞIR", "CılgınHamsi", "BulentErsoy",
			"YummurtaKafaxD", "TipsizWarrior", "GoogleAmca", "ALÇALMAZ",
			"InTheCar15AtTheHouse", "AliKırcanmıBelimi", "Evrimdısı",
			"KırmızıbaşlıklıKurt", "cCcÖztürk", "Asirapçistylanijaa",
			"BeyinBedava", "BAGAY", "Sizhepinizbentek", "Uzaydiplomatı",
			"İmanagelenatesit", "Cücelerimnerdebilader", "TAT", "TARKAT",
			"okunukaybetmişamazon", "TİLUN" };

	PreferenceManager mPreference;

	public VsComputer(ExamProccessor examProcessor) {
		mExamProcessor = examProcessor;
		// -1 means nothing answered yet; getNextQuestion pre-increments it, so the first answer is
		// index 0.
		currentQuestion = -1;
	}

	public String getBotName() {
		Random r = new Random();
		return botNames[r.nextInt(botNames.length)];
	}

	public void startQuestionMarker(final JsonModel model) {

		if (this.model == null)
			this.model = model;

		// With 3 questions the chain stops after index 2 is answered (2 >= 2); an empty list stops
		// at once (-1 >= -1). The field keeps the first model given; the argument only sets the
		// delay, e.g. 100 characters give 7000 ms.
		if (currentQuestion >= this.model.getQuestions().size() - 1)
			finishExam();
		else {
			// Answer the next question after a delay scaled to its text length
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Answering first advances currentQuestion, so the recursive call checks and
					// times the following question rather than the same one again.
					doAnswerChooseWork();
					startQuestionMarker(model);
				}
			}, model.getQuestions().get(currentQuestion + 1).getQuestion()
					.length() * 70);
		}
	}

	private void doAnswerChooseWork() {
		Questions nextQue = getNextQuestion();
		Random r = new Random();
		// Half the time the right answer is sent; otherwise a uniform letter A to E, which can
		// also hit it, giving 1/2 + 1/2 × 1/5 = 60% right.
		int n = r.nextInt(2);
		if (n == 0) {
			sendAnswerToOpponent(nextQue.getRightAnswer());
		} else {
			n = r.nextInt(5);
			switch (n) {
			case 0:
				sendAnswerToOpponent("A");
				break;
			case 1:
				sendAnswerToOpponent("B");
				break;
			case 2:
				sendAnswerToOpponent("C");
				break;
			case 3:
				sendAnswerToOpponent("D");
				break;
			case 4:
				sendAnswerToOpponent("E");
				break;
			}

		}
	}

	private void sendAnswerToOpponent(String choosenAnswer) {
		AnswerModel aModel = new AnswerModel();
		// Already advanced by getNextQuestion, so this is the index just answered, sent as text (0
		// becomes "0").
		aModel.setQueIndex(currentQuestion + "");
		aModel.setChoosenAnswer(choosenAnswer);
		mExamProcessor.markOpponentAnswer(aModel);
	}

	private Questions getNextQuestion() {
		currentQuestion++;
		return model.getQuestions().get(currentQuestion);
	}

	private void finishExam() {

	}
}
