package com.fendelor.quickpanel.panel.apps;

import android.content.ComponentName;
import android.widget.ImageButton;

import com.fendelor.quickpanel.AppsUtil;
import com.fendelor.quickpanel.panel.base.LoadDrawableTask;

/**
 * Loads an app's icon off the UI thread for its button.
 */
final class AppIconLoadTask extends LoadDrawableTask {

    AppIconLoadTask(ImageButton imageButton) {
        super(imageButton);
    }

    @Override
    protected Object doInBackground(Object[] vargs) {
        // vargs[0] is the ComponentName that AppsAdapter passes to execute.
        return AppsUtil.getAppIcon((ComponentName) vargs[0]);
    }
}
