/*
 * Builds the wallpaper service and engine under Robolectric and walks the engine through its
 * create, surface and visibility callbacks. It then puts a Mockito-recorded GL into the libGDX
 * backend and drives the surface-created, size and frame callbacks by hand. Frames run in real
 * time, so frame deltas follow the wall clock. drawCalls counts the draw calls gl has recorded.
 * The settings and broadcast helpers are static and are shared with the other tests.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import static android.os.Looper.getMainLooper;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.graphics.GL20;
import com.evrotia.livewallpaper.setting.PrefStore;
import com.evrotia.livewallpaper.setting.SettingCache;

/**
 * Starts the wallpaper service as Android would, then plays its GL thread: hands the backend the
 * GL stand-in and calls its surface and frame callbacks.
 */
public final class WallpaperDriver {

	/** The action of the launcher's broadcasts to its wallpaper. */
	public static final String EVENT = "com.elrilia.nextlauncher.livewallpaper.event";

	public final YellowDunkWallpaperService service;
	public final WallpaperService.Engine engine;
	/**
	 * Must be a Mockito mock or spy, since drawCalls reads its recorded invocations.
	 */
	public final GL20 gl = GlStandIn.create();
	private final GL10 gl10 = mock(GL10.class);
	private final AndroidGraphicsLiveWallpaper graphics;

	public WallpaperDriver(int width, int height) {
		// setupService creates the service and runs its onCreate.
		service = Robolectric.setupService(YellowDunkWallpaperService.class);
		engine = service.onCreateEngine();
		// Android's wallpaper manager attaches each engine to its binder wrapper, which tells
		// whether the engine is a preview; a bare one here (no constructor run, so none of its
		// binder work) says it is not.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", bare(
				"android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		// Sends the callbacks in the order Android does: create, surface created, surface size,
		// then visible.
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);

		graphics = (AndroidGraphicsLiveWallpaper) Gdx.graphics;
		// Set before onSurfaceCreated, so the setup that follows runs against gl.
		graphics.setGL20(gl);
		// Every glGetString query answers with an ES 2.0 version string instead of the mock's
		// default null.
		when(gl10.glGetString(anyInt())).thenReturn("OpenGL ES 2.0");
		graphics.onSurfaceCreated(gl10, null);
		// Delivers the starting size to the application through the backend.
		resize(width, height);
	}

	/**
	 * Allocates an instance without running any constructor, using sun.misc.Unsafe reached by
	 * reflection.
	 */
	private Object bare(String className) {
		try {
			Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			unsafe.setAccessible(true);
			Object instance = unsafe.get(null);
			return instance.getClass().getMethod("allocateInstance", Class.class).invoke(instance,
					ReflectionHelpers.loadClass(getClass().getClassLoader(), className));
		} catch (ReflectiveOperationException e) {
			// Any reflective failure aborts the test setup.
			throw new IllegalStateException(e);
		}
	}

	/** Forgets the speeds that an earlier test saved: PrefStore and SettingCache are static. */
	public static void forgetSettings() {
		ReflectionHelpers.setStaticField(PrefStore.class, "instance", null);
		ReflectionHelpers.setStaticField(SettingCache.class, "instance", null);
	}

	/** The launcher's broadcast of a long-click event, delivered on the main looper. */
	public static void launcherSays(String event) {
		// sendBroadcast only queues the delivery; idling the main looper runs the receiver before
		// this returns.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EVENT).putExtra("event", event));
		shadowOf(getMainLooper()).idle();
	}

	public CameraWallpaper wallpaper() {
		// The running ApplicationListener, cast because the backend holds it as the interface.
		return (CameraWallpaper) service.getLiveWallpaper().getApplicationListener();
	}

	public void resize(int width, int height) {
		// Goes through the backend's surface callback, as a real size change would.
		graphics.onSurfaceChanged(gl10, width, height);
	}

	/** One frame, a few milliseconds after the last one; returns its frame time in seconds. */
	public float frame() {
		try {
			// The sleep keeps each frame's delta above zero and at least 10 ms, which the rate
			// tests divide by.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(gl10);
		// The delta the backend measured for this frame.
		return Gdx.graphics.getDeltaTime();
	}

	/** Runs frames until the scene draws; fails after twenty seconds. */
	public void loadScene() {
		// Wall-clock deadline; each pass renders a frame, which lets the asset manager load
		// another step.
		long end = System.currentTimeMillis() + 20000;
		while (drawCalls() == 0) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the scene did not load");
			}
			frame();
		}
	}

	/** How many draw calls have reached the GL stand-in so far. */
	public long drawCalls() {
		// Counts every glDrawElements the mock has recorded since it was made, so callers take
		// differences around frames.
		return mockingDetails(gl).getInvocations().stream()
				.filter(invocation -> invocation.getMethod().getName().equals("glDrawElements"))
				.count();
	}
}
