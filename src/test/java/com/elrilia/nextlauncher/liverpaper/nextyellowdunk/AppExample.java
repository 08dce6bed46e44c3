/*
 * Drives one WallpaperDriver through a scripted session and prints the camera after each step. It
 * then walks the settings screen's views and prints their text.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evrotia.livewallpaper.setting.WallpaperSettingActivity;

/**
 * The app as a user meets it, under Robolectric: the wallpaper service started as Android starts
 * it, swiped and long-clicked as the launcher would, then the settings screen. Run it with
 * mvn -q test -Dtest=AppExample (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

	private WallpaperDriver driver;

	@Test
	public void run() throws InterruptedException {
		driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		// drawCalls is cumulative, so the draw count of a single frame is the difference taken
		// around it.
		long calls = driver.drawCalls();
		driver.frame();
		System.out.println("Wallpaper: the scene draws " + (driver.drawCalls() - calls)
				+ " models a frame");
		show("at start");
		frames(50);
		show("after 50 frames of auto-run");

		// Down at x=100 and up at x=400 about 150 ms later makes a 300 px swipe of roughly 2000 px
		// a second; each touch is followed by a frame.
		touch(MotionEvent.ACTION_DOWN, 100);
		Thread.sleep(150);
		touch(MotionEvent.ACTION_UP, 400);
		show("after a 300 px swipe to the right");
		frames(50);
		show("50 frames later");

		WallpaperDriver.launcherSays("long_click_start");
		// Advances the main looper's clock by one second, which is how long the swing to the close
		// view takes in CameraWallpaperTest.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		driver.frame();
		show("the launcher's long click started, one second later");
		touch(MotionEvent.ACTION_DOWN, 100);
		// A move while the long click holds drags the aim; it is shown before the finger lifts.
		touch(MotionEvent.ACTION_MOVE, 400);
		show("a drag to x=400 during the long click");
		touch(MotionEvent.ACTION_UP, 400);
		WallpaperDriver.launcherSays("long_click_end");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		driver.frame();
		show("the long click ended, one second later");

		WallpaperSettingActivity settings = Robolectric
				.buildActivity(WallpaperSettingActivity.class).setup().get();
		System.out.println("Settings screen:");
		print(settings.findViewById(android.R.id.content), "  ");
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			driver.frame();
		}
	}

	/** A touch on the wallpaper, as the launcher passes it to the engine, then one frame. */
	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Uses the same down and event time, a fixed y of 400 and no meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 400, 0);
		driver.engine.onTouchEvent(event);
		// Recycled once the engine has handled it, which returns it to the pool.
		event.recycle();
		driver.frame();
	}

	private void show(String when) {
		CameraWallpaper wallpaper = driver.wallpaper();
		System.out.printf("  %-52s camera %s looking at %s%n", when + ":", wallpaper.cameraPosition,
				wallpaper.cameraTarget);
	}

	private static void print(View view, String indent) {
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view.getId() == R.id.sett_conf_more_ly_id) {
			System.out.println(indent + ((ViewGroup) view).getChildCount() + " recommended apps");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
