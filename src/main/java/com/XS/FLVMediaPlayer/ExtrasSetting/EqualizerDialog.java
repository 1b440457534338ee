/*
 * Shows an audio equalizer dialog whose band sliders, circular bass control and preset spinner
 * drive Equalizer and BassBoost effects on audio session 0. The constructor inflates the layout
 * and starts every control disabled. It then creates the effects, releasing any held by an earlier
 * dialog through the static fields, and hides sliders for bands the device lacks. The enable
 * button toggles the controls. Picking a preset writes fixed band levels, then refresh reads the
 * levels back into the sliders, and the chosen preset is stored in the "mp4" preferences so the
 * next dialog lists it first.
 */
package com.XS.FLVMediaPlayer.ExtrasSetting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.XS.FLVMediaPlayer.R;

/**
 * Listens to its own sliders and bass bar. The effects and slider array are static, so a newly
 * built dialog takes them over from any earlier one.
 */
public class EqualizerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener,
		CompoundButton.OnCheckedChangeListener, CircularSeekBar.OnCircularSeekBarChangeListener {
	/**
	 * Stays null when creation fails and no earlier dialog made one; syncSliders, applyPreset,
	 * refresh and onProgressChanged check for that before use.
	 */
	@SuppressLint("NewApi")
	static Equalizer equalizer;
	@SuppressLint("NewApi")
	static BassBoost bassBoostEffect;

	Context context = null;
	View view = null;

	static Button enabledButton;

	TextView bassBoostLabel = null;
	TextView[] sliderLabels = new TextView[5];

	SharedPreferences preferences;
	TextView statusLabel;
	static CircularSeekBar bassBoostBar;

	static SeekBar[] sliders = new SeekBar[5];
	/**
	 * Device band limits from getBandLevelRange. Before any equalizer exists they are 0 and 100,
	 * which makes a slider's level equal its progress.
	 */
	static int bandLevelMin;
	static int bandLevelMax = 100;
	/**
	 * Stays 0 if no equalizer was ever created; the constructor, syncSliders and applyPreset use
	 * at most five bands.
	 */
	static int bandCount;
	/**
	 * Each index is a preset number and a row of presetLevels; the constructor may swap one name
	 * into slot 0, but preset numbers keep this order.
	 */
	private String[] presetNames = { "Normal", "HipHop", "Rock", "Dance",
			"Pop", "Latin", "Metal", "Classical", "Flat" };

	public class PresetListener implements AdapterView.OnItemSelectedListener {

		/**
		 * Maps the row back to a preset number and applies it. The shown name is saved under
		 * "showz" on every call, the number under "slt" only from the second call on.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Row 0 and the saved preset's row traded names, so they trade presets too.
			int preset = pos == 0 ? savedPreset : pos == savedPreset ? 0 : pos;
			applyPreset(preset);
			prefsEditor = preferences.edit();
			prefsEditor.putString("showz", presetSpinner.getItemAtPosition(pos)
					.toString());
			prefsEditor.commit();

			// the first selection comes from the initial layout, so it is not saved
			if (selectionCount >= 1) {
				prefsEditor.putInt("slt", preset);
				prefsEditor.commit();
			} else
				selectionCount++;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Only ever reaches 1; it records that the initial selection has passed.
	 */
	int selectionCount = 0;
	/**
	 * The preset whose name was moved to row 0 (0 when none was saved).
	 */
	int savedPreset = 0;
	private Spinner presetSpinner;
	SharedPreferences.Editor prefsEditor;

	/**
	 * UI toggle state only, separate from the equalizer's own enabled flag.
	 */
	boolean enabled = false;

	public EqualizerDialog(Context context) {
		super(context);
		this.context = context;
		LayoutInflater factory = LayoutInflater.from(context);
		view = factory.inflate(R.layout.equalizer, null);
		// Wrap-content width and a fixed height of 400 pixels.
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, 400);
		view.setLayoutParams(lp);
		setView(view);

		enabledButton = (Button) view.findViewById(R.id.enabled);
		statusLabel = (TextView) view.findViewById(R.id.Select_Type);
		bassBoostBar = (CircularSeekBar) view.findViewById(R.id.bass_boost);
		bassBoostBar.setOnSeekBarChangeListener(this);

		bassBoostLabel = (TextView) view.findViewById(R.id.bass_boost_label);

		sliders[0] = (SeekBar) view.findViewById(R.id.slider_1);
		sliderLabels[0] = (TextView) view.findViewById(R.id.slider_label_1);

		sliders[1] = (SeekBar) view.findViewById(R.id.slider_2);
		sliderLabels[1] = (TextView) view.findViewById(R.id.slider_label_2);

		sliders[2] = (SeekBar) view.findViewById(R.id.slider_3);
		sliderLabels[2] = (TextView) view.findViewById(R.id.slider_label_3);

		sliders[3] = (SeekBar) view.findViewById(R.id.slider_4);
		sliderLabels[3] = (TextView) view.findViewById(R.id.slider_label_4);

		sliders[4] = (SeekBar) view.findViewById(R.id.slider_5);
		sliderLabels[4] = (TextView) view.findViewById(R.id.slider_label_5);

		presetSpinner = (Spinner) view.findViewById(R.id.spinner1);

		// Every control starts disabled and greyed until the enable button is pressed.
		presetSpinner.setEnabled(false);
		sliders[0].setEnabled(false);
		sliders[1].setEnabled(false);
		sliders[2].setEnabled(false);
		sliders[3].setEnabled(false);
		sliders[4].setEnabled(false);
		sliderLabels[0].setTextColor(Color.parseColor("#ffbbbbb1"));
		sliderLabels[1].setTextColor(Color.parseColor("#ffbbbbb1"));
		sliderLabels[2].setTextColor(Color.parseColor("#ffbbbbb1"));
		sliderLabels[3].setTextColor(Color.parseColor("#ffbbbbb1"));
		sliderLabels[4].setTextColor(Color.parseColor("#ffbbbbb1"));
		bassBoostLabel.setTextColor(Color.parseColor("#ffbbbbb1"));

		bassBoostBar.setEnabled(false);

		enabledButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips the toggle and switches the spinner, sliders and bass bar together,
				// recolouring labels and the status text to match.
				if (enabled == false) {
					enabled = true;
					enabledButton.setBackgroundResource(R.drawable.check);
					presetSpinner.setEnabled(true);
					sliders[0].setEnabled(true);
					sliders[1].setEnabled(true);
					sliders[2].setEnabled(true);
					sliders[3].setEnabled(true);
					sliders[4].setEnabled(true);
					bassBoostBar.setEnabled(true);
					sliderLabels[0].setTextColor(Color.parseColor("#FFFFFF"));
					sliderLabels[1].setTextColor(Color.parseColor("#FFFFFF"));
					sliderLabels[2].setTextColor(Color.parseColor("#FFFFFF"));
					sliderLabels[3].setTextColor(Color.parseColor("#FFFFFF"));
					sliderLabels[4].setTextColor(Color.parseColor("#FFFFFF"));
					bassBoostLabel.setTextColor(Color.parseColor("#FFFFFF"));
					statusLabel.setText(R.string.enabled);

				} else {

					enabled = false;
					enabledButton.setBackgroundResource(R.drawable.uncheck);
					presetSpinner.setEnabled(false);
					sliders[0].setEnabled(false);
					sliders[1].setEnabled(false);
					sliders[2].setEnabled(false);
					sliders[3].setEnabled(false);
					sliders[4].setEnabled(false);

					sliderLabels[0]
							.setTextColor(Color.parseColor("#ffbbbbb1"));
					sliderLabels[1]
							.setTextColor(Color.parseColor("#ffbbbbb1"));
					sliderLabels[2]
							.setTextColor(Color.parseColor("#ffbbbbb1"));
					sliderLabels[3]
							.setTextColor(Color.parseColor("#ffbbbbb1"));
					sliderLabels[4]
							.setTextColor(Color.parseColor("#ffbbbbb1"));
					bassBoostLabel.setTextColor(Color.parseColor("#ffbbbbb1"));
					bassBoostBar.setEnabled(false);
					statusLabel.setText(R.string.disabled);

				}

			}
		});

		presetSpinner.setOnItemSelectedListener(new PresetListener());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, presetNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		presetSpinner.setAdapter(adapter);
		try {
			// Priority 0 on audio session 0; on failure equalizer keeps an earlier dialog's effect,
			// or stays null and the checks below skip band setup.
			Equalizer previous = equalizer;
			// Ordering matters: creating the new effect before releasing the old one means a
			// failed creation leaves the previous effect in place.
			equalizer = new Equalizer(0, 0);
			// the earlier dialog's effect is released once this one holds the engine
			if (previous != null)
				previous.release();
		} catch (Exception ex) {
			Log.e("EqualizerDialog", "equalizer unavailable", ex);
		}

		// Reads the device's band count and level range, then wires up to five sliders, labelling
		// each with its frequency range and a starting level of 0.
		if (equalizer != null) {
			equalizer.setEnabled(true);
			bandCount = equalizer.getNumberOfBands();
			short[] bandRange = equalizer.getBandLevelRange();
			bandLevelMin = bandRange[0];
			bandLevelMax = bandRange[1];
		

			for (int i = 0; i < bandCount && i < 5; i++) {
				int[] freqRange = equalizer.getBandFreqRange((short) i);
				sliders[i].setOnSeekBarChangeListener(this);
				sliderLabels[i]
						.setText(formatBandRange(freqRange) + "    " + 0);
			}
		}
		// Hides sliders beyond the band count; while bandCount is still 0, all five go.
		for (int i = bandCount; i < 5; i++) {
			sliders[i].setVisibility(View.GONE);
			sliderLabels[i].setVisibility(View.GONE);
		}

		try {
			// Same handover as the equalizer: the old effect is released only after the new one
			// exists.
			BassBoost previous = bassBoostEffect;
			bassBoostEffect = new BassBoost(0, 0);
			if (previous != null)
				previous.release();
		} catch (Exception ex) {
			Log.e("EqualizerDialog", "bass boost unavailable", ex);
		}
		if (bassBoostEffect == null) {
			bassBoostBar.setVisibility(View.GONE);
			bassBoostLabel.setVisibility(View.GONE);
		}

		// Runs before preferences is assigned; refresh does not read it.
		refresh();

		preferences = this.context.getSharedPreferences("mp4",
				Context.MODE_PRIVATE);

		// move the saved preset to the first position of the list
		int selected = preferences.getInt("slt", -1);
		// Example: with 3 saved, the list becomes Dance, HipHop, Rock, Normal, …, and savedPreset
		// 3 lets the listener map row 0 to preset 3 and row 3 to preset 0.
		if (selected != -1) {
			presetNames[0] = presetNames[selected];
			presetNames[selected] = "Normal";
			savedPreset = selected;
		}
	}

	/**
	 * Takes milliHertz, as getBandFreqRange returns, and truncates. 60000 gives "60Hz", 3600000
	 * gives "3kHz", and anything under 1000 gives an empty string.
	 */
	public String formatFrequency(int freq) {
		final int _1Hz = 1000;
		final int _1kHz = 1000000;

		if (freq < _1Hz) {
			return "";
		} else if (freq < _1kHz) {
			return (freq / _1Hz) + "Hz";
		} else {
			return (freq / _1kHz) + "kHz";
		}
	}

	/**
	 * Reads only the first two elements: {60000, 230000} becomes "60Hz-230Hz".
	 */
	public String formatBandRange(int[] freqRange) {
		return formatFrequency(freqRange[0]) + "-"
				+ formatFrequency(freqRange[1]);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void resetBassBoost() {
		// Midpoint used by refresh after every preset.
		bassBoostBar.setProgress(50);
	}

	@Override
	@SuppressLint("NewApi")
	public void onBassBoostChanged(CircularSeekBar circularSeekBar,
			int progress, boolean fromUser) {
		// Progress is used directly as BassBoost strength, and the effect is switched off at 0.
		if (circularSeekBar == bassBoostBar) {
			bassBoostEffect.setEnabled(progress > 0);
			bassBoostEffect.setStrength((short) progress);
			bassBoostLabel.setText("Bass  "+String.valueOf(progress));
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void syncSliders() {
		for (int i = 0; i < bandCount && i < 5; i++) {
			short level = 0;
			if (equalizer != null) {
				level = equalizer.getBandLevel((short) i);
			}
			// Example: range -1500..1500 and level 600 give 60000 / 3000 + 50 = 70.
			// onProgressChanged maps 70 back to 600.
			int lvl = ((100 * level) / (bandLevelMax - bandLevelMin)) + 50;
			sliders[i].setProgress(lvl);
		}
	}

	/**
	 * Nine rows of five band levels in millibels, one row per preset number. Rebuilt on each
	 * applyPreset call.
	 */
	private static int[][] presetLevels;

	@SuppressLint("NewApi")
	public void applyPreset(int preset) {
		presetLevels = new int[9][5];
		presetLevels[0][0] = 600;
		presetLevels[0][1] = 200;
		presetLevels[0][2] = 0;
		presetLevels[0][3] = 200;
		presetLevels[0][4] = 600;

		presetLevels[1][0] = 1100;
		presetLevels[1][1] = 600;
		presetLevels[1][2] = 0;
		presetLevels[1][3] = 600;
		presetLevels[1][4] = 1100;

		presetLevels[2][0] = 1100;
		presetLevels[2][1] = 600;
		presetLevels[2][2] = -200;
		presetLevels[2][3] = 600;
		presetLevels[2][4] = 1100;

		presetLevels[3][0] = 1200;
		presetLevels[3][1] = 0;
		presetLevels[3][2] = 400;
		presetLevels[3][3] = 800;
		presetLevels[3][4] = 200;

		presetLevels[4][0] = -200;
		presetLevels[4][1] = 400;
		presetLevels[4][2] = 1000;
		presetLevels[4][3] = 200;
		presetLevels[4][4] = -400;

		presetLevels[5][0] = 1200;
		presetLevels[5][1] = 400;
		presetLevels[5][2] = -600;
		presetLevels[5][3] = 200;
		presetLevels[5][4] = 1400;

		presetLevels[6][0] = 800;
		presetLevels[6][1] = 200;
		presetLevels[6][2] = 1500;
		presetLevels[6][3] = 600;
		presetLevels[6][4] = 0;

		presetLevels[7][0] = 1100;
		presetLevels[7][1] = 600;
		presetLevels[7][2] = -400;
		presetLevels[7][3] = 800;
		presetLevels[7][4] = 800;

		presetLevels[8][0] = 0;
		presetLevels[8][1] = 0;
		presetLevels[8][2] = 0;
		presetLevels[8][3] = 0;
		presetLevels[8][4] = 0;

		if (equalizer != null) {
			// Preset rows have five entries, one per slider; extra device bands keep their own level.
			for (int i = 0; i < bandCount && i < 5; i++) {
				// Row index is the preset's place in the original order of presetNames, so the
				// table must keep that order and length.
				equalizer.setBandLevel((short) i,
						(short) presetLevels[preset][i]);
			}

		}
		// Every preset also turns bass boost off at zero strength.
		if (bassBoostEffect != null) {
			bassBoostEffect.setEnabled(false);
			bassBoostEffect.setStrength((short) 0);

		}
		// Moves the sliders to the new band levels and the bass bar to 50.
		refresh();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void refresh() {
		syncSliders();
		resetBassBoost();
		// The button is clickable only when an equalizer exists and reports itself enabled.
		enabledButton.setClickable(equalizer != null && equalizer.getEnabled());
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Passes the state on only for the enable button, turning the shared equalizer on or off.
		if (buttonView == enabledButton) {
			equalizer.setEnabled(isChecked);
		}
	}

	/**
	 * fromUser is ignored, so progress set from syncSliders also rewrites the band level and its
	 * label.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (equalizer != null) {
			// Linear map of progress 0–100 onto the band range. Example: progress 70 with
			// -1500..1500 gives -1500 + 3000 × 70 / 100 = 600.
			int level = bandLevelMin
					+ (((bandLevelMax - bandLevelMin) * progress) / 100);
			// Finds which band this slider drives and stops at the first match.
			for (int i = 0; i < bandCount; i++) {
				if (sliders[i] == seekBar) {
					equalizer.setBandLevel((short) i, (short) level);
					String detail = sliderLabels[i].getText().toString();
					// Keeps the frequency text before the first space. Example: "60Hz-230Hz    0"
					// yields "60Hz-230Hz", which is then rejoined with the new level.
					String label = detail.split(" ")[0];
					sliderLabels[i]
							.setText(label + "    " + String.valueOf(level));
					return;
				}
			}
		}

	}

	/**
	 * Touch start and stop need no action, since levels are applied as progress changes.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
