/*
 * Callbacks through which ExamProccessor reports questions, opponent answers, disconnects,
 * finishing and ranks. The implementer must be an ActivityExam, since ExamProccessor casts it.
 */
package com.solvalor.onlinekpss.exam;

import com.solvalor.onlinekpss.model.AnswerModel;
import com.solvalor.onlinekpss.model.JsonModel;

public interface IExamCommunicationListener {
	void onQuestionsReceived(JsonModel jsonModel);
	void onExamFinished();
	void onMyExamFinished();
	void onOpponentDisconnect();
	void onOpponentMarkedQuestion(AnswerModel answerModel);
	void onScoresReceived(String name, int currentRank);
}
