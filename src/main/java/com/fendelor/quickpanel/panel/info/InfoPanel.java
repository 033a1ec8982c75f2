/*
 * A draggable floating card, kept as one static instance in a phone-type window, that lists info
 * items chosen by a comma-separated preference of numbers. Each number picks how its TextView gets
 * its text. The text comes from repeating tasks on a two-thread scheduler, from the static battery
 * and network receivers, or from a light sensor listener. The clock, for example, reaches its view
 * on the main thread through the shared handler. Detaching from the window shuts the scheduler
 * down and unregisters the receivers and the listener. A tap closes the panel through PanelService
 * unless the preference turns this off, and a drag moves the window.
 */
package com.fendelor.quickpanel.panel.info;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.PanelService;
import com.fendelor.quickpanel.panel.PanelWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 信息面板，监视数据的更新.
 */
public final class InfoPanel extends CardView {
    /**
     * Created once per instance by getPanelParams and then changed in place by both the default
     * placement and dragging.
     */
    private WindowManager.LayoutParams panelParams;
    /**
     * The touch-down point inside the view. While dragging it is subtracted from the raw screen
     * coordinates, so the grabbed point stays under the finger.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * A move of more than 10 dp on either axis turns a touch into a drag.
     */
    private static final float touchSlop = Global.dpToPx(10);
    /**
     * Read once when the class loads. While dragging it converts a raw screen y into a window y.
     */
    private static final int statusBarHeight = Global.getStatusBarHeight();
    /**
     * Reset on every touch-down and set by the first move past touchSlop. While it is true,
     * getPanelParams keeps the dragged position instead of placing the panel again.
     */
    private boolean dragging;

    /**
     * The panel currently added to the window manager, or null when hidden.
     */
    private static InfoPanel instance;

    /**
     * Two threads shared by every scheduled item. stopUpdates shuts them down, so a detached panel
     * cannot schedule again, and show creates a new panel instead.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    // 用于在主线程更新视图
    Handler handler = new Handler();

    /**
     * Null unless a light item was created on a device that has the sensor. stopUpdates
     * unregisters it only in that case.
     */
    private SensorEventListener lightListener;

    public static void hide() {
        if (instance != null) {
            // Removing the view triggers onDetachedFromWindow, which stops all updates. The next
            // show then builds a new panel.
            Global.getWindowManager().removeView(instance);
            instance = null;
        }
    }

    public static void show() {
        if (instance == null) {
            instance = new InfoPanel(Global.getAppContext());
            // The first show adds the window. Later calls only reapply the placement, which stays
            // where it is after a drag.
            Global.getWindowManager().addView(instance, instance.getPanelParams());
        } else {
            Global.getWindowManager().updateViewLayout(instance, instance.getPanelParams());
        }
    }

