/*
 * Asks WallpaperSettingActivity.openAppStore for a fixed launcher package rather than for this
 * wallpaper's own package.
 */
package com.evrotia.livewallpaper.down;

import android.content.Context;

import com.evrotia.livewallpaper.setting.WallpaperSettingActivity;

/**
 * Gets the launcher that this wallpaper lives in.
 */
public final class DownloadHelper {

	private static final String LAUNCHER_PACKAGE = "com.elrilia.nextlauncher";

	public static void startDownload(Context context) {
		WallpaperSettingActivity.openAppStore(context, LAUNCHER_PACKAGE);
	}
}
