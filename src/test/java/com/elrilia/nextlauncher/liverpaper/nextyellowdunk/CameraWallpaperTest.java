/*
 * Runs the wallpaper through WallpaperDriver and checks what it draws, how fast its camera turns
 * under each speed setting, the long-click swing and its return, the camera chosen on resize, and
 * that its broadcast receiver is registered once and removed on dispose. A turn is measured as the
 * change in the camera's angle about its target per second of frame time.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.evrotia.livewallpaper.setting.SettingCache;
import com.evrotia.livewallpaper.setting.WallpaperSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraWallpaperTest {

	@Before
	public void forgetSettings() {
		// Runs before every test, so no test sees speeds that another test saved.
		WallpaperDriver.forgetSettings();
	}

	@Test
	public void sceneLoadsAndDraws() {
		WallpaperDriver driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		long before = driver.drawCalls();
		driver.frame();
		// One frame of the loaded scene makes 15 glDrawElements calls.
		assertEquals(15, driver.drawCalls() - before);
		// The land's path material takes its own texture, repeated.
		ModelInstance land = ReflectionHelpers.getField(driver.wallpaper(), "land");
		// land is read from a private field by reflection; D-01 is the material id whose diffuse
		// texture is checked.
		TextureAttribute path = (TextureAttribute) land.getMaterial("D-01").get(TextureAttribute.Diffuse);
		assertEquals(TextureWrap.Repeat, path.textureDescription.texture.getUWrap());
	}

	@Test
	public void cameraAutoRunsFasterAtAHigherSetting() {
		// Rebuilds the singleton that forgetSettings cleared, so put has an instance to write to.
		SettingCache.getInstance();
		SettingCache.put("camera_auto_run_speed", "2");
		WallpaperDriver driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		// Speed 2 times AUTO_RUN_DEGREES 2 gives 4 degrees a second, within 0.05.
		assertEquals(4f, turnRate(driver), 0.05f);

		SettingCache.put("camera_auto_run_speed", "8");
		// The speed is read again on resize, so a new setting needs a resize before it takes
		// effect.
		driver.resize(480, 800);
		// Speed 8 gives 16 degrees a second; the tolerance widens with the rate.
		assertEquals(16f, turnRate(driver), 0.2f);
	}

	@Test
	public void swipeFlingsInItsDirectionScaledBySlingSpeed() throws InterruptedException {
		SettingCache.getInstance();
		SettingCache.put("camera_sling_run_speed", "1");
		WallpaperDriver driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		// The default auto-run speed, 5, times 2 degrees.
		float autoRun = 10f;
		// A swipe of 35 px either way must add no fling at all.
		assertEquals(autoRun, rateAfterSwipe(driver, 35), 0.1f);
		assertEquals(autoRun, rateAfterSwipe(driver, -35), 0.1f);

		float slow = rateAfterSwipe(driver, 200) - autoRun;
		assertTrue("a right swipe adds " + slow, slow > 0);
		// A two-second frame shrinks what is left of the first fling by exp(-6), about 0.25%,
		// before the second swipe.
		Thread.sleep(2000);
		driver.frame();

		SettingCache.put("camera_sling_run_speed", "10");
		// The resize makes the new sling speed take effect.
		driver.resize(480, 800);
		float fast = rateAfterSwipe(driver, -200) - autoRun;
		// Ten times the sling speed, the other way; the swipes' real durations differ a little.
		assertEquals(-10f * slow, fast, 5f * slow);
	}

	@Test
	public void longClickSwingsToTheCloseViewAndBack() {
		WallpaperDriver driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		CameraWallpaper wallpaper = driver.wallpaper();
		// long_click is neither of the receiver's events, so the camera must not swing.
		WallpaperDriver.launcherSays("long_click");
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		driver.frame();
		assertFalse(wallpaper.cameraPosition.epsilonEquals(SceneConstants.portraitLongClickPosition, 1f));

		// Copies are taken because the wallpaper's vectors change in place.
		Vector3 position = wallpaper.cameraPosition.cpy();
		Vector3 target = wallpaper.cameraTarget.cpy();

		WallpaperDriver.launcherSays("long_click_start");
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		driver.frame();
		// With half the second gone, the position must be halfway along a straight line to the
		// close view.
		assertNear(position.cpy().lerp(SceneConstants.portraitLongClickPosition, 0.5f),
				wallpaper.cameraPosition);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		driver.frame();
		assertNear(SceneConstants.portraitLongClickPosition, wallpaper.cameraPosition);
		assertNear(SceneConstants.longClickTarget, wallpaper.cameraTarget);

		// A drag to the right edge turns the aim 55 degrees about the vertical axis.
		Gdx.input.getInputProcessor().touchDragged(480, 400, 0);
		double turn = Math.toRadians(55);
		assertNear(new Vector3((float) (3 * Math.cos(turn)), 2f, (float) (-3 * Math.sin(turn))),
				wallpaper.cameraTarget);
		driver.frame();
		// The drag turns only the aim; the position stays at the close view.
		assertNear(SceneConstants.portraitLongClickPosition, wallpaper.cameraPosition);

		WallpaperDriver.launcherSays("long_click_end");
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		driver.frame();
		// One second after the end, the camera is back at the saved view within 1e-3, and the
		// drag's turn is undone.
		assertNear(position, wallpaper.cameraPosition);
		assertNear(target, wallpaper.cameraTarget);
	}

	@Test
	public void resizePicksTheCameraResetsTheViewAndReadsTheSpeeds() {
		WallpaperDriver driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		driver.frame();
		// 480 by 800 is portrait, so the field of view is 67 degrees.
		assertEquals(67f, camera(driver).fieldOfView, 0f);

		// The sling speed saved in the settings screen: progress 80 is 9.
		WallpaperSettingActivity settings = Robolectric.buildActivity(WallpaperSettingActivity.class)
				.setup().get();
		// Saves the sling speed through the settings dialog itself rather than through
		// SettingCache.put.
		settings.findViewById(R.id.setting_camera_sling_move_speed_id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(android.R.attr.label)).setProgress(80);
		dialog.findViewById(R.id.desk_setting_dialog_singleormulti_ok_btn).performClick();

		// A square surface gets the landscape camera.
		driver.resize(800, 800);
		assertEquals(45f, camera(driver).fieldOfView, 0f);
		// The resize resets the view to the presets exactly, since Vector3 equals compares
		// components.
		assertEquals(CameraPresets.defaultPosition, driver.wallpaper().cameraPosition);
		assertEquals(CameraPresets.defaultTarget, driver.wallpaper().cameraTarget);
		assertEquals("9", driver.wallpaper().getSlingRunSpeed());

		driver.resize(480, 800);
		assertEquals(67f, camera(driver).fieldOfView, 0f);
	}

	@Test
	public void resumeKeepsOneReceiverAndDisposeUnregistersIt() {
		WallpaperDriver driver = new WallpaperDriver(480, 800);
		driver.loadScene();
		// Loading registers exactly one receiver for the launcher's event action.
		assertEquals(1, receivers());
		driver.wallpaper().resume();
		// resume must not add a second one.
		assertEquals(1, receivers());
		driver.wallpaper().dispose();
		assertEquals(0, receivers());
	}

	/**
	 * Counts the receivers whose filters match an intent with the event action.
	 */
	private static int receivers() {
		return shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(WallpaperDriver.EVENT)).size();
	}

	private static PerspectiveCamera camera(WallpaperDriver driver) {
		return ReflectionHelpers.getField(driver.wallpaper(), "camera");
	}

	/** The turn after a swipe of dx pixels in about 300 ms, in degrees per second of frame time. */
	private static float rateAfterSwipe(WallpaperDriver driver, int dx) {
		// Feeds the touches straight to the input processor, bypassing the engine's touch path; a
		// dx of 200 over the 300 ms wait is about 667 px a second.
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown(240, 400, 0, 0);
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		input.touchUp(240 + dx, 400, 0, 0);
		float before = angle(driver.wallpaper());
		float time = driver.frame();
		return (angle(driver.wallpaper()) - before) / time;
	}

	/** The camera's turn about its target over ten frames, in degrees per second of frame time. */
	private static float turnRate(WallpaperDriver driver) {
		// Ten frames of at least 10 ms each; dividing by their summed frame times gives degrees a
		// second.
		float before = angle(driver.wallpaper());
		float time = 0;
		for (int i = 0; i < 10; i++) {
			time += driver.frame();
		}
		return (angle(driver.wallpaper()) - before) / time;
	}

	private static float angle(CameraWallpaper wallpaper) {
		// atan2 of x over z: the default view's offset (0, 7, 20) reads 0 degrees, and a span that
		// crosses ±180 would jump by 360.
		Vector3 offset = wallpaper.cameraPosition.cpy().sub(wallpaper.cameraTarget);
		return (float) Math.toDegrees(Math.atan2(offset.x, offset.z));
	}

	private static void assertNear(Vector3 expected, Vector3 actual) {
		// Each component must be within 1e-3.
		assertTrue("expected " + expected + " but was " + actual, expected.epsilonEquals(actual, 1e-3f));
	}
}
