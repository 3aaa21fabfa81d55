package com.ralrotix.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.function.Function;

/**
 * Readings of the device and the app that go into the request header.
 */
public class Machine {

    /**
     * The app's versionName.
     */
    public static String buildVersion(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * The app's versionCode.
     */
    public static int buildVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device id, "" where the device or its permissions give none.
     */
    public static String getIMEI(Context context) {
        return phoneState(context, TelephonyManager::getDeviceId);
    }

    /**
     * The SIM's subscriber id (IMSI), "" where the device or its permissions give none.
     */
    public static String getCnUser(Context context) {
        return phoneState(context, TelephonyManager::getSubscriberId);
    }

    /**
     * The line-1 number, "" where the device or its permissions give none.
     */
    public static String getPhoneNumber(Context context) {
        return phoneState(context, TelephonyManager::getLine1Number);
    }

    private static String phoneState(Context context, Function<TelephonyManager, String> read) {
        try {
            String value = read.apply((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            return value == null ? "" : value;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The language code of the context's current locale, such as zh or en.
     */
    public static String language(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The screen size in pixels, as width*height.
     */
    public static String getDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The active network's type name, such as WIFI or MOBILE, "" when there is none.
     */
    public static String buildNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
