/*
 * Routes clicks from the settings screen's download, rate, follow and more-wallpapers views, by
 * view id, to the matching action on the activity or on DownloadHelper.
 */
package com.evrotia.livewallpaper.setting;

import android.view.View;

import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.R;
import com.evrotia.livewallpaper.down.DownloadHelper;

public final class MainClickListener implements View.OnClickListener {

	final WallpaperSettingActivity activity;

	public MainClickListener(WallpaperSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_download:
				DownloadHelper.startDownload(activity
						.getApplicationContext());
				break;
			case R.id.setting_rate:
				// Rating opens the store page for this app's own package; ids not listed fall to
				// default and do nothing.
				WallpaperSettingActivity.openAppStore(activity,
						activity.getPackageName());
				break;
			case R.id.setting_follow_us:
				activity.openFacebookPage();
				break;
			case R.id.sett_conf_get_more_id:
				WallpaperSettingActivity.openMoreWallpapers(activity);
				break;
			default:
				break;
		}
	}
}
