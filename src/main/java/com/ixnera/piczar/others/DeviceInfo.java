/*
 * Builds a multi-line text report for an Activity. It covers the app's package and version, OS
 * build, device model, screen size, keyboard and trackball presence, external storage state and
 * all Java system properties. Each entry begins on a new line with a label.
 */
package com.ixnera.piczar.others;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.util.Enumeration;
import java.util.Properties;

public class DeviceInfo {

    /**
     *
     * @param a Context Activity (Context) with gets the informations about the phone
     * @return String text with the informations
     */
    public static String buildDeviceInfo(Activity a) {
        String s = "";
        // If the package lookup fails, the app lines are skipped and the report starts with the OS
        // lines.
        try {
            PackageInfo pi = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_META_DATA);
            s = "\n APP Package Name: " + a.getPackageName();
            s += "\n APP Version Name: " + pi.versionName;
            s += "\n APP Version Code: " + pi.versionCode;
            s += "\n";
        } catch (PackageManager.NameNotFoundException e1) {
        }
        // OS Informations
        s += "\n OS Version: " + System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")";
        // Build.VERSION.SDK holds the API level as a string.
        s += "\n OS API Level: " + Build.VERSION.SDK;
        // Device Informations
        s += "\n Device: " + Build.DEVICE;
        s += "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";

        final DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display, so width and height follow the current
        // orientation.
        a.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int screenWidth = metrics.widthPixels;
        final int screenHeigth = metrics.heightPixels;

        s += "\n Manufacturer: " + Build.MANUFACTURER;
        s += "\n Other TAGS: " + Build.TAGS;
        s += "\n screenWidth: " + screenWidth;
        s += "\n screenHeigth: " + screenHeigth;
        // Keyboard is true for any configured keyboard type other than none; trackball is true
        // only when the navigation type is exactly trackball.
        s += "\n Keyboard available: " + (a.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS);
        s += "\n Trackball available: " + (a.getResources().getConfiguration().navigation == Configuration.NAVIGATION_TRACKBALL);
        s += "\n SD Card state: " + Environment.getExternalStorageState();

        // System properties
        Properties info = System.getProperties();
        // Each system property is added as "> key = value" in the order the property table
        // enumerates its keys.
        for (Enumeration<?> e = info.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            s += "\n > " + key + " = " + (String) info.get(key);
        }
        return s;
    }
}
