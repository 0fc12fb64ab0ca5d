/*
 * Sets up app-wide services once, when the application starts: a Qiniu upload manager, logging,
 * the Glide image loader, the default Realm database, the event bus and Bugly crash reporting. All
 * of this runs only in the process whose name equals the package name. Any other process of the
 * app returns early, so getContext and QNUploadManager stay null there.
 */
package com.calnovex.xxmdzs.application;

import android.app.Application;

import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.LogUtil;
import com.calnovex.xxmdzs.utils.eventbus.EventBusHelper;
import com.calnovex.xxmdzs.utils.imageloaderutils.GlideLoader;
import com.calnovex.xxmdzs.utils.imageloaderutils.ImageLoaderStrategy;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application{
    public static final String DATABASE_NAME = "xxmdzs.realm";

    public MyApplication() {
    }
    /**
     * Set only in onCreate, so getContext returns null before startup or in other processes.
     */
    private static MyApplication context;

    public static MyApplication getContext() {
        return context;
    }

    /**
     * Shared upload manager built with the default Qiniu Configuration and read statically
     * elsewhere.
     */
    public static UploadManager QNUploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        //判断进程名
        String processName = CommonUtils.getProcessName(this);
        // A secondary process of the same app has a different name and skips all setup below.
        if (!processName.equals(getPackageName())){
            return;
        }
        context = this;
        Configuration config = new Configuration.Builder().build();
        QNUploadManager = new UploadManager(config);
        LogUtil.init(false);
        GlideLoader imageLoader = new GlideLoader();
        ImageLoaderStrategy.getInstance().setImageLoader(imageLoader);
        Realm.init(this);
        // deleteRealmIfMigrationNeeded means a schema change wipes the stored xxmdzs.realm data
        // instead of migrating it.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(configuration);
        EventBusHelper.init();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }
}
