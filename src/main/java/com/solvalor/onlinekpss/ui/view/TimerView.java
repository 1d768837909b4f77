/*
 * Ring countdown drawn as a gray full circle under an arc that grows clockwise from the top. start
 * creates a linear animator from 0 to 1 over the given seconds and attaches the update and end
 * listeners set beforehand. The view never reads the animator value itself: the caller's update
 * listener must pass the fraction to drawProgress, which stores it and redraws. stop cancels the
 * running animator, and start always calls stop first.
 */
package com.solvalor.onlinekpss.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvalor.onlinekpss.R;

/** The exam's ring timer: the ring fills as the animator runs from 0 to 1. */
public class TimerView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private ValueAnimator mAnimator;
	private ValueAnimator.AnimatorUpdateListener mUpdateListener;
	private Animator.AnimatorListener mListener;
	private float mProgress;

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 8 dp, converted to pixels with the screen density.
		mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
	}

	public void setAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
		mUpdateListener = listener;
	}

	public void setAnimatorListener(Animator.AnimatorListener listener) {
		mListener = listener;
	}

	public void start(int seconds) {
		// Cancelling the old animator first keeps two animators from driving the ring at once.
		stop();
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		// The long multiplier keeps a large seconds value from overflowing int milliseconds.
		mAnimator.setDuration(seconds * 1000L);
		mAnimator.setInterpolator(new LinearInterpolator());
		// The listeners are read here, so a listener set after start affects only the next start.
		mAnimator.addUpdateListener(mUpdateListener);
		mAnimator.addListener(mListener);
		mAnimator.start();
	}

	public void stop() {
		if (mAnimator != null)
			mAnimator.cancel();
	}

	public void drawProgress(float progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by half the stroke keeps the ring's outer edge inside the view; an 8 px stroke
		// gives a 4 px inset.
		float inset = mPaint.getStrokeWidth() / 2;
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mPaint.setColor(getResources().getColor(R.color.gray));
		canvas.drawOval(mRect, mPaint);
		mPaint.setColor(getResources().getColor(R.color.timer));
		// Drawing starts at -90 degrees, which is twelve o'clock. Progress 0.25 sweeps 90 degrees,
		// reaching three o'clock.
		canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
	}
}
