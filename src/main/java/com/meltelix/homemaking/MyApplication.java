/*
 * Sets up app-wide libraries and holds the current user and the preference store for other
 * components. onCreate compares the running process name with the package name. Only the main
 * process performs the setup; in other processes preferences stays null. The user is created
 * lazily, and clearUser resets it so the next getCurrentUser returns a fresh empty User.
 */
package com.meltelix.homemaking;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.other.location.LocationHelper;
import com.meltelix.homemaking.rxcache.RxCache;
import com.meltelix.homemaking.ui.activity.LaunchActivity;
import com.meltelix.homemaking.ui.activity.LoginActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.utils.DeviceIdUtils;
import com.meltelix.homemaking.utils.OssHelper;
import com.meltelix.homemaking.utils.PrefsStore;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.List;

public class MyApplication extends Application {
    /**
     * Null until setUser or the first getCurrentUser call.
     */
    private User user;
    /**
     * Stays null in any process other than the main one.
     */
    private PrefsStore preferences;

    @Override
    public void onCreate() {
        super.onCreate();


        String processName = findProcessName(android.os.Process.myPid());
        // Only initialize in the main process
        if (processName != null && processName.equalsIgnoreCase(getPackageName())) {
            // Registered first so activities created afterwards are tracked.
            ActivityStack.getInstance().init(this);
            initBetaAndBugly();
            // Created before DeviceIdUtils.init, which receives it.
            preferences = new PrefsStore(this, "HomeMakingSharePreferences");
            DeviceIdUtils.init(this, preferences);
            SDKInitializer.initialize(this);
            OssHelper.init(this, null);
            LocationHelper.getInstance().init(this);
            RxCache.init(this);
        }
    }

    public User getCurrentUser() {
        // A null user, including after clearUser, is replaced by a new empty User.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Scans the running processes for the given pid. It returns null when none matches, or when
     * the lookup for the matching entry throws, because the exception is swallowed and the loop
     * goes on.
     */
    private String findProcessName(int pid) {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            try {
                if (appProcess.pid == pid) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(appProcess.processName,
                            PackageManager.GET_META_DATA);
                    pm.getApplicationLabel(appInfo);
                    processName = appProcess.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public void setUser(User user) {
        this.user = user;
    }


    public PrefsStore getPreferences() {
        return preferences;
    }

    public void clearUser() {
        setUser(null);
    }

    private void initBetaAndBugly() {
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // Beta waits 1000 ms before starting its checks.
        Beta.initDelay = 1 * 1000;
        Beta.largeIconId = R.mipmap.ic_launcher_round;
        Beta.defaultBannerId = R.mipmap.ic_launcher_round;
        // Upgrade downloads go to the public Downloads folder.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = false;
        // Upgrade prompts may appear on the main and login screens, but never on the launch
        // screen.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(LoginActivity.class);
        Beta.canNotShowUpgradeActs.add(LaunchActivity.class);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

}
