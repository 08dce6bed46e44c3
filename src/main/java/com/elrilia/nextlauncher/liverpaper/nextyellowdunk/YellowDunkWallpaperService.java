/*
 * Hands the libGDX backend a new CameraWallpaper each time it calls onCreateApplication, after the
 * base class has done its own setup.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The live wallpaper service that Android binds; it runs CameraWallpaper with the service as its
 * Context.
 */
public class YellowDunkWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		initialize(new CameraWallpaper(this));
	}
}
