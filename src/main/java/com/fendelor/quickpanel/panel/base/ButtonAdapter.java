/*
 * A RecyclerView adapter base whose view holders each wrap one ImageButton that is built in code.
 * Each button gets a background tinted with the primary color and a square size with equal margins
 * taken from scaled dimension resources. The adapter is also the click and long-click listener of
 * every button it creates, so one pair of handlers in a subclass serves all items. Subclasses
 * still bind items and report the item count.
 */
package com.fendelor.quickpanel.panel.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.PanelPrefs;

public abstract class ButtonAdapter extends RecyclerView.Adapter implements View.OnClickListener,
        View.OnLongClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type yields the same kind of button, so the type only matters to subclasses
        // that read it elsewhere.
        return createButton(viewGroup, i);
    }

    /**
     * 创建带有按钮的 ViewHolder，按钮的点击和长按事件由此 Adapter 处理。
     * @return ButtonViewHolder
     * @param parent 父view
     * @param itemType The view type of the new View
     */
    public ButtonViewHolder createButton(ViewGroup parent, int itemType) {
        Context context = parent.getContext();
        ImageButton button = new ImageButton(context);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 按钮背景
        int bgResId = R.drawable.button_background_ripple;
        Drawable background = Global.getTintedDrawable(bgResId, PanelPrefs.getPrimaryColor());
        button.setBackground(background);

        // One listener instance is shared by all buttons, so onClick and onLongClick get the
        // pressed button as their View argument.
        button.setOnClickListener(this);
        button.setOnLongClickListener(this);

        // 获取按钮尺寸和边距
        int buttonSize = Global.getScaledDimensionPixelSize(R.dimen.button_size);
        int margin = Global.getScaledDimensionPixelSize(R.dimen.button_margin);
        // Width and height both use buttonSize, which makes each button square, and the same
        // margin goes on all four sides.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(buttonSize, buttonSize);
        layoutParams.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(layoutParams);
        return new ButtonViewHolder(button);
    }
}
