/*
 * Tests VolumePanel against AudioManager. The value text shows the chosen stream's volume as
 * current/max, or Mute at 0. The spinner chooses which stream the seek bar controls, and the
 * spinner's box is drawn only as an outline.
 */
package com.fendelor.quickpanel.panel.volume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class VolumePanelTest extends Host {

    @Test
    public void theSpinnersStreamShowsItsVolumeAndASlideSetsIt() throws Exception {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Music is set to 0, which is why the panel's first value text must read Mute.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        VolumePanel panel = new VolumePanel(app());
        layOut(panel);
        TextView value = (TextView) panel.findViewById(R.id.value);
        assertEquals("Mute", value.getText().toString());

        Spinner spinner = (Spinner) ((ViewGroup) panel.findViewById(R.id.extra_frame)).getChildAt(0);
        // Spinner positions match the AudioManager stream constants, so STREAM_ALARM, which is 4,
        // selects the alarm stream. With the alarm volume at 2, the text becomes "2/max".
        spinner.setSelection(AudioManager.STREAM_ALARM);
        layOut(panel);
        assertEquals("2/" + max, value.getText().toString());

        // Sliding to 1 must set the alarm volume to 1 and update the text to "1/max".
        slide((SeekBar) panel.findViewById(R.id.seek_bar), 1);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals("1/" + max, value.getText().toString());
    }

    /**
     * NATIVE graphics mode makes the background really draw into pixels. The edge pixel at (0, 20)
     * must be the primary colour and the centre pixel (50, 20) fully transparent, so text in that
     * colour stays readable.
     */
    @Test
    @GraphicsMode(NATIVE)
    public void theSpinnersBoxIsOnlyOutlinedSoItsTextInTheSameColourShows() {
        VolumePanel panel = new VolumePanel(app());
        Drawable box = ((ViewGroup) panel.findViewById(R.id.extra_frame)).getChildAt(0).getBackground();
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        box.setBounds(0, 0, 100, 40);
        box.draw(new Canvas(bitmap));
        assertEquals(PanelPrefs.getPrimaryColor(), bitmap.getPixel(0, 20));
        assertEquals(0, bitmap.getPixel(50, 20));
    }
}
