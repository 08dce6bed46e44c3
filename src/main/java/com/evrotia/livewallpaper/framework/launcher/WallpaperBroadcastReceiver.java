/*
 * Maps two event strings to LauncherListener calls and ignores any other value.
 */
package com.evrotia.livewallpaper.framework.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the launcher's wallpaper events; the String extra "event" names what happened.
 */
public class WallpaperBroadcastReceiver extends BroadcastReceiver {

	private final LauncherListener listener;

	public WallpaperBroadcastReceiver(LauncherListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String event = intent.getStringExtra("event");
		// The constant comes first, so a missing extra, read as null, matches nothing; so does any
		// other string, such as long_click.
		if ("long_click_start".equals(event)) {
			listener.onLongClickStart();
		} else if ("long_click_end".equals(event)) {
			listener.onLongClickEnd();
		}
	}
}
