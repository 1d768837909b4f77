/*
 * Holds received exam data: raw question strings in message and the opponent's username, with
 * questions parsed lazily from message and then cached.
 */
package com.solvalor.onlinekpss.model;

import java.util.ArrayList;

public class JsonModel {
    private ArrayList<String> message;
    private String username;
    private ArrayList<Questions> questions;

    public JsonModel(){
        questions = new ArrayList<>();
    }

    public ArrayList<Questions> getQuestions() {
        // Parsing runs only while the list is empty, so message must be set before the first call.
        if(questions.size() == 0)
            parseQuestions();
        return questions;
    }

    public void setQuestions(ArrayList<Questions> questions){
        this.questions = questions;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String user_name) {
        this.username = user_name;
    }

    private void parseQuestions(){

        questions.clear();
        for(String queString : message) {
            Questions question = new Questions();
            // Each string is split on "," into seven segments, and each value is the piece after
            // the first :" of its segment, e.g. "q":"Two plus two yields Two plus two; the seventh
            // keeps only its first character.
            String[] splittedQue = queString.split("\",\"");
            question.setQuestion(splittedQue[0].split(":\"")[1]);
            question.getAnswers().setA(splittedQue[1].split(":\"")[1]);
            question.getAnswers().setB(splittedQue[2].split(":\"")[1]);
            question.getAnswers().setC(splittedQue[3].split(":\"")[1]);
            question.getAnswers().setD(splittedQue[4].split(":\"")[1]);
            question.getAnswers().setE(splittedQue[5].split(":\"")[1]);
            question.setRightAnswer(String.valueOf(splittedQue[6].split(":\"")[1].charAt(0)));
            questions.add(question);
        }
    }
}
