/* Stand-in for the SimpleArcLoader library's loader view: a ring of arcs, one in each configured colour. */
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SimpleArcLoader extends View {
	public enum STYLE {
		COMPLETE_ARC
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private ArcConfiguration mConfiguration;

	public SimpleArcLoader(Context context, ArcConfiguration configuration) {
		super(context);
		mConfiguration = configuration;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Draws a still ring and never invalidates, so nothing spins, unlike the library's animated
	 * loader.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int[] colors = mConfiguration.getColors();
		float inset = mPaint.getStrokeWidth() / 2, sweep = 360f / colors.length;
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		for (int i = 0; i < colors.length; i++) {
			mPaint.setColor(colors[i]);
			canvas.drawArc(mRect, i * sweep, sweep, false, mPaint);
		}
	}
}
