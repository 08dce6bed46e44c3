/*
 * Opens the settings screen fresh for each test with settings forgotten, then clicks its rows.
 * Robolectric's shadows show the intents started, the toasts shown and the speeds stored. Store
 * packages are installed per test because the links depend on which store is present. A subclass
 * swaps the uid resource to exercise the other channel.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.R;
import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.WallpaperDriver;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private WallpaperSettingActivity activity;

	@Before
	public void openScreen() {
		WallpaperDriver.forgetSettings();
		// setup runs the activity through create, start and resume, so its views are shown.
		activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
	}

	@Test
	public void screenShowsItsRowsAppsAndSpeeds() {
		for (int row : new int[] { R.id.setting_download, R.id.setting_rate,
				R.id.setting_follow_us, R.id.sett_conf_get_more_id }) {
			assertTrue(activity.findViewById(row).isShown());
		}
		ViewGroup apps = activity.findViewById(R.id.sett_conf_more_ly_id);
		// The recommended apps, in the order the list must hold them.
		int[] icons = { R.drawable.recommend_launcher, R.drawable.recommend_weather,
				R.drawable.recommend_theme };
		assertEquals(icons.length, apps.getChildCount());
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = apps.getChildAt(i).findViewById(R.id.appImageView);
			// Compares the resource each icon drawable was created from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// Both speeds default to 5.
		assertEquals("Current value: 5", summary(R.id.setting_camera_move_speed_id));
		assertEquals("Current value: 5", summary(R.id.setting_camera_sling_move_speed_id));
	}

	@Test
	public void speedDialogSnapsSavesCancelsAndGoesBack() {
		activity.findViewById(R.id.setting_camera_move_speed_id).performClick();
		SeekBarDialog dialog = activity.cameraSpeedDialog;
		assertTrue(dialog.isShowing());
		// The dialog's SeekBar is found under the id android.R.attr.label, and its value text
		// under android.R.attr.icon.
		SeekBar seekBar = dialog.findViewById(android.R.attr.label);
		// Progress maps to value as progress / 10 + 1: 40 is 5, 50 is 6 and 80 is 9.
		assertEquals(40, seekBar.getProgress());

		// Letting go above where the drag began rounds up to a whole value, below it rounds down.
		drag(dialog, seekBar, 47);
		assertEquals(50, seekBar.getProgress());
		assertEquals("6", ((TextView) dialog.findViewById(android.R.attr.icon)).getText());
		// Going from 50 to 43 ends at 40.
		drag(dialog, seekBar, 43);
		assertEquals(40, seekBar.getProgress());
		drag(dialog, seekBar, 47);
		// OK saves 6 to both PrefStore and SettingCache, closes the dialog and writes the bare
		// value into the row's summary.
		dialog.findViewById(R.id.desk_setting_dialog_singleormulti_ok_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("6", PrefStore.getString("camera_auto_run_speed", null));
		assertEquals("6", SettingCache.get("camera_auto_run_speed"));
		assertEquals("6", summary(R.id.setting_camera_move_speed_id));

		activity.findViewById(R.id.setting_camera_move_speed_id).performClick();
		// The same dialog object is reused, and it reopens at the saved 50.
		assertEquals(50, seekBar.getProgress());
		seekBar.setProgress(90);
		// Cancel closes the dialog without saving the bar's new 90.
		dialog.findViewById(R.id.desk_setting_dialog_singleormulti_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("6", PrefStore.getString("camera_auto_run_speed", null));

		activity.findViewById(R.id.setting_camera_move_speed_id).performClick();
		// Back closes the dialog too.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateOpensTheStorePageOfThisAppOnlyOnline() {
		// Makes the store's package look installed to the package manager.
		installStore("com.android.vending");
		activity.findViewById(R.id.setting_rate).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The rate link names this app's own package and is aimed at the store package.
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
		assertEquals("com.android.vending", intent.getPackage());

		// With no active network, the click starts nothing and shows the network toast instead.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		activity.findViewById(R.id.setting_rate).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.networkunavailible), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followUsOpensTheSocialPage() {
		activity.findViewById(R.id.setting_follow_us).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.social.example/sampleapp", intent.getDataString());
	}

	@Test
	public void moreWallpapersSearchesTheChannelsStore() {
		// With no store installed, nothing starts and a toast asks the user to install the store.
		activity.findViewById(R.id.sett_conf_get_more_id).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.install_playmarket_tips),
				ShadowToast.getTextOfLatestToast());

		installStore("com.android.vending");
		activity.findViewById(R.id.sett_conf_get_more_id).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.vending", intent.getPackage());
		assertEquals("https://play.google.com/store/search?q=com.elrilia.nextlauncher.liverpaper",
				intent.getDataString());

		// Both stores are now installed; the uid 201 build still picks its own store and link.
		installStore("com.amazon.venezia");
		WallpaperSettingActivity amazon = Robolectric.buildActivity(AmazonChannelActivity.class)
				.setup().get();
		amazon.findViewById(R.id.sett_conf_get_more_id).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.amazon.venezia", intent.getPackage());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?s=com.elrilia.nextlauncher.liverpaper",
				intent.getDataString());
	}

	@Test
	public void downloadOpensTheLaunchersStorePage() {
		installStore("com.android.vending");
		activity.findViewById(R.id.setting_download).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The download row opens the launcher's page, not this app's, in a new task.
		assertEquals("market://details?id=com.elrilia.nextlauncher", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void recommendedAppOpensItsStorePage() {
		installStore("com.android.vending");
		ViewGroup apps = activity.findViewById(R.id.sett_conf_more_ly_id);
		// The second row, whose click target opens the weather app's page.
		apps.getChildAt(1).findViewById(R.id.clickLayout).performClick();
		assertEquals("market://details?id=com.example.recommended.weather",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	/** The same screen in a build for the Amazon channel (uid 201). */
	public static class AmazonChannelActivity extends WallpaperSettingActivity {
		/**
		 * Wraps the real resources so that only the uid string changes; every other lookup reads
		 * through.
		 */
		@Override
		public Resources getResources() {
			Resources resources = super.getResources();
			return new Resources(resources.getAssets(), resources.getDisplayMetrics(),
					resources.getConfiguration()) {
				@Override
				public String getString(int id) {
					return id == R.string.uid ? "201" : super.getString(id);
				}
			};
		}
	}

	private void installStore(String packageName) {
		PackageInfo store = new PackageInfo();
		store.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(store);
	}

	/**
	 * Plays a drag as the dialog's listener sees it: start, a move to the new progress, then stop.
	 */
	private static void drag(SeekBarDialog dialog, SeekBar seekBar, int progress) {
		dialog.onStartTrackingTouch(seekBar);
		seekBar.setProgress(progress);
		dialog.onStopTrackingTouch(seekBar);
	}

	private String summary(int row) {
		ViewGroup item = activity.findViewById(row);
		// The summary is read from the row's last child.
		return ((TextView) item.getChildAt(item.getChildCount() - 1)).getText().toString();
	}
}
