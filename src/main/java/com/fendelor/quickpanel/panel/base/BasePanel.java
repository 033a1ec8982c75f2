/*
 * A FrameLayout that inflates the layout resource its subclass names into itself during
 * construction.
 */
package com.fendelor.quickpanel.panel.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePanel extends FrameLayout {

    protected abstract int getInflateRes();

    protected BasePanel(Context context) {
        super(context);
        // Runs inside the super constructor, before any subclass field initializers, so
        // getInflateRes must return a constant and not read instance fields.
        LayoutInflater.from(context).inflate(getInflateRes(), this);
    }
}
