/*
 * Runs EqualizerDialog under Robolectric, with shadows that answer the native equalizer and bass
 * boost parameter reads the way a device would. Each test clears the dialog's static effect
 * fields, builds a plain activity as host, opens the dialog and idles the main looper so posted
 * callbacks run. Most checks go through the dialog's static sliders, enable button, bass ring and
 * effects, and through the "mp4" preferences. The tests cover the enable toggle, preset rows and
 * saved-preset order, slider-to-level mapping, the bass ring, a six-band equalizer, and devices
 * with neither effect.
 */
package com.XS.FLVMediaPlayer.ExtrasSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.XS.FLVMediaPlayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerDialogTest.DeviceEqualizer.class)
public class EqualizerDialogTest {

    /**
     * Robolectric's equalizer with what a device reports: a level range of -1500..1500 millibels,
     * five bands at level 0, and their frequency ranges in milliHertz.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Six edges bound five bands, band i running from edge i to edge i+1. Band 1 is
         * 120000..460000 mHz, that is 120 Hz..460 Hz, the range the slider label test expects.
         */
        static final int[] BAND_EDGES = {30000, 120000, 460000, 1800000, 7000000, 20000000};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // duplicate leaves the caller's buffer position alone. The first int is the parameter
            // id; for band parameters the second int is the band index.
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer value;
            switch (key.getInt(0)) {
                case Equalizer.PARAM_LEVEL_RANGE:
                    // Two shorts, minimum then maximum, in millibels.
                    value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort((short) -1500).putShort((short) 1500);
                    break;
                case Equalizer.PARAM_BAND_LEVEL:
                    value = ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort((short) 0);
                    break;
                case Equalizer.PARAM_BAND_FREQ_RANGE:
                    int band = key.getInt(4);
                    // Low then high frequency of the band, in milliHertz.
                    value = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(BAND_EDGES[band]).putInt(BAND_EDGES[band + 1]);
                    break;
                default:
                    return super.getDefaultParameter(parameter);
            }
            // After the puts the position is at the end, so rewinding lets the reader start at the
            // first value.
            return Optional.of(value.rewind());
        }
    }

    /**
     * A device with a sixth band, beyond the dialog's five sliders and preset columns.
     */
    @Implements(Equalizer.class)
    public static class SixBandEqualizer extends DeviceEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Only the band count changes, to 6; every other parameter comes from DeviceEqualizer.
            if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_NUM_BANDS) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort((short) 6).rewind());
            }
            return super.getDefaultParameter(parameter);
        }
    }

    /**
     * Devices whose equalizer or bass boost can't be used: reading the effect fails, so its
     * constructor throws.
     */
    @Implements(Equalizer.class)
    public static class MissingEqualizer extends DeviceEqualizer {
        @Override
        @Implementation
        protected int native_getParameter(int size, byte[] parameter, int valueSize, byte[] value) {
            // Every parameter read reports an error, which is what makes the effect's constructor
            // throw.
            return AudioEffect.ERROR_INVALID_OPERATION;
        }
    }

    @Implements(BassBoost.class)
    public static class MissingBassBoost extends ShadowAudioEffect {
        @Override
        @Implementation
        protected int native_getParameter(int size, byte[] parameter, int valueSize, byte[] value) {
            return AudioEffect.ERROR_INVALID_OPERATION;
        }
    }

    /**
     * Band levels in millibels, bands 0..4. Before any preset is saved, spinner row 0 applies
     * NORMAL, row 2 ROCK and row 3 DANCE.
     */
    private static final int[] NORMAL = {600, 200, 0, 200, 600};
    private static final int[] ROCK = {1100, 600, -200, 600, 1100};
    private static final int[] DANCE = {1200, 0, 400, 800, 200};

    private Activity player;

    @Before
    public void openPlayer() {
        // as in a new app process, no earlier dialog holds effects
        EqualizerDialog.equalizer = null;
        EqualizerDialog.bassBoostEffect = null;
        // setup takes the activity through create, start and resume, so the dialog has a window to
        // show in.
        player = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens the dialog as the player's equalizer button does.
     */
    private EqualizerDialog open() {
        EqualizerDialog dialog = new EqualizerDialog(player);
        dialog.show();
        // Spinner selection callbacks are posted to the main looper, which runs them only when
        // idled.
        idle();
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Spinner presets(EqualizerDialog dialog) {
        return dialog.findViewById(R.id.spinner1);
    }

    private void choose(EqualizerDialog dialog, int row) {
        // setSelection posts onItemSelected; idling delivers it before the caller asserts.
        presets(dialog).setSelection(row);
        idle();
    }

    private int savedPreset() {
        // -1 means no preset has been saved yet.
        return player.getSharedPreferences("mp4", Context.MODE_PRIVATE).getInt("slt", -1);
    }

    /**
     * The sliders show the table's levels, and the bands hold them to within a slider step.
     */
    private static void assertBands(int[] levels) {
        for (int i = 0; i < 5; i++) {
            // Levels in -1500..1500 map onto 0..100 in integer division: ROCK's 1100 gives
            // 110000/3000 = 36, plus 50, so 86, and -200 gives -6 + 50 = 44. A slider step is
            // 3000/100 = 30 mB, hence the tolerance.
            assertEquals(100 * levels[i] / 3000 + 50, EqualizerDialog.sliders[i].getProgress());
            assertEquals(levels[i], EqualizerDialog.equalizer.getBandLevel((short) i), 30);
        }
    }

    private static void touch(CircularSeekBar bar, float x, float y) {
        // One ACTION_DOWN in the bar's own coordinates is enough, since CircularSeekBar sets
        // progress on a down.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void enableButtonTogglesTheControls() {
        EqualizerDialog dialog = open();
        // The dialog opens with the equalizer off, so the preset spinner starts disabled.
        assertFalse(presets(dialog).isEnabled());

        EqualizerDialog.enabledButton.performClick();
        assertTrue(presets(dialog).isEnabled());
        assertTrue(EqualizerDialog.sliders[4].isEnabled());
        assertTrue(EqualizerDialog.bassBoostBar.isEnabled());
        assertEquals(player.getString(R.string.enabled), dialog.statusLabel.getText().toString());

        EqualizerDialog.enabledButton.performClick();
        assertFalse(presets(dialog).isEnabled());
        assertFalse(EqualizerDialog.sliders[0].isEnabled());
        assertFalse(EqualizerDialog.bassBoostBar.isEnabled());
        assertEquals(player.getString(R.string.disabled), dialog.statusLabel.getText().toString());
    }

    @Test
    public void presetsApplyTheirRowAndTheSavedOneComesFirst() {
        EqualizerDialog dialog = open();
        assertBands(NORMAL);
        // Opening the dialog applies NORMAL without saving anything.
        assertEquals(-1, savedPreset());

        choose(dialog, 2);
        assertBands(ROCK);
        assertEquals(2, savedPreset());
        choose(dialog, 3);
        assertBands(DANCE);
        assertEquals(3, savedPreset());
        dialog.dismiss();

        // Reopening puts the saved preset first: Dance moves to row 0 and Normal to row 3.
        EqualizerDialog again = open();
        assertEquals("Dance", presets(again).getItemAtPosition(0));
        assertEquals("Normal", presets(again).getItemAtPosition(3));
        assertBands(DANCE);
        assertEquals(3, savedPreset());

        choose(again, 3);
        assertBands(NORMAL);
        // The saved value is the preset's place in the original order, not its row: row 3 now
        // holds Normal, so 0 is saved, and row 0, Dance, saves 3.
        assertEquals(0, savedPreset());
        choose(again, 0);
        assertBands(DANCE);
        assertEquals(3, savedPreset());
    }

    @Test
    public void sliderSetsItsBandAndLabel() {
        EqualizerDialog dialog = open();
        // The equalizer is enabled first so slider changes reach the bands.
        EqualizerDialog.enabledButton.performClick();

        EqualizerDialog.sliders[1].setProgress(70);
        // Progress 70 is 20 steps of 30 mB above the middle, so 600; the label joins band 1's
        // range and that level.
        assertEquals(600, EqualizerDialog.equalizer.getBandLevel((short) 1));
        assertEquals("120Hz-460Hz    600", dialog.sliderLabels[1].getText().toString());
    }

    @Test
    public void bassBoostBarSetsStrengthOnlyWhileEnabledAndAPresetTurnsItOff() {
        EqualizerDialog dialog = open();
        CircularSeekBar bar = EqualizerDialog.bassBoostBar;
        float right = bar.getWidth();
        float middle = bar.getHeight() / 2f;

        // The right edge at mid-height is 90 degrees, which is progress 25. While the equalizer is
        // off the bar is disabled and ignores the touch, so the strength stays 0.
        touch(bar, right, middle);
        assertEquals(0, EqualizerDialog.bassBoostEffect.getRoundedStrength());

        EqualizerDialog.enabledButton.performClick();
        touch(bar, right, middle);
        // The same touch once enabled sets strength 25, turns the effect on and updates the label.
        assertEquals(25, EqualizerDialog.bassBoostEffect.getRoundedStrength());
        assertTrue(EqualizerDialog.bassBoostEffect.getEnabled());
        assertEquals("Bass  25", dialog.bassBoostLabel.getText().toString());

        // Row 1 turns bass boost off and zeroes its strength.
        choose(dialog, 1);
        assertFalse(EqualizerDialog.bassBoostEffect.getEnabled());
        assertEquals(0, EqualizerDialog.bassBoostEffect.getRoundedStrength());
    }

    @Test
    @Config(shadows = SixBandEqualizer.class)
    public void presetsSetTheFiveSliderBandsOfALargerEqualizer() {
        EqualizerDialog dialog = open();
        assertBands(NORMAL);

        choose(dialog, 2);
        assertBands(ROCK);
        // Presets and sliders cover bands 0..4 only, so band 5 keeps the 0 the shadow reports.
        assertEquals(0, EqualizerDialog.equalizer.getBandLevel((short) 5));
    }

    @Test
    @Config(shadows = {MissingEqualizer.class, MissingBassBoost.class})
    public void dialogOpensWithoutEqualizerOrBassBoost() {
        open();
        // With both effects unavailable the dialog still opens, the enable button can't be clicked
        // and the bass ring is hidden.
        assertFalse(EqualizerDialog.enabledButton.isClickable());
        assertEquals(View.GONE, EqualizerDialog.bassBoostBar.getVisibility());
    }
}
