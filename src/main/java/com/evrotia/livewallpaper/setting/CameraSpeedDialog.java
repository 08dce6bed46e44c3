/*
 * Seek-bar dialog for the camera move speed, bound to that setting item's id. Back dismisses it
 * through the activity's cameraSpeedDialog field, so back still closes it even though the activity
 * makes it non-cancelable.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;

import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.R;

final class CameraSpeedDialog extends SeekBarDialog {

	final WallpaperSettingActivity activity;

	CameraSpeedDialog(WallpaperSettingActivity activity, Context context,
			String s) {
		super(context, R.id.setting_camera_move_speed_id, s);
		this.activity = activity;
	}

	@Override
	public final void onBackPressed() {
		activity.cameraSpeedDialog.dismiss();
	}
}
