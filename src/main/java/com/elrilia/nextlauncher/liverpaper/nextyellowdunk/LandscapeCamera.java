/*
 * Differs from PortraitCamera only in its field of view, 45 degrees against 67.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

/**
 * The camera of a landscape (or square) screen: a narrower field of view across the shorter
 * height.
 */
public class LandscapeCamera extends PortraitCamera {

	public LandscapeCamera() {
		super(45f);
	}
}
