/*
 * Starts the app's shared services once per process. onCreate stores this object in a static
 * field, then builds and starts a Volley request queue, initializes the Baidu map SDK and JPush,
 * starts a location service by explicit intent and configures the image loader. getContext hands
 * out the stored instance. Activities registered through addActivity stay in a list until their
 * onDestroy callback removes them, so exit can stop the service, finish the ones left and end the
 * process. The URL strings and the static location and city fields are shared state for other
 * code.
 */
package com.example.admin.dongdaoz_business.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.example.admin.dongdaoz_business.provider.Const;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;
import java.util.List;

public class ApplicationEntry extends Application {
    //请求公司接口路径
    public String requestCompanyUrl = "http://api.jobportal.example/CompanyAjax.aspx?act=";
    //HR 请求接口路径
    public String requestUrl = "http://api.jobportal.example/?act=";
    //上传图片接口路径
    public String uploadUrl = "http://api.jobportal.example/upload.aspx";
    /**
     * Starts as an empty string and is not written anywhere in this class.
     */
    public static String nowCityName = "";


    //定位信息
    public static BDLocation mLocation = null;
    /**
     * Set to this in onCreate, or set by getInstance. getContext returns it, so getContext yields
     * null until one of those has run.
     */
    private static ApplicationEntry application;
    //volley请求队列
    public RequestQueue requestQueue;
    //百度定位service
    private Intent bdIntent;
    //退出使用
    private List<Activity> activityList = new LinkedList<>();

    public static ApplicationEntry getInstance() {
        if (application == null) {
            application = new ApplicationEntry();
        }
        return application;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Stops the location service first, then finishes every activity registered through
     * addActivity and not yet destroyed, then ends the process. Activities that were never added
     * are not finished one by one.
     */
    public void exit() {
        if (bdIntent != null) {
            // bdIntent is assigned only in onCreate, so the check covers an exit call made before
            // it.
            stopService(bdIntent);
        }
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getContext already returns this instance while the remaining setup
        // steps run.
        application = this;
        Const.setContext(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.start();
        SDKInitializer.initialize(this);//百度地图必须先初始化这个
        //设置极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        //启动定位
        bdIntent = new Intent();
        bdIntent.setAction("com.baidu.location.service");
        // Setting the package makes the intent explicit; newer Android releases reject implicit
        // service intents in startService with an exception.
        bdIntent.setPackage(getPackageName());
        this.startService(bdIntent);
        //图片异步加载工具初始化
        initImageLoader(this.getApplicationContext());
        //关闭的 activity 移出退出列表
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                // List.remove drops only the first matching entry, so an activity added twice
                // keeps one entry after it is destroyed.
                activityList.remove(activity);
            }
        });
    }

    /**
     * Builds the image loader configuration step by step and installs it as the global ImageLoader
     * instance. It is static and takes the context as a parameter, so it does not depend on
     * onCreate having run.
     */
    public static void initImageLoader(Context context) {
        //初始化图片加载配置
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);//设置线程的优先级 下载图片属于耗时操作，但是不要影响太多其他线程
        config.denyCacheImageMultipleSizesInMemory();//不在内存中缓存同一图片的多个尺寸
        // Disk cache files are named by an MD5 hash of the image URI, so URIs with characters not
        // allowed in file names still map to a usable name.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        config.diskCacheSize(50 * 1024 * 1024); //磁盘缓存大小 50 MiB
        // LIFO starts the most recently queued image task before older ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);//设置队列处理类型
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Returns the stored instance upcast to Context; no new object is created here.
     */
    public static Context getContext() {
        return application;
    }
}
