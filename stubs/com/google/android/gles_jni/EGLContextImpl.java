/*
 * Stand-in for Android's EGL context, for the tests only (see EGLImpl): Android's own one makes a
 * native GL on construction, which is not here. This one has no GL behind it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	final long handle;

	public EGLContextImpl(long handle) {
		this.handle = handle;
	}

	/**
	 * Gives null; Android's gives the context's GL.
	 */
	@Override
	public GL getGL() {
		return null;
	}
}
