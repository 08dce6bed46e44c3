/*
 * Process-wide in-memory map of setting values. The first getInstance call seeds it with the two
 * camera speed preferences from PrefStore, defaulting to "5". Dialogs write new values through
 * put; its callback method only reads the item id and returns false.
 */
package com.evrotia.livewallpaper.setting;

import java.util.HashMap;

public final class SettingCache implements SettingItemCallback {
	private static HashMap cache = new HashMap();
	private static SettingCache instance = null;

	public static SettingCache getInstance() {
		if (instance == null) {
			instance = new SettingCache();
			cache.put("camera_auto_run_speed", PrefStore.getInstance()
					.getString("camera_auto_run_speed", "5"));
			cache.put("camera_sling_run_speed", PrefStore.getInstance()
					.getString("camera_sling_run_speed", "5"));
		}

		return instance;
	}

	public static Object get(String key) {
		return cache.get(key);
	}

	public static void put(String key, Object value) {
		cache.put(key, value);
	}

	@Override
	public final boolean onSettingItemClick(DeskSettingItemBaseView settingItem) {
		settingItem.getId();
		return false;
	}
}
