/*
 * One field of view serves both creation and every resize, so a subclass changes only the
 * constructor argument.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

/**
 * A perspective camera sized to the screen, with the field of view of a portrait screen.
 */
public class PortraitCamera implements CameraController {

	private final float fieldOfView;

	public PortraitCamera() {
		this(67f);
	}

	protected PortraitCamera(float fieldOfView) {
		this.fieldOfView = fieldOfView;
	}

	@Override
	public Camera createCamera() {
		PerspectiveCamera camera = new PerspectiveCamera(fieldOfView, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		// Depth range from 0.1 to 300 units; anything outside it is clipped.
		camera.near = 0.1f;
		camera.far = 300f;
		// update recomputes the matrices from the fields just set; without it they would still
		// hold the old values.
		camera.update();
		return camera;
	}

	/**
	 * Works only on a PerspectiveCamera; any other Camera type throws ClassCastException at the
	 * cast.
	 */
	@Override
	public void setupCamera(Camera camera, int width, int height) {
		((PerspectiveCamera) camera).fieldOfView = fieldOfView;
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.update();
	}

	@Override
	public void applyToCamera(Vector3 position, Vector3 target, Camera camera) {
		camera.position.set(position);
		// Resetting up before lookAt keeps the view level, whatever up vector earlier frames left.
		camera.up.set(0, 1, 0);
		camera.lookAt(target);
		camera.update();
	}
}
