/*
 * Click handler that takes a package name from the clicked view's tag and opens its store page
 * through openAppStore with the application context.
 */
package com.evrotia.livewallpaper.setting;

import android.view.View;

final class ConfClickListener implements View.OnClickListener {

	final WallpaperSettingActivity activity;

	ConfClickListener(WallpaperSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String packagename;

		packagename = (String) v.getTag();

		WallpaperSettingActivity.openAppStore(activity.getApplicationContext(), packagename);
	}
}
