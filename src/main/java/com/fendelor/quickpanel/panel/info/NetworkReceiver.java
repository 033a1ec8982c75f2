/*
 * Keeps two text views up to date with the active network's type and the device's IPv4 address,
 * refreshing both on each connectivity broadcast. A single static instance is created and
 * registered with the app context the first time either view setter is called. unregister drops
 * that instance, so the next setter registers a fresh one. Mobile networks show a generation label
 * and Wi-Fi shows the network name, each with a tinted icon.
 */
package com.fendelor.quickpanel.panel.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public final class NetworkReceiver extends BroadcastReceiver {

    /** Global NetworkReceiver instance */
    private static NetworkReceiver instance;

    /** TextView showing the network type */
    private TextView typeView;
    /** TextView showing the IP address */
    private TextView ipView;

    /** Unregister global receiver at global context if any */
    public static void unregister() {
        // The null check makes repeated calls harmless, and clearing the field lets getInstance
        // register again later.
        if (instance != null) {
            Global.getAppContext().unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The setters are independent, so either view may be unset; a null view skips that update.
        if (typeView != null) {
            updateNetworkInfo(context, typeView);
        }
        if (ipView != null) {
            updateIpAddress(context, ipView);
        }
    }

    /** Update UI showing the network type */
    private void updateNetworkInfo(Context context, TextView textView) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, the icon is cleared and the no-network string is shown.
        if (activeNetwork == null) {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setText(context.getString(R.string.no_network));
        } else {
            // Networks that are neither mobile nor Wi-Fi leave the view's text and icon unchanged.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // applyIcon always targets typeView, which is the textView passed in here from
                // onReceive.
                applyIcon(context, R.drawable.mobile_data_18dp);
                textView.setText(toGeneration(activeNetwork.getSubtype()));
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                applyIcon(context, R.drawable.wifi_18dp);

                // When the network info carries no extra info, the name is read from the Wi-Fi
                // manager's current connection instead.
                if (activeNetwork.getExtraInfo() == null) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    textView.setText(wifiInfo.getSSID());
                } else {
                    textView.setText(activeNetwork.getExtraInfo());
                }
            }
        }
    }

    /** Set the tinted network icon on the type view */
    private void applyIcon(Context context, int id) {
        Drawable iconDrawable = context.getResources().getDrawable(id);
        iconDrawable.setColorFilter(PanelPrefs.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        // The icon is sized as a square matching the text size so it lines up with the label.
        // setCompoundDrawables uses the bounds already set on the drawable, so setBounds must come
        // first.
        int size = (int) typeView.getTextSize();
        iconDrawable.setBounds(0, 0, size, size);
        typeView.setCompoundDrawables(iconDrawable, null, null, null);
    }

    /** Convert network subtype to human friendly network generation */
    private String toGeneration(int subType) {
        String generation;
        // For example, LTE maps to 4G, HSPA to 3G and EDGE to 2G; any subtype not listed falls to
        // Unknown.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                generation = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                generation = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = "4G";
                break;
            default:
                generation = "Unknown";
                break;
        }
        return generation;
    }

    /** Update UI showing the first non-loopback IPv4 address */
    private void updateIpAddress(Context context, TextView textView) {
        // Walks every interface and address in enumeration order and stops at the first
        // non-loopback address whose text form is IPv4, so IPv6 addresses are skipped.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ip)) {
                            textView.setText(ip);
                            return;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // A socket error is logged and falls through to the no-network text below.
            Log.e("NetworkReceiver", "Exception in Get IP Address: " + e);
        }
        // Reached when no qualifying address was found or enumeration failed.
        textView.setText(context.getString(R.string.no_network));
    }

    /** Set TextView showing the network type */
    public static void setTypeView(TextView textView) {
        getInstance().typeView = textView;
    }

    /** Set TextView showing the IP address */
    public static void setIpView(TextView textView) {
        getInstance().ipView = textView;
    }

    /** Private main entry to singleton instance, lazy registering the global receiver */
    private static NetworkReceiver getInstance() {
        // Creation also registers the receiver for connectivity changes, so setting a view is what
        // starts the broadcasts.
        if (instance == null) {
            instance = new NetworkReceiver();
            Global.getAppContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

}
