/*
 * Shows a ranked scoreboard. Each position gets a freshly inflated row, numbered from 1. The row
 * whose name equals the stored username gets the right_answer colour, and every other row is set
 * to white.
 */
package com.solvalor.onlinekpss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.R;
import com.solvalor.onlinekpss.model.Scoreboard;

import java.util.List;

public class ScoreboardAdapter extends BaseAdapter {
	private Context mContext;
	private List<Scoreboard> mScoreboardList;
	public ScoreboardAdapter(Context context,
			List<Scoreboard> scoreboardList) {
		this.mContext = context;
		mScoreboardList = scoreboardList;

	}

	@Override
	public int getCount() {
		return mScoreboardList.size();
	}

	@Override
	public Scoreboard getItem(int position) {
		return mScoreboardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new row.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.scoreboard_list_item, null);
		// The match is exact and case-sensitive against the saved username, which is an empty
		// string when none is stored.
		if (getItem(position).getName()
				.equals(PreferenceManager.getPreferenceManager(mContext)
						.getUsername())) {
			view.setBackgroundColor(mContext.getResources().getColor(
					R.color.right_answer));
		} else {
			view.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}
		TextView textViewNo = (TextView) view.findViewById(R.id.TextViewScoreNo);
		TextView textViewName = (TextView) view.findViewById(R.id.TextViewScoreboardName);
		TextView textViewScore = (TextView) view.findViewById(R.id.TextViewScoreboardScore);

		// Position 0 is shown as "1. ", position 4 as "5. ".
		textViewNo.setText(position + 1 + ". ");
		textViewName.setText(getItem(position).getName());
		textViewScore.setText(getItem(position).getScore());

		return view;
	}

}
