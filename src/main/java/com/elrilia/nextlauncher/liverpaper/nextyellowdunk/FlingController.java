/*
 * Each update turns the wallpaper's shared cameraPosition about cameraTarget by a rate in degrees
 * a second. That rate is the auto-run part, read from the setting every frame, plus a fling part
 * that fling adds to and every frame shrinks. Nothing turns until start has run, and bind must
 * come first because both update and fling read the wallpaper.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

/**
 * Turns the wallpaper's camera about the vertical axis through its target: slowly on its own, at
 * the auto-run speed, and faster for a while after a swipe, at the sling speed.
 */
public class FlingController {

	/** Degrees a second of the auto-run for each step of the auto-run speed ("1" to "10"). */
	private static final float AUTO_RUN_DEGREES = 2f;

	/** Degrees a second that one pixel a second of swipe adds, for each step of the sling speed. */
	private static final float FLING_DEGREES = 0.01f;

	/** How fast a fling fades: after one second about 5% of it is left. */
	private static final float FLING_DECAY = 3f;

	private CameraWallpaper wallpaper;
	private boolean running;
	private float flingRate;

	public void bind(CameraWallpaper wallpaper) {
		this.wallpaper = wallpaper;
	}

	public void start() {
		running = true;
	}

	public void update() {
		if (!running) {
			return;
		}
		float delta = Gdx.graphics.getDeltaTime();
		// Auto-run "2" with no fling left gives 4 degrees a second; a non-numeric setting makes
		// parseInt throw.
		float rate = AUTO_RUN_DEGREES * Integer.parseInt(wallpaper.getAutoRunSpeed()) + flingRate;
		// The decay comes after the rate is taken, so a fling counts in full on its first frame; a
		// 0.5 s frame leaves exp(-1.5), about 22%.
		flingRate *= (float) Math.exp(-FLING_DECAY * delta);

		Vector3 target = wallpaper.cameraTarget;
		// Shifts the position to be relative to the target, turns it about Y by rate times delta
		// degrees, then shifts it back, all in place on the shared vector.
		wallpaper.cameraPosition.sub(target).rotate(Vector3.Y, rate * delta).add(target);
	}

	public void fling(float pixelsPerSecond) {
		// Adds to what is left rather than replacing it: 200 px/s at sling "1" adds 2 degrees a
		// second.
		flingRate += pixelsPerSecond * FLING_DEGREES
				* Integer.parseInt(wallpaper.getSlingRunSpeed());
	}
}
