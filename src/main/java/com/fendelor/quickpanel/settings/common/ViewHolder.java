/*
 * Caches a row's text and icon views in the row's tag, so DragSortAdapter.getView can skip
 * findViewById when it reuses a row.
 */
package com.fendelor.quickpanel.settings.common;

import android.widget.CheckedTextView;
import android.widget.ImageView;

final class ViewHolder {

    final DragSortAdapter adapter;

    CheckedTextView text;

    ImageView icon;

    ViewHolder(DragSortAdapter adapter, CheckedTextView text, ImageView icon) {
        this.adapter = adapter;
        this.text = text;
        this.icon = icon;
    }
}
