/*
 * Holds the default rows for three sortable settings lists, in the row shape that
 * DragSortListFragment.createItems turns into ListItems.
 */
package com.fendelor.quickpanel.settings.common;

import com.fendelor.quickpanel.R;

/**
 * Default Items.
 * <p/>
 * Model: { nameRes, id, iconRes }
 */
public final class ItemPresets {

    /**
     * Saved selections refer to the id column, not to row position, so ids must stay unique within
     * a table and must not change, or stored strings will match the wrong items.
     */
    public static final int[][] actionItems = {
            {R.string.close,   0, R.drawable.close_36dp},
            {R.string.setting, 1, R.drawable.settings_36dp},
            {R.string.search,  2, R.drawable.search_36dp}
    };

    /**
     * Rows with an iconRes of 0 show no icon in DragSortAdapter.
     */
    public static final int[][] infoItems = {
            {R.string.date,                     0, 0},
            {R.string.time,                     1, 0},
            {R.string.battery_level,            2, R.drawable.battery_full_18dp},
            {R.string.battery_temp,             3, R.drawable.battery_full_18dp},
            {R.string.network,                  4, 0},
            {R.string.network_ip,               5, 0},
            {R.string.speed_upload,             6, R.drawable.upload_18dp},
            {R.string.speed_download,           7, R.drawable.download_18dp},
            {R.string.available_ram,            8, R.drawable.ic_18dp},
            {R.string.cpu_usage,                9, R.drawable.ic_18dp},
            {R.string.cpu_freq,                 10, R.drawable.ic_18dp},
            {R.string.environment_brightness,   11, R.drawable.light_18dp}
    };

    /**
     * Rows are not in id order: array position sets the default display order, while the id, such
     * as 8 in the fourth row, is what the saved string stores.
     */
    public static final int[][] toggleItems = {
            {R.string.wifi,         0,  R.drawable.wifi_48dp},
            {R.string.mobile_data,  1,  R.drawable.mobile_data_45dp},
            {R.string.bluetooth,    2,  R.drawable.bluetooth_48dp},
            {R.string.ringtone_mode,8,  R.drawable.ic_volume_up_black_48dp},
            {R.string.auto_sync,    3,  R.drawable.sync_48dp},
            {R.string.auto_rotate,  5,  R.drawable.screen_rotation_48dp},
            {R.string.keep_screen_on,6, R.drawable.keep_screen_on_48dp},
            {R.string.torch,        7,  R.drawable.torch_48dp},
            {R.string.hot_spot,     4,  R.drawable.wifi_share_48dp}
    };
}
