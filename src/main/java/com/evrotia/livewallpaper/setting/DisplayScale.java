/*
 * Holds global display-scaling values; toScaled divides by scale and truncates toward zero, so
 * with the default scale of 1, 7.9 becomes 7.
 */
package com.evrotia.livewallpaper.setting;

import java.lang.reflect.Method;

public final class DisplayScale {
	public static float scale = 1F;
	public static int minSize = 15;
	public static int maxSize = 25;
	public static boolean enabled = false;

	private static Class reflectClass = null;
	private static Method reflectSetMethod = null;
	private static Method reflectGetMethod = null;

	public static int toScaled(float f) {
		return (int) (f / scale);
	}
}
