/*
 * Static helpers that treat null as a normal input: an emptiness check, a mainland mobile-number
 * check, Base64 for byte arrays, truncation for display, and a URL encoder that passes straight
 * through to VollayUtil.
 */
package com.example.admin.dongdaoz_business.utils;

import android.util.Base64;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
    //大陆手机号: 1[3-9]开头的11位数字
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * URL加密. The same encoding as VollayUtil.encodeUrl; the server reads both.
     */
    public static String encodeUrl(String url) {
        return VollayUtil.encodeUrl(url);
    }

    /**
     * true for null or "".
     */
    public static boolean isEmpty(String str) {
        // Only the length is checked, so a string of spaces such as "  " counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 是否是11位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        if (mobile == null) {
            return false;
        }
        // The number is trimmed first, so " 13812345678 " matches. "12812345678" fails because the
        // second digit must be 3 to 9.
        return MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 把字节数组转为Base64字符串(不换行),用于上传图片
     */
    public static String encodeBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // NO_WRAP leaves out the line breaks that Android's default Base64 output inserts, so the
        // whole image travels as one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 超过max个字符时截断并加"..."
     */
    public static String showMaxLength(String str, int max) {
        if (str == null) {
            return "";
        }
        if (str.length() <= max) {
            return str;
        }
        // For example, showMaxLength("abcdef", 4) gives "abcd...", which is max + 3 characters.
        // When max is 0, only "..." is left.
        return str.substring(0, max) + "...";
    }
}
