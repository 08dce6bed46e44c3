/*
 * Implementations build the camera once, resize it with setupCamera on each size change, and aim
 * it at a target with applyToCamera.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

/**
 * Makes and sets up the wallpaper's camera for one screen orientation.
 */
public interface CameraController {

	Camera createCamera();

	void setupCamera(Camera camera, int width, int height);

	void applyToCamera(Vector3 position, Vector3 target, Camera camera);
}
