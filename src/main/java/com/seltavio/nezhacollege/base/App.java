/*
 * Application subclass that, when the process starts, sets up push notifications and a greenDAO
 * session over the "nezha-db" database, then stores itself in the static instance field. The
 * session is exposed through the database field and getDatabase(), and finishAll() finishes every
 * activity in the shared static list.
 */
package com.seltavio.nezhacollege.base;

import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.seltavio.nezhacollege.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import app.db.DaoMaster;
import app.db.DaoSession;

import app.util.MigrationOpenHelper;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {

    /**
     * Static list of activities that finishAll() iterates. Every ActivityBase adds itself when it
     * is created and removes itself when it is destroyed.
     */
    public static List<AppCompatActivity> activities = new ArrayList<AppCompatActivity>();
    /**
     * Assigned once, by initDatabase() during onCreate(); it is null before that.
     */
    public DaoSession database;
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        initStartup();
        initPush();
        initDatabase();
        // Set only after all three init steps, so instance stays null while they run, and database
        // is already assigned by the time instance is set.
        instance = this;
    }


    private void initPush() {
        JPushInterface.setDebugMode(false);
        // The push SDK is initialised first, so the builder below is registered as the default on
        // an SDK that is already running.
        JPushInterface.init(this);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS; //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS; //设置为铃声与震动都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);


    }

    private void initDatabase() {
        // getWritableDb() opens a writable handle to the nezha-db file, and DaoMaster wraps it to
        // create the single session kept in database.
        MigrationOpenHelper helper = new MigrationOpenHelper(this, "nezha-db");
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        database = daoMaster.newSession();
    }

    private void initStartup() {

    }

    private void initReserved() {

    }

    public DaoSession getDatabase() {
        return database;
    }

    public void finishAll() {
        // Calls finish() on each listed activity; the list itself is not cleared here.
        for (AppCompatActivity activity : activities) {
            activity.finish();
        }
    }
}
