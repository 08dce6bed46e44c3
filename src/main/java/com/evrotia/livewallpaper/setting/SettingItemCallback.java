/*
 * Callback that a seek-bar dialog notifies when its value is confirmed.
 */
package com.evrotia.livewallpaper.setting;

public interface SettingItemCallback {
	public abstract boolean onSettingItemClick(DeskSettingItemBaseView item);
}
