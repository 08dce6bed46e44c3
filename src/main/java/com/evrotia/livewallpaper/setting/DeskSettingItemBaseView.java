/*
 * The summary view is built with the row but joins it only after inflation, so it ends up below
 * the inflated title as the last child.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the title that the layout puts in it, with a summary line below.
 */
public class DeskSettingItemBaseView extends LinearLayout {

	private final TextView summaryView;

	public DeskSettingItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		summaryView = new TextView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(summaryView);
	}

	/**
	 * Works before inflation too, since the summary view exists from the constructor on.
	 */
	public void setSummary(String summary) {
		summaryView.setText(summary);
	}
}
