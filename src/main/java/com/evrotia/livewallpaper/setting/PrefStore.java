/*
 * Lazily creates one private SharedPreferences file and its editor from the application context,
 * and exposes them through static string getters and setters. Only the constructor fills the
 * static fields, so getInstance must run before getString or putString; otherwise those throw
 * IllegalArgumentException.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.YellowDunkApplication;

public final class PrefStore {
	private static PrefStore instance = null;
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;

	private PrefStore(Context context) {
		prefs = context.getSharedPreferences("next_sword",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static PrefStore getInstance() {
		if (instance == null) {
			instance = new PrefStore(YellowDunkApplication.getContext());
		}

		return instance;
	}

	public static String getString(String key, String defValue) {
		if (prefs != null) {
			return prefs.getString(key, defValue);
		} else {
			throw new IllegalArgumentException("isSharedPreference is null!");
		}
	}

	public static boolean putString(String key, String value) {
		if (editor != null) {
			// commit writes synchronously and returns whether the write succeeded.
			return editor.putString(key, value).commit();
		} else {
			throw new IllegalArgumentException("sEditor is null!");
		}
	}
}
