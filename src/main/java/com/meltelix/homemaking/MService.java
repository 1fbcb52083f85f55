/*
 * Runs logout and location requests on the worker thread of an intent service, picking the work by
 * the intent's action. Logout cancels notifications, clears the user, stops the service and
 * finishes every tracked activity. It then either opens the login screen with saved credentials
 * removed, or kills the process. onCreate caches the application object, which exitApp needs.
 */
package com.meltelix.homemaking;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meltelix.homemaking.other.location.LocationHelper;
import com.meltelix.homemaking.ui.activity.LoginActivity;

public class MService extends IntentService {

    private MyApplication app;


    public MService() {
        super("MService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String action = intent.getAction();
        // Actions other than the two listed are ignored.
        switch (action) {
            case "action_logout":
                // A true "QIUT" extra means quitting: goLogin is false and the process is killed.
                // A missing or false extra leads back to login.
                boolean goLogin = !intent.getBooleanExtra("QIUT", false);
                exitApp(goLogin);
                break;
            case "action_request_location":
                LocationHelper.getInstance().request();
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (MyApplication) getApplication();
    }


    private void exitApp(boolean goLogin) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        app.clearUser();
        // stopSelf only asks for the service to stop, so the rest of this method still runs.
        MService.this.stopSelf();
        ActivityStack.getInstance().finishAll();
        if (goLogin) {
            // Removing the saved password and token keeps the login screen from signing in with
            // them again.
            app.getPreferences().remove("login_password");
            app.getPreferences().remove("login_token");
            Intent intent = new Intent(MService.this, LoginActivity.class);
            // NEW_TASK is required because the activity is started from a service rather than from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, 0);
            try {
                pintent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            // Ends background processes of this package, then its own process, so nothing of the
            // app keeps running.
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