    public InfoPanel(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The default shows items 0, 1, 2, 3, 6, 7 and 9. StringTokenizer skips the trailing comma
        // and yields seven tokens.
        String s = PanelPrefs.getPrefs().getString("InfoPanelItems", "0,1,2,3,6,7,9,");
        StringTokenizer tokenizer = new StringTokenizer(s, ",");
        while (tokenizer.hasMoreTokens()) {
            // A non-numeric token throws NumberFormatException, and a number without a case gets
            // placeholder text. A number listed twice creates two views, but the battery receiver
            // keeps only the later view, so the earlier one stays blank.
            int item = Integer.parseInt(tokenizer.nextToken());
            TextView view = createItemView(item);
            layout.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        addView(layout);

        // The card color comes from preferences, and the text and icons use the primary color.
        setCardBackgroundColor(PanelPrefs.getBackgroundColor());
        setUseCompatPadding(true);
    }

    /**
     * @param type 信息项类型
     */
    private TextView createItemView(int type) {
        // Stays null for items without an icon, so only icon items get a compound drawable.
        Drawable d = null;

        TextView view = new TextView(getContext());
        view.setTextColor(PanelPrefs.getPrimaryColor());
        switch (type) {
            case 0:
                // The date is set once here and is not refreshed while the panel stays shown.
                SimpleDateFormat format = new SimpleDateFormat("yy/M/dd E");
                view.setText(format.format(new Date()));
                break;
            case 1:
                scheduleClock(view);
                break;
            case 2:
                d = Global.getTintedDrawable(R.drawable.battery_full_18dp, PanelPrefs.getPrimaryColor());
                // BatteryReceiver keeps this view and registers itself on first use, then fills
                // the view whenever the battery broadcast arrives.
                BatteryReceiver.setLevelView(view);
                break;
            case 3:
                // The temperature item reuses the battery icon.
                d = Global.getTintedDrawable(R.drawable.battery_full_18dp, PanelPrefs.getPrimaryColor());
                BatteryReceiver.setTemperatureView(view);
                break;
            case 4:
                NetworkReceiver.setTypeView(view);
                break;
            case 5:
                NetworkReceiver.setIpView(view);
                break;
            case 6:
                d = Global.getTintedDrawable(R.drawable.upload_18dp, PanelPrefs.getPrimaryColor());
                scheduleUploadSpeed(view);
                break;
            case 7:
                d = Global.getTintedDrawable(R.drawable.download_18dp, PanelPrefs.getPrimaryColor());
                scheduleDownloadSpeed(view);
                break;
            case 8:
                // Items 8, 9 and 10 share the same icon.
                d = Global.getTintedDrawable(R.drawable.ic_18dp, PanelPrefs.getPrimaryColor());
                scheduleMemoryUpdate(view);
                break;
            case 9:
                d = Global.getTintedDrawable(R.drawable.ic_18dp, PanelPrefs.getPrimaryColor());
                scheduleCpuUpdate(view);
                break;
            case 10:
                d = Global.getTintedDrawable(R.drawable.ic_18dp, PanelPrefs.getPrimaryColor());
                scheduleCpuFreqUpdate(view);
                break;
            case 11:
                d = Global.getTintedDrawable(R.drawable.light_18dp, PanelPrefs.getPrimaryColor());
                registerLightSensor(view);
                break;
            default:
                // Unknown numbers still get a view, labelled with their number.
                view.setText("Info " + type);
                break;
        }
        if (d != null) {
            // 图标与文字同大小
            int size = (int) view.getTextSize();
            // With the bounds set to the text size, setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws the icon at that size.
            d.setBounds(0, 0, size, size);
            // 所有的 icon 都在文字前面
            view.setCompoundDrawables(d, null, null, null);
        }
        return view;
    }

    /**
     * Each step uses integer division and truncates. 1536 bytes shows "1 KB" and 1572864 bytes
     * shows "1 MB". Only gigabytes keep a decimal, computed from whole megabytes, so 1536 MB gives
     * "1.5 GB". Nothing goes beyond GB.
     */
    String formatBytes(long bytes) {
        String sizeUnit = " B";
        if (bytes >= 1024) {
            bytes = bytes / 1024;
            sizeUnit = " KB";
            if (bytes >= 1024) {
                bytes = bytes / 1024;
                sizeUnit = " MB";
                if (bytes >= 1024) {
                    return String.format("%.1f GB", bytes / 1024f);
                }
            }
        }
        return bytes + sizeUnit;
    }

    private void scheduleClock(TextView view) {
        // Fixed rate keeps the clock on one-second spacing even when a run is late. The other
        // monitors use a fixed delay, so a slow read pushes their next run back.
        scheduler.scheduleAtFixedRate(new TimeUpdater(this, view), 0, 1, TimeUnit.SECONDS);
    }

    private void scheduleUploadSpeed(TextView view) {
        // Starts at once and then runs one second after each previous run ends.
        scheduler.scheduleWithFixedDelay(new TxSpeedMonitor(this, view), 0, 1, TimeUnit.SECONDS);
    }

    private void scheduleDownloadSpeed(TextView view) {
        scheduler.scheduleWithFixedDelay(new RxSpeedMonitor(this, view), 0, 1, TimeUnit.SECONDS);
    }

    private void scheduleCpuFreqUpdate(final TextView view) {
        scheduler.scheduleWithFixedDelay(new CpuFreqMonitor(this, view), 0, 1, TimeUnit.SECONDS);
    }

    private void scheduleCpuUpdate(final TextView view) {
        scheduler.scheduleWithFixedDelay(new CpuUsageMonitor(this, view), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 注册光线传感器监听，无传感器时显示提示文字。
     */
    private void registerLightSensor(final TextView view) {
        Context context = getContext();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            view.setText("no light sensor");
            return;
        }
        lightListener = new LightSensorListener(this, view);
        // The listener is stored so that stopUpdates can unregister it.
        manager.registerListener(lightListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void scheduleMemoryUpdate(TextView view) {
        // Memory refreshes every 3 seconds rather than every second.
        scheduler.scheduleWithFixedDelay(new MemoryMonitor(this, view), 0, 3, TimeUnit.SECONDS);
    }

    /**
     * 停止所有定时更新并取消注册各监听器。
     */
    private void stopUpdates() {
        Log.d("InfoPanel", "stopUpdate");
        // shutdownNow interrupts running tasks and drops queued ones, and the executor cannot be
        // restarted afterwards.
        scheduler.shutdownNow();

        // These receivers are static, so unregistering here also detaches any views other code
        // gave them.
        BatteryReceiver.unregister();
        NetworkReceiver.unregister();
        if (lightListener != null) {
            ((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE))
                    .unregisterListener(lightListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // hide triggers this by removing the window, so every update source stops together with
        // the view.
        stopUpdates();
    }

    private WindowManager.LayoutParams getPanelParams() {
        if (panelParams == null) {
            // TYPE_PHONE floats above applications, and FLAG_NOT_FOCUSABLE leaves key input to the
            // windows below.
            panelParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.RGBA_8888);
            panelParams.windowAnimations = android.R.style.Animation_Dialog;
        }
        // Once dragged, the user's position is kept. Otherwise portrait anchors the card to the
        // bottom-left, raised by PanelWindow's panel height, and landscape puts it at the
        // top-left.
        if (!dragging) {
            if (Global.isPortrait()) {
                panelParams.y = PanelWindow.getPanelHeight();
                panelParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else {
                panelParams.y = 0;
                panelParams.gravity = Gravity.TOP | Gravity.LEFT;
            }
        }
        return panelParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch actions map to their base action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that never turned into a drag counts as a click, and closing on
                // click is on by default.
                if (!dragging && PanelPrefs.getPrefs().getBoolean("InfoPanelClickToClose", true)) {
                    Log.d("InfoPanel", "Click");
                    PanelService.closePanel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, the slop check is skipped for the rest of the gesture.
                if (!dragging && (Math.abs(touchDownX - event.getX()) > touchSlop ||
                        Math.abs(touchDownY - event.getY()) > touchSlop)) {
                    Log.d("InfoPanel", "Move");
                    dragging = true;
                }
                // Gravity changes to top-left so x and y are measured from the screen's top-left
                // corner. Otherwise portrait's bottom gravity would invert y. A finger at raw
                // (300, 500) that touched the card at (40, 20) with a 24 px status bar places the
                // window at (260, 456).
                if (dragging) {
                    panelParams.gravity = Gravity.TOP | Gravity.LEFT;
                    // RawX, RawY 是相对屏幕的绝对坐标
                    panelParams.x = (int) (event.getRawX() - touchDownX);
                    // 减去状态栏高度
                    panelParams.y = (int) (event.getRawY() - touchDownY - statusBarHeight);
                    Global.getWindowManager().updateViewLayout(this, panelParams);
                }
                break;
        }
        // Every event is consumed so that the card receives the move and up events of each gesture
        // it started.
        return true;
    }
}
