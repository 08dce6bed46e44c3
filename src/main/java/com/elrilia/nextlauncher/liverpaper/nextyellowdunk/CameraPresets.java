/*
 * Keeps the starting view as shared static vectors, which bind copies into a wallpaper's own
 * camera vectors.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import com.badlogic.gdx.math.Vector3;

/**
 * The view that the wallpaper starts from and that each resize resets to.
 */
public class CameraPresets {

	public static Vector3 defaultPosition = new Vector3(0f, 8f, 20f);
	public static Vector3 defaultTarget = new Vector3(0f, 1f, 0f);

	/**
	 * set copies the components, so later turns of the wallpaper's vectors leave the presets as
	 * they are.
	 */
	public void bind(CameraWallpaper wallpaper) {
		wallpaper.cameraPosition.set(defaultPosition);
		wallpaper.cameraTarget.set(defaultTarget);
	}
}
