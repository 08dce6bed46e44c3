/*
 * Handles taps on the recommended-app tiles: it reads the package name stored as the tapped view's
 * tag and passes it, with the application context, to openAppStore.
 */
package com.evrotia.livewallpaper.setting;

import android.view.View;

final class AppGridClickListener implements View.OnClickListener {

	final WallpaperSettingActivity activity;

	AppGridClickListener(WallpaperSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String packagename;

		packagename = (String) v.getTag();

		WallpaperSettingActivity.openAppStore(activity
				.getApplicationContext(), packagename);
	}
}
