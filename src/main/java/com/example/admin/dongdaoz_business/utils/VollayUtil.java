/*
 * Keeps one shared Volley request queue for the app: the first initialize call creates it, and
 * getRequestQueue returns it but throws if initialize has not run. Also scrambles a URL by Base64
 * encoding it and swapping two character pairs.
 */
package com.example.admin.dongdaoz_business.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VollayUtil {
    private static RequestQueue mRequestQueue;

    //单例模式初始化
    public static void initialize(Context context){
        if (mRequestQueue == null){
            synchronized (VollayUtil.class){
                if (mRequestQueue == null){
                    mRequestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        // Runs on every initialize call, not only the first.
        mRequestQueue.start();
    }

    //获取mRequestQueue实例,需要在初始化后使用
    public static RequestQueue getRequestQueue(){
        if (mRequestQueue == null)
            throw new RuntimeException("\ufffd\ufffd\ufffd\u0233\ufffd\u02bc\ufffd\ufffdmRequestQueue");
        return mRequestQueue;
    }

    //URL加密
    public static String encodeUrl(String url) {
        //将url转换成为base64编码
        String sig = android.util.Base64.encodeToString(url.getBytes(), android.util.Base64.DEFAULT).replaceAll("\n", "");
        // An empty url gives an empty sig, so this substring throws.
        String sh = sig.substring(1, 3);//获取从1到3的字符串
        String ek = sig.substring(sig.length() - 3, sig.length() - 1);//获取从长度-3到长度-1的字符串
        // Example: sig "ABCDEFGH" gives sh "BC", ek "FG", nh "AFGDEFGH", me "AFGDE", kn "H", and
        // the result "AFGDEBCH". The length stays the same.
        String nh = sig.replaceFirst(sig.substring(1, 3), ek);
        String me = nh.substring(0, nh.length() - 3);//获取开始到长度-3
        String kn = nh.substring(nh.length() - 1, nh.length());//获取最后一个字符
        sig = me + sh + kn;//拼接
        return sig.replaceAll("\\+", "*"); //替换+号为*号
    }
}
