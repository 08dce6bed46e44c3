/*
 * Keeps the application context in a static field so that code without a Context can reach it.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import android.app.Application;
import android.content.Context;

/**
 * The application; its context is the one PrefStore, and so SettingCache, are built from.
 */
public class YellowDunkApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Until onCreate runs, getContext returns null.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
