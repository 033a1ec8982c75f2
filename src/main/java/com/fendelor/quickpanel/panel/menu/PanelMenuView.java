/*
 * Floating menu shown as an overlay window at the bottom right. A single toggle button opens a
 * second overlay window whose buttons, ids and order come from a comma-separated preference. show
 * and hide manage one static instance in the window manager, and buttonContainer tracks the
 * sub-menu window, which is removed on toggle, configuration change or detach. Handled button
 * actions other than the toggle, and other than a failed app launch, end by dismissing the panel
 * service.
 */
package com.fendelor.quickpanel.panel.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendelor.quickpanel.AppsUtil;
import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.PanelLayout;
import com.fendelor.quickpanel.panel.PanelService;
import com.fendelor.quickpanel.settings.SettingsActivity;

import java.util.StringTokenizer;

/**
 * Menu view for panel
 */
public final class PanelMenuView extends FrameLayout implements
        View.OnClickListener, View.OnLongClickListener {

    /** Global singleton instance */
    private static PanelMenuView instance;

    /** The id of the button that toggles the sub menu */
    private final static int MORE_BUTTON_ID = Integer.MAX_VALUE;

    /** Dimension for all buttons */
    private final int buttonSize = Global.getScaledDimensionPixelSize(R.dimen.menu_button_size);

    /** Container for secondary buttons */
    private LinearLayout buttonContainer;

    /** Layout parameter for toolbar button */
    private final FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonSize,
            buttonSize);

    /**
     * Only the toggle button is built here; the sub-menu buttons are created lazily in
     * showSubMenu.
     */
    private PanelMenuView(Context context) {
        super(context);

        // create the button that toggles the sub menu
        addView(createButton(MORE_BUTTON_ID), buttonParams);
    }

    /**
     * Create toolbar button
     */
    private View createButton(int buttonId) {
        // Each button uses this class as its click and long-click listener, and onClick and
        // onLongClick dispatch on this id.
        ImageButton button = new ImageButton(getContext());
        button.setId(buttonId);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setOnClickListener(this);
        button.setOnLongClickListener(this);
        button.setBackground(Global.getTintedDrawable(R.drawable.button_background_ripple,
                PanelPrefs.getPrimaryColor()));

        // set the icon for each button id
        switch (buttonId) {
            case MORE_BUTTON_ID:
                button.setImageDrawable(Global.getTintedDrawable(R.drawable.more_36dp,
                        PanelPrefs.getPrimaryColor()));
                break;

            case 0:
                button.setImageDrawable(Global.getTintedDrawable(R.drawable.close_36dp,
                        PanelPrefs.getPrimaryColor()));
                break;

            case 1:
                button.setImageDrawable(Global.getTintedDrawable(R.drawable.settings_36dp,
                        PanelPrefs.getPrimaryColor()));
                break;

            case 2:
                button.setImageDrawable(Global.getTintedDrawable(R.drawable.search_36dp,
                        PanelPrefs.getPrimaryColor()));
                break;

            // An unknown id from the preference still gets a button with a background but no icon.
            default:
                break;
        }

        // wrap the button in a CardView
        CardView cardView = new CardView(getContext());
        // Wrapping the button in a card gives it the panel background colour and compat padding
        // for the card shadow.
        cardView.setCardBackgroundColor(PanelPrefs.getBackgroundColor());
        cardView.setUseCompatPadding(true);
        cardView.addView(button); // attach button to CardView
        return cardView;
    }

    /**
     * A shortcut to show PanelMenuView
     */
    public static void show() {
        // The first call creates and adds the window; later calls only refresh its layout params,
        // which picks up a changed Y offset.
        if (instance == null) {
            instance = new PanelMenuView(Global.getAppContext());
            Global.getWindowManager().addView(instance, instance.getPanelParams());
        } else {
            Global.getWindowManager().updateViewLayout(instance, instance.getPanelParams());
        }
    }

    /**
     * A shortcut to hide PanelMenuView
     */
    public static void hide() {
        // Removing the window triggers onDetachedFromWindow, which also removes any open sub-menu.
        if (instance != null) {
            Global.getWindowManager().removeView(instance);
            instance = null;
        }
    }

    /**
     * Show sub menu
     */
    private void showSubMenu() {
        // The guard keeps the sub-menu to one window, and onClick toggles on this same null check.
        if (buttonContainer == null) {
            buttonContainer = new LinearLayout(getContext());
            // Portrait stacks the buttons vertically; otherwise the default horizontal orientation
            // is kept.
            if (Global.isPortrait()) {
                buttonContainer.setOrientation(LinearLayout.VERTICAL);
            }
            // The ids and their order come from the Menu settings screen.
            StringTokenizer tokenizer = new StringTokenizer(
                    PanelPrefs.getPrefs().getString("MenuPanelItems", "0,1,2,"), ",");
            // The default "0,1,2," gives close, settings and search, and the trailing comma yields
            // no empty token. A non-numeric token makes parseInt throw.
            while (tokenizer.hasMoreTokens()) {
                int buttonId = Integer.parseInt(tokenizer.nextToken());
                buttonContainer.addView(createButton(buttonId), buttonParams);
            }

            // apply animation
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            // Each button scales up from its centre with an overshoot over 250 ms, and reverse
            // order starts the animation at the last button.
            scaleAnimation.setDuration(250);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            LayoutAnimationController anim = new LayoutAnimationController(scaleAnimation);
            anim.setOrder(LayoutAnimationController.ORDER_REVERSE);
            buttonContainer.setLayoutAnimation(anim);

            // relayout the button container window to fit extra button(s)
            WindowManager.LayoutParams params = instance.getPanelParams();
            if (Global.isPortrait()) {
                params.y += buttonSize; // extra button(s) above
            } else {
                params.x += buttonSize; // extra button(s) left
            }
            // The window animation is cleared so that only the layout animation plays.
            params.windowAnimations = 0; // set no animation

            Global.getWindowManager().addView(buttonContainer, params);
        }
    }

    /**
     * Hide sub menu
     */
    private void hideSubMenu() {
        if (buttonContainer != null) {
            Global.getWindowManager().removeView(buttonContainer);
            buttonContainer = null;
        }
    }

    /**
     * @return layout params for this general panel
     */
    private WindowManager.LayoutParams getPanelParams() {
        // A TYPE_PHONE overlay needs the draw-over-apps permission, and FLAG_NOT_FOCUSABLE leaves
        // key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        // Bottom-right gravity measures the y and x offsets from the bottom and right edges, which
        // is why showSubMenu adds to them.
        params.y = PanelLayout.getYOffset();
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // set animation for whole panel
        params.windowAnimations = android.R.style.Animation_Translucent;
        return params;
    }

    @Override
    public void onClick(View view) {
        // The toggle returns early so the panel stays open; the other handled ids fall through to
        // the dismiss at the end.
        switch (view.getId()) {
            case MORE_BUTTON_ID:
                if (buttonContainer == null) {
                    showSubMenu();
                } else {
                    hideSubMenu();
                }
                return;
            // Id 0 is the close button, so doing nothing here just reaches the dismiss below.
            case 0:
                break;
            case 1:
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                // NEW_TASK is needed because this view was built with the application context, not
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;

            case 2:
                ComponentName componentName = ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/.SearchActivity");
                // When the launch fails, the panel is left open.
                if (!AppsUtil.launchApp(componentName)) {
                    return;
                }
                break;

            default:
                break;
        }

        PanelService.dismiss();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideSubMenu();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideSubMenu();
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on the toggle or close button returns false, so the event is not consumed.
        // A long press on settings opens the system settings, and one on search opens voice
        // search.
        switch (view.getId()) {
            case MORE_BUTTON_ID:
            case 0:
                return false;
            case 1:
                view.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case 2:
                ComponentName componentName = ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/.VoiceSearchActivity");
                if (!AppsUtil.launchApp(componentName)) {
                    // A failed launch still consumes the long click but keeps the panel open.
                    return true;
                }
                break;

            default:
                break;
        }

        PanelService.dismiss(); // dismiss the whole panel
        return true; // consume the long click event
    }


}
