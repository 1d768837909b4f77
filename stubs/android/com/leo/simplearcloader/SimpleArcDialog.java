/* Stand-in for the SimpleArcLoader library's dialog: the configured arc above the configured text. */
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {

	public SimpleArcDialog(Context context) {
		super(context);
	}

	public void setConfiguration(ArcConfiguration configuration) {
		int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(size / 2, size / 2, size / 2, size / 2);
		layout.addView(new SimpleArcLoader(getContext(), configuration), size, size);
		TextView text = new TextView(getContext());
		text.setText(configuration.getText());
		layout.addView(text);
		setContentView(layout);
	}
}
