/*
 * Backs a list with prebuilt AnswerTableItem views. Each position gets a one-based question number
 * and is told to mark its answer for the player or the opponent. The item's own parent view is
 * returned instead of a recycled convertView. Answers stay hidden until answersCanBeShowed() sets
 * the flag and redraws the list.
 */
package com.solvalor.onlinekpss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvalor.onlinekpss.ui.view.AnswerTableItem;

import java.util.List;

public class AnswerTableAdapter extends BaseAdapter {
	private Context mContext;
	private boolean isAnswersCanBeShowed = false;
	private List<AnswerTableItem> mAnswerTableItems;
	private boolean isOpponent;
	
	public AnswerTableAdapter(Context context,
			List<AnswerTableItem> answerTableItems, boolean isOpponent) {
		this.mContext = context;
		mAnswerTableItems = answerTableItems;
		this.isOpponent = isOpponent;
	}

	@Override
	public int getCount() {
		return mAnswerTableItems.size();
	}

	@Override
	public AnswerTableItem getItem(int position) {
		return mAnswerTableItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are not stable; every row reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		getItem(position).getTextViewQuestionNo().setText(
				position + 1 + "");

		getItem(position).markAnswer(isOpponent, isAnswersCanBeShowed);
		
		return getItem(position).getParent();
	}
	
	public void answersCanBeShowed() {
		this.isAnswersCanBeShowed = true;
		notifyDataSetChanged();
	}

}
