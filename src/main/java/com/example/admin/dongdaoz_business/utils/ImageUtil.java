/*
 * Compresses a Bitmap to JPEG at quality 100 into an in-memory stream and returns the bytes; bm
 * must not be null.
 */
package com.example.admin.dongdaoz_business.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * Bitmap转为JPEG字节数组(用于上传)
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
