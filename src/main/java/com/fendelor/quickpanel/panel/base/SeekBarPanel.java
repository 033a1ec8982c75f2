/*
 * A panel built around one SeekBar and a value label. The thumb, the track and the label are all
 * tinted with the primary color. A frame in the layout lets subclasses add one more widget. The
 * panel listens to its own seek bar and ignores touch start and stop, so subclasses react only in
 * onProgressChanged.
 */
package com.fendelor.quickpanel.panel.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

public abstract class SeekBarPanel extends BasePanel implements SeekBar.OnSeekBarChangeListener {
    private TextView valueText;
    private SeekBar seekBar;

    /**
     * Touch start and stop do nothing, so subclasses need to handle only progress changes.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    protected SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    protected int getInflateRes() {
        return R.layout.panel_seek_bar;
    }

    /**
     * Each call appends another child to the frame rather than replacing the earlier one.
     */
    protected void setExtraWidget(View view) {
        ViewGroup frame = (ViewGroup) findViewById(R.id.extra_frame);
        frame.addView(view);
    }

    protected void setValueText(CharSequence text) {
        valueText.setText(text);
    }

    protected SeekBarPanel(Context context) {
        super(context);

        valueText = (TextView) findViewById(R.id.value);
        valueText.setTextColor(PanelPrefs.getPrimaryColor());

        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        // The thumb and the progress drawable are each tinted on their own with the same primary
        // color.
        Drawable tint = Global.getTintedDrawable(R.drawable.seek_bar_thumb_material,
                PanelPrefs.getPrimaryColor());
        seekBar.setThumb(tint);

        tint = Global.getTintedDrawable(R.drawable.seek_bar_background_material,
                PanelPrefs.getPrimaryColor());
        seekBar.setProgressDrawable(tint);

        // The listener is registered last in this constructor. A subclass constructor that calls
        // setProgress after super() therefore already triggers onProgressChanged, with fromUser
        // false.
        seekBar.setOnSeekBarChangeListener(this);
    }
}
