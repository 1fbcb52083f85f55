package com.meltelix.homemaking.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Small helpers shared by screens: sizes, phone masking, GBK length limits, China time and the
 * third-party map apps used for navigation.
 */
public class CommonUtils {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    /**
     * Rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds a positive size to the nearest pixel: 7dp at density
        // 1.5 is 10.5, which gives 11.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Keeps the first 3 and last 4 characters and stars the rest, so "13812345678" becomes
     * "138****5678". Null, or anything too short to hide a character, comes back unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        // Eight characters is the shortest input that gets a star: "12345678" becomes "123*5678".
        if (phone == null || phone.length() <= 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * Length in GBK bytes: 2 for a Chinese character, 1 for ASCII.
     */
    public static int getGbkByteLength(String text) {
        return text.getBytes(GBK).length;
    }

    /**
     * The end index of the longest start of text whose GBK length is within byteLimit. A character
     * is never cut in half, so the result may fall one byte short of the limit.
     */
    public static int charIndexForByteLimit(String text, int byteLimit) {
        // Example: "ab中" with a limit of 3 returns 2, because the Chinese character would bring
        // the total to 4 bytes.
        int bytes = 0;
        int index = 0;
        while (index < text.length()) {
            // Steps by code point, so a surrogate pair such as an emoji is measured and then kept
            // or dropped whole.
            int next = text.offsetByCodePoints(index, 1);
            bytes += text.substring(index, next).getBytes(GBK).length;
            if (bytes > byteLimit) {
                break;
            }
            index = next;
        }
        return index;
    }

    /**
     * Now, in China time (GMT+8) whatever the device zone.
     */
    public static Calendar getChinaCalendar() {
        // A fixed offset, so the fields read the same whatever zone or daylight-saving rules the
        // device has.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, BAIDU_MAP_PACKAGE);
    }

    public static boolean isAmapInstalled(Context context) {
        return isInstalled(context, AMAP_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 are enough because only whether the package exists matters.
            // NameNotFoundException is the not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts Baidu Map's navigation to latLng, given as "lat,lng" in Baidu coordinates.
     */
    public static void openBaiduMap(Context context, String latLng) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/navi?location=" + latLng + "&coord_type=bd09ll"));
        // With the package set, the intent cannot go to another app. If the map app is missing,
        // startActivity throws, so check isBaiduMapInstalled first.
        intent.setPackage(BAIDU_MAP_PACKAGE);
        // Needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts Amap's navigation to the point, given in Amap's own (GCJ-02) coordinates.
     */
    public static void openAmap(Context context, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2"));
        // Same package pinning as openBaiduMap, so call isAmapInstalled first.
        intent.setPackage(AMAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
