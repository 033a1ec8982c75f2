/*
 * Small working replacement for the support library's CardView: a FrameLayout that paints a
 * rounded card in its card colour and pads its content when compat padding is on.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        super(context);
        card.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        setBackground(card);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
    }

    public void setUseCompatPadding(boolean useCompatPadding) {
        // Fixed at 4dp here; CardView derives it from elevation.
        int padding = useCompatPadding ? Math.round(4 * getResources().getDisplayMetrics().density) : 0;
        setPadding(padding, padding, padding, padding);
    }
}
