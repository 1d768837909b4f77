/* Stand-in for the SimpleArcLoader library's ArcConfiguration (the library is not served by a registry). */
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {
	private String mText = "";
	private int[] mColors = { 0xFF1E88E5 };

	public ArcConfiguration(Context context) {
	}

	/**
	 * The style is ignored here; the library draws according to it.
	 */
	public void setLoaderStyle(SimpleArcLoader.STYLE style) {
	}

	public void setText(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}

	public void setColors(int[] colors) {
		mColors = colors;
	}

	public int[] getColors() {
		return mColors;
	}
}
