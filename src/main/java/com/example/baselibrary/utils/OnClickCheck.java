/*
 * Rejects repeated clicks using one static timestamp shared by all callers: a call passes only if
 * more than 500 ms have passed since the previous call.
 */
package com.example.baselibrary.utils;

/**
 * 防止双击
 */
public class OnClickCheck {
    private static long lastTime;

    public static boolean checkDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeIntervals = currentTime - lastTime;
        if (timeIntervals > 500) {
            lastTime = currentTime;
            // 超过点击间隔后再将lastTime重置为当前点击时间
            return true;
        } else {
            // Rejected taps also reset the time, so taps at 0, 400 and 800 ms let only the first
            // through.
            lastTime = currentTime;
            return false;
        }
    }
}
