/*
 * WallpaperBroadcastReceiver calls these for the launcher's start and end events.
 */
package com.evrotia.livewallpaper.framework.launcher;

/**
 * What the launcher that the wallpaper lives in reports.
 */
public interface LauncherListener {

	void onLongClickStart();

	void onLongClickEnd();
}
