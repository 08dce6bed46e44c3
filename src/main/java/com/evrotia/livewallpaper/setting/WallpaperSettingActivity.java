/*
 * Builds the wallpaper settings screen from three parts: action rows dispatched through
 * MainClickListener, a row of recommended-app tiles built from two parallel resource arrays, and
 * two speed items that open reusable seek-bar dialogs. The static helpers choose a store from the
 * uid string resource via getChannel, then either launch that store or show a toast explaining why
 * they cannot. Speed summaries are read from SettingCache when the screen is created; after that,
 * the dialogs update the summaries and persist new values themselves.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.R;

public class WallpaperSettingActivity extends Activity implements View.OnClickListener,
		SettingItemCallback {

	private RelativeLayout downloadLayout;
	private RelativeLayout rateLayout;
	private RelativeLayout followLayout;

	private TextView moreText;
	private LinearLayout moreLayout;

	private static int counter = 0;

	private String title;
	/**
	 * Kept across clicks so that each dialog is built once; the dialog subclasses also reach these
	 * fields to dismiss themselves on back.
	 */
	SeekBarDialog cameraSpeedDialog;
	SeekBarDialog slingSpeedDialog;
	private DeskSettingItemBaseView cameraSpeedItem;
	private DeskSettingItemBaseView slingSpeedItem;

	private final static String downloadPath = Environment.getExternalStorageDirectory()
			+ "/NextLauncher_Data/download/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		downloadLayout = findViewById(R.id.setting_download);
		rateLayout = findViewById(R.id.setting_rate);
		followLayout = findViewById(R.id.setting_follow_us);
		moreText = findViewById(R.id.sett_conf_get_more_id);
		moreLayout = findViewById(R.id.sett_conf_more_ly_id);

		MainClickListener mainClickListener = new MainClickListener(this);

		downloadLayout.setOnClickListener(mainClickListener);
		rateLayout.setOnClickListener(mainClickListener);
		followLayout.setOnClickListener(mainClickListener);
		moreText.setOnClickListener(mainClickListener);

		int iconId = 0;
		String iconName = "";
		String packageName = "";

		String[] arrayIconId = getResources().getStringArray(R.array.app_icon_id);

		String[] arrayPackageName = getResources().getStringArray(R.array.app_pkg_name);

		LayoutInflater inflater = LayoutInflater.from(WallpaperSettingActivity.this);
		int size = arrayIconId.length;
		String pkg = getPackageName();
		View itemView = null;
		// Both arrays are read with the same index, so the package-name array must be at least as
		// long as the icon array, or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < size; i++) {
			iconName = arrayIconId[i];
			// getIdentifier returns 0 when no drawable has that name.
			iconId = getResources().getIdentifier(iconName, "drawable", pkg);
			packageName = arrayPackageName[i];
			itemView = inflater.inflate(R.layout.recommend_app_grid_item, null);
			ImageView imageView = itemView.findViewById(R.id.appImageView);
			imageView.setImageResource(iconId);
			imageView = itemView.findViewById(R.id.fakeImageView);
			imageView.setImageResource(iconId);

			FrameLayout layout = itemView.findViewById(R.id.clickLayout);
			// The tag carries the package name that AppGridClickListener reads back on tap.
			layout.setTag(packageName);
			// recommendClickListener is set by a field initializer, which runs at construction, so
			// it is already non-null here.
			layout.setOnClickListener(recommendClickListener);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			params.leftMargin = 10;
			// Equal weights split the row evenly between tiles, each with a 10-pixel left margin.
			params.weight = 1;
			moreLayout.addView(itemView, params);
		}
		String str = getResources().getString(R.string.cur_value);

		cameraSpeedItem = this
				.findViewById(R.id.setting_camera_move_speed_id);
		cameraSpeedItem.setOnClickListener(this);

		slingSpeedItem = this
				.findViewById(R.id.setting_camera_sling_move_speed_id);
		slingSpeedItem.setOnClickListener(this);
		// The first getInstance call seeds the cache from preferences, so a saved speed shows
		// here, falling back to 5.
		str = str + " " + SettingCache.getInstance().get("camera_auto_run_speed");
		cameraSpeedItem.setSummary(str);

		str = getResources().getString(R.string.cur_value);
		str = str + " " + SettingCache.getInstance().get("camera_sling_run_speed");
		slingSpeedItem.setSummary(str);
	}

	private View.OnClickListener recommendClickListener = new AppGridClickListener(this);

	// Channel id from resources: 200 = Google Play, 201 = Amazon
	private static int getChannel(Context context) {
		// Starts at 200, so a uid string that is not a number leaves this default channel.
		int channel = 200;
		String strUserID = context.getResources().getString(R.string.uid);
		try {
			channel = Integer.parseInt(strUserID);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Opens the channel's store on a fixed search query when that store app is installed;
	 * otherwise it shows a toast asking the user to install it and launches nothing.
	 */
	static void openMoreWallpapers(WallpaperSettingActivity activity) {
		if (!isMarketInstalled(activity)) {
			if (getChannel(activity) == 201) {
				Toast.makeText(activity,
						activity.getString(R.string.install_amasonmarket_tips),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.install_playmarket_tips),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (getChannel(activity) == 201) {
				intent.setPackage("com.amazon.venezia");
				intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?s="
						+ "com.elrilia.nextlauncher.liverpaper"));
			} else {
				intent.setPackage("com.android.vending");
				intent.setData(Uri.parse("https://play.google.com/store/search?q="
						+ "com.elrilia.nextlauncher.liverpaper"));
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// ActivityNotFoundException means the store could not take the intent and gets a
			// toast; any other failure is only logged.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, activity.getString(R.string.mark_cannot_use),
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens a package's store listing only while a network is connected; offline, it shows a
	 * network-unavailable toast instead. Channels 200 and 201 go through startMarketDetail, and
	 * any other channel opens the Play web page with a plain view intent.
	 */
	public static void openAppStore(Context context, String packagename) {
		boolean bIsConnected = false;
		if (context != null) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (conn != null) {
				NetworkInfo netInfo = conn.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnected()) {
					bIsConnected = true;
				}
			}
		}

		if (!bIsConnected) {
			Toast.makeText(context, R.string.networkunavailible, Toast.LENGTH_SHORT).show();
		} else if (getChannel(context) == 200) {
			startMarketDetail(context, packagename);
		} else if (getChannel(context) == 201) {
			startMarketDetail(context, packagename);
		} else {
			String url = "https://play.google.com/store/apps/details?id=" + packagename;
			if (context != null && url != null && !"".equals(url.trim())) {
				Uri uri = Uri.parse(url);
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Callers pass the application context, and starting an activity from a
					// non-activity context needs FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	static boolean isMarketInstalled(Context context) {
		String packagename = "com.android.vending";
		// Unknown channels keep the Play store package as the one to check.
		switch (getChannel(context)) {
			case 200 :
				packagename = "com.android.vending";
				break;
			case 201 :
				packagename = "com.amazon.venezia";
				break;

			default :
				break;
		}

		return isPackageInstalled(context, packagename);
	}

	private static boolean startMarketDetail(Context context, String packagename) {
		boolean bRet = false;
		if (isMarketInstalled(context)) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (getChannel(context) == 201) {
				String marketDetailUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packagename;
				intent.setPackage("com.amazon.venezia");
				intent.setData(Uri.parse(marketDetailUrl));
			} else {
				String url = "market://details?id=" + packagename;
				intent.setPackage("com.android.vending");
				intent.setData(Uri.parse(url));
			}

			// Needed because callers may pass the application context rather than an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				bRet = true;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, R.string.mark_cannot_use, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getChannel(context) == 201) {
				Toast.makeText(context,
						context.getString(R.string.install_amasonmarket_tips), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, context.getString(R.string.install_playmarket_tips),
						Toast.LENGTH_SHORT).show();
			}
		}

		return bRet;
	}

	/**
	 * createPackageContext throws NameNotFoundException for a package that is not installed, so
	 * reaching the next line means the package exists; any exception counts as not installed.
	 */
	private static boolean isPackageInstalled(Context context, String packagename) {
		boolean bInstalled = false;
		try {
			context.createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY);
			bInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bInstalled;
	}

	/**
	 * Opens a fixed social page in whatever app handles the link; failures, including no handler,
	 * are only logged.
	 */
	public final void openFacebookPage() {
		String strUri = "http://www.social.example/sampleapp";
		Uri uri = Uri.parse(strUri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean onSettingItemClick(DeskSettingItemBaseView item) {
		return false;
	}

	/**
	 * Each dialog is built once and reused. addListener skips a listener already registered, so
	 * reopening adds no registration.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
			case R.id.setting_camera_move_speed_id : {
				title = this.getResources().getString(R.string.camera_sett);

				if (cameraSpeedDialog == null) {
					cameraSpeedDialog = new CameraSpeedDialog(this, this, title);
				}

				// The key and default must be set before syncSeekBar and show, because both read
				// the stored value with them, and onCreate does too on the first show.
				cameraSpeedDialog.setPrefKey("camera_auto_run_speed");
				cameraSpeedDialog.setCancelable(false);
				cameraSpeedDialog.addListener(this);
				cameraSpeedDialog.setItem(cameraSpeedItem);
				cameraSpeedDialog.setDefaultValue("5");
				// Only the camera dialog registers SettingCache as a callback, but both dialogs
				// write the cache directly when OK is pressed.
				cameraSpeedDialog.addListener(SettingCache.getInstance());
				SeekBarDialog.noop();
				// Refreshes the bar from preferences when the dialog is reopened; before the first
				// show the bar does not exist yet, and onCreate sets it instead.
				cameraSpeedDialog.syncSeekBar();
				if (!cameraSpeedDialog.isShowing()) {
					cameraSpeedDialog.show();
				}
				break;
			}
			case R.id.setting_camera_sling_move_speed_id : {
				title = this.getResources().getString(R.string.camera_sett);

				if (slingSpeedDialog == null) {
					slingSpeedDialog = new SlingSpeedDialog(this, this, title);
				}
				slingSpeedDialog.setPrefKey("camera_sling_run_speed");
				slingSpeedDialog.setCancelable(false);
				slingSpeedDialog.addListener(this);
				slingSpeedDialog.setItem(slingSpeedItem);
				slingSpeedDialog.setDefaultValue("5");
				SeekBarDialog.noop();
				slingSpeedDialog.syncSeekBar();
				if (!slingSpeedDialog.isShowing()) {
					slingSpeedDialog.show();
				}
				break;
			}
			default :
				break;
		}
	}
}
