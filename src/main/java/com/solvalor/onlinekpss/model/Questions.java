/*
 * One multiple-choice question: its text, the Answers holding choices A to E, the right answer
 * letter, and the user's answer.
 */
package com.solvalor.onlinekpss.model;

import com.solvalor.onlinekpss.Constants;

public class Questions {
    private String question;
    private Answers answers;
    private String rightAnswer;
    private String usersAnswer;

    public Questions(){
        // Both are set here, so getAnswers never returns null and an unanswered question reports
        // Constants.DEFAULT as the user's answer.
        answers = new Answers();
        usersAnswer = Constants.DEFAULT;
    }

    public String getUsersAnswer() {
        return usersAnswer;
    }

    public void setUsersAnswer(String usersAnswer) {
        this.usersAnswer = usersAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Answers getAnswers() {
        return answers;
    }

    public String getRightAnswer(){
        return rightAnswer;
    }
    public void setRightAnswer(String rightOne){
        this.rightAnswer = rightOne;
    }
}
