/*
 * Builds one answer-sheet row from the answer_table_item layout, with a question-number cell and
 * five option cells A to E, and colours them from the stored marked and right answers. The caller
 * adds getParent() to a container, sets the answers, then calls markAnswer, which picks one of
 * three marking modes.
 */
package com.solvalor.onlinekpss.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvalor.onlinekpss.Constants;
import com.solvalor.onlinekpss.R;

public class AnswerTableItem {
	private TextView mTextViewQuestionNumber;
	private TextView mTextViewA,mTextViewB,mTextViewC,mTextViewD,mTextViewE;
	/**
	 * Starts as Constants.DEFAULT, which matches none of the cases A to E, so an unanswered row
	 * changes no option cell; it must not be null, since switch and equals on a null String throw
	 * NullPointerException.
	 */
	private String mMarkedAnswer =Constants.DEFAULT;
	private String mRightAnswer;
	private View mParent;
	private Context mContext;
	
	
	public String getRightAnswer() {
		return mRightAnswer;
	}

	public void setRightAnswer(String mRightAnswer) {
		this.mRightAnswer = mRightAnswer;
	}


	public String getMarkedAnswer() {
		return mMarkedAnswer;
	}

	public void setMarkedAnswer(String mMarkedAnswer) {
		this.mMarkedAnswer = mMarkedAnswer;
	}


	public AnswerTableItem(Context context) {
		this.mContext = context;
		inflateViews();
	}
	
	private void inflateViews(){
		// Inflated with no parent, so the row shows nowhere until the caller adds the returned
		// view to a container.
		mParent = LayoutInflater.from(mContext).inflate(R.layout.answer_table_item, null);
		
		mTextViewQuestionNumber = (TextView)mParent.findViewById(R.id.queNo);
		mTextViewA = (TextView)mParent.findViewById(R.id.a);
		mTextViewB = (TextView)mParent.findViewById(R.id.b);
		mTextViewC = (TextView)mParent.findViewById(R.id.c);
		mTextViewD = (TextView)mParent.findViewById(R.id.d);
		mTextViewE = (TextView)mParent.findViewById(R.id.e);
	}
	
	public View getParent(){
		return mParent;
	}

	public TextView getTextViewQuestionNo() {
		return mTextViewQuestionNumber;
	}

	public TextView getTextViewA() {
		return mTextViewA;
	}

	public TextView getTextViewB() {
		return mTextViewB;
	}

	public TextView getTextViewC() {
		return mTextViewC;
	}

	public TextView getTextViewD() {
		return mTextViewD;
	}

	public TextView getTextViewE() {
		return mTextViewE;
	}
	
	/**
	 * The finish flag wins over the opponent flag. After finish, the chosen cell shows right or
	 * wrong and the row turns white. For the opponent, only the whole row turns gray, and only
	 * once an answer is marked, so the choice itself stays hidden. Otherwise the player's own
	 * choice is highlighted.
	 */
	public void markAnswer(boolean opponet,boolean finish){ //if true opponent otherwise current
		if(finish){markAnswersAfterFinish();getParent().setBackgroundColor(mContext.getResources().getColor(R.color.white));}
		else if(opponet){
			if(!mMarkedAnswer.equals(Constants.DEFAULT))
				getParent().setBackgroundColor(mContext.getResources().getColor(R.color.gray)); 
		}else markAnswersBeforeFinish();
		
	}
	
	private void markAnswersBeforeFinish(){
		switch (getMarkedAnswer()) {
		case "A":
			getTextViewA().setBackgroundResource(R.drawable.marked_bg);
			break;
		case "B":
			getTextViewB().setBackgroundResource(R.drawable.marked_bg);
			break;
		case "C":
			getTextViewC().setBackgroundResource(R.drawable.marked_bg);
			break;
		case "D":
			getTextViewD().setBackgroundResource(R.drawable.marked_bg);
			break;
		case "E":
			getTextViewE().setBackgroundResource(R.drawable.marked_bg);
			break;	
		}
	}
	
	private void markAnswersAfterFinish(){
		int markBackground;
		// Example: marked "C" with right answer "A" puts yanlis on cell C, and cell A itself gets
		// no background.
		if (getMarkedAnswer().equals(getRightAnswer())) {
			markBackground = R.drawable.dogru;
		} else {
			markBackground = R.drawable.yanlis;
		}
		switch (getMarkedAnswer()) { // Mark answers
		case "A":
			getTextViewA().setBackgroundResource(markBackground);
			break;
		case "B":
			getTextViewB().setBackgroundResource(markBackground);
			break;
		case "C":
			getTextViewC().setBackgroundResource(markBackground);
			break;
		case "D":
			getTextViewD().setBackgroundResource(markBackground);
			break;
		case "E":
			getTextViewE().setBackgroundResource(markBackground);
			break;	
		}
	}
}
