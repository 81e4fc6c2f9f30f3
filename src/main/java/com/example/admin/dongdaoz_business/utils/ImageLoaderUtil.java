package com.example.admin.dongdaoz_business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.admin.dongdaoz_business.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows network images through Universal Image Loader (initialised in ApplicationEntry). The app
 * logo R.mipmap.ddz stands in while loading, for an empty url and when loading fails.
 */
public class ImageLoaderUtil {
    private DisplayImageOptions options;

    public ImageLoaderUtil(Context context) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ddz)
                .showImageForEmptyUri(R.mipmap.ddz)
                .showImageOnFail(R.mipmap.ddz)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    //显示头像、logo等图片
    public void displayImg(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    //显示视频封面
    public void displayImgHome(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
