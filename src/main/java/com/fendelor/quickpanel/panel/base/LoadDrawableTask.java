/*
 * Loads a drawable off the main thread for one ImageButton and shows it afterwards, but only if
 * the button's id still matches the id it had when the task was created. Subclasses supply
 * doInBackground, whose result onPostExecute casts to Drawable.
 */
package com.fendelor.quickpanel.panel.base;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageButton;

public abstract class LoadDrawableTask extends AsyncTask {
    private final ImageButton imageButton;
    private final int buttonId;

    public LoadDrawableTask(ImageButton imageButton) {
        this.imageButton = imageButton;
        this.buttonId = imageButton.getId();
        // Clears the old image right away, so the button shows nothing while the load runs.
        imageButton.setImageDrawable(null);
    }

    public int getButtonId() {
        return buttonId;
    }

    public ImageButton getImageButton() {
        return imageButton;
    }

    @Override
    protected void onPostExecute(Object drawable) {
        applyDrawable((Drawable) drawable);
    }

    protected void applyDrawable(Drawable d) {
        // A different id now marks the result as stale, so it is logged and dropped instead of
        // shown.
        if (imageButton.getId() != buttonId) {
            Log.d("LoadDrawableTask", "not valid, skip set");
            return;
        }
        imageButton.setImageDrawable(d);
    }
}
