/*
 * Holds the ImageButton that is also the item's root view, kept with its own type so binders can
 * change it without casting itemView.
 */
package com.fendelor.quickpanel.panel.base;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

/**
 * 按钮的ViewHolder，由{@link ButtonAdapter}创建。
 */
public class ButtonViewHolder extends RecyclerView.ViewHolder {
    /**
     * 按钮，创建完成后保留它方便修改属性。
     */
    public ImageButton button;

    public ButtonViewHolder(ImageButton itemView) {
        super(itemView);
        button = itemView;
    }
}
