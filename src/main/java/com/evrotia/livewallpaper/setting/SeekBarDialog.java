/*
 * Dialog that edits one integer preference from 1 to 10 with a seek bar scaled by ten, so each
 * whole value spans ten progress steps. Callers set the preference key, default value and setting
 * item, then show it. The first show runs onCreate, which reads the stored value, inflates the
 * layout and sizes it. OK stores the value in PrefStore and SettingCache, sets the item's summary
 * and notifies the registered callbacks; cancel only dismisses.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrilia.nextlauncher.liverpaper.nextyellowdunk.R;

import java.util.ArrayList;

class SeekBarDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public LinearLayout dialogLayout;
    private int maxValue;
    private int minValue;
    private SeekBar seekBar;
    private TextView valueText;
    private String title;
    private String prefKey;
    private String defaultValue;
    private ArrayList<SettingItemCallback> listeners;
    private DeskSettingItemBaseView settingItem;
    private int itemId;
    private int selectedValue;
    private int lastProgress;
	public Context context;

    public SeekBarDialog(Context context,int itemId, String title) {
        super(context, R.style.SettingDialog);
        maxValue = 10;
        minValue = 1;
        prefKey = "";
        listeners = new ArrayList<>();
        this.context = context;
        this.title = title;
        this.itemId = itemId;
    }

    /**
     * Value 5 maps to progress (5 - 1) * 10 = 40, and the top value 10 maps to 90, which is the
     * bar's max.
     */
    private int valueToProgress(int value)
    {
        return (value - minValue) * 10;
    }

    /**
     * Integer division drops partial steps: progress 47 gives 47 / 10 + 1 = 5.
     */
    private int progressToValue(int progress)
    {
        return progress / 10 + minValue;
    }

    public final void setItem(DeskSettingItemBaseView item)
    {
        settingItem = item;
    }

    public final void addListener(SettingItemCallback settingItemCallback)
    {
        if (!listeners.contains(settingItemCallback))
            listeners.add(settingItemCallback);
    }

    public final void setDefaultValue(String value)
    {
        defaultValue = value;
    }

    /**
     * Re-reads the stored value so that a reused dialog shows the saved setting. prefKey and
     * defaultValue must be set first, and Integer.parseInt throws NumberFormatException on a
     * non-numeric stored string. Before the first show seekBar is still null, so only the
     * preference read happens.
     */
    public final void syncSeekBar()
    {
		PrefStore.getInstance();
		int value = Integer.parseInt(PrefStore.getString(prefKey, defaultValue));
        if (seekBar != null)
        {
            seekBar.setMax((maxValue - minValue) * 10);
            seekBar.setProgress(valueToProgress(value));
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    public final void setPrefKey(String key)
    {
        prefKey = key;
    }

    public static void noop()
    {
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.desk_setting_dialog_singleormulti_ok_btn: 
            dismiss();
            // Reading the bar after dismiss is fine: it still holds its last, snapped position.
            selectedValue = progressToValue(seekBar.getProgress());
            String value = String.valueOf(selectedValue);
            // The summary becomes the bare number, whereas the activity's initial summary prefixes
            // the cur_value string.
            settingItem.setSummary(value);
			PrefStore.getInstance();
			PrefStore.putString(prefKey,value);
			SettingCache.getInstance();
			SettingCache.put(prefKey, value);
            // Callbacks run after the value is persisted and cached, so they see the new value.
            for (SettingItemCallback listener : listeners) {
                listener.onSettingItemClick(settingItem);
            }
            break;

        case R.id.desk_setting_dialog_singleormulti_cancel_btn: 
            dismiss();
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
		int value = 0;
		if (context != null) {
 			PrefStore.getInstance();
            value = Integer.parseInt(PrefStore.getString(prefKey, defaultValue));
			View view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.seekbar_one,null);

			dialogLayout = view.findViewById(R.id.dialog_layout);

			TextView textView = view
					.findViewById(R.id.desk_setting_dialog_singleormulti_title);
			textView.setText(title);

			seekBar = view.findViewById(android.R.attr.label);
			seekBar.setMax((maxValue - minValue) * 10);
			seekBar.setProgress(valueToProgress(value));
			seekBar.setOnSeekBarChangeListener(this);

			valueText = view.findViewById(android.R.attr.icon);
			valueText.setText(String.valueOf(value));

			view.findViewById(R.id.desk_setting_dialog_singleormulti_ok_btn).setOnClickListener(this);
			view.findViewById(R.id.desk_setting_dialog_singleormulti_cancel_btn).setOnClickListener(this);

			// Width is the shorter screen side minus the dialog padding dimension, which keeps the
			// dialog the same width in portrait and landscape.
			if (view != null && dialogLayout != null && context != null) {
			int width = 0;
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (dm.widthPixels > dm.heightPixels) {
				width = dm.heightPixels - (int)context.getResources().getDimension(R.dimen.dialog_padding_width);
			} else {
				width = dm.widthPixels - (int)context.getResources().getDimension(R.dimen.dialog_padding_width);
			}
			dialogLayout.getLayoutParams().width = width;
		    }
			setContentView(view);
	    }
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        valueText.setText(String.valueOf(progressToValue(progress)));
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
        // Remembers the starting position so that onStopTrackingTouch can tell which way the drag
        // went.
        lastProgress = seekbar.getProgress();
    }

    /**
     * Snaps to a multiple of ten: a drag that ends at or below where it started rounds down,
     * otherwise it rounds up, capped at 90. Starting from 40, releasing at 43 gives 50 and
     * releasing at 37 gives 30.
     */
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        int progress = seekbar.getProgress();
        boolean roundDown = progress <= lastProgress;
        int snapped = progress / 10 * 10;
        if (!roundDown)
            snapped = Math.min(snapped + 10, valueToProgress(maxValue));
        seekBar.setProgress(snapped);
    }

}
