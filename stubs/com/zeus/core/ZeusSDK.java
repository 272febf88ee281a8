/*
 * One static instance holds all state. It loads the config from zeus_config.properties on the
 * classpath when the class loads, keeps the application context from init, which the version
 * getters need first, and keeps a pay total that only grows.
 */
package com.zeus.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the platform SDK's core: it runs posted tasks in order on one background thread,
 * reads the app's version, keeps the total paid through the billing stand-in and reads the
 * platform's remote config from zeus_config.properties.
 */
public class ZeusSDK {

    private static final ZeusSDK instance = new ZeusSDK();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Properties config = new Properties();

    private Context context;

    private int payAmount;

    private ZeusSDK() {
        try (InputStream in = ZeusSDK.class.getResourceAsStream("/zeus_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("zeus_config.properties unreadable", e);
        }
    }

    public static ZeusSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getPayAmount() {
        return payAmount;
    }

    /** Called by the billing stand-in for each paid order. */
    public void addPayAmount(int price) {
        payAmount += price;
    }

    /** The remote config's answer for the key, or null when it has none. */
    public String getConfig(String key) {
        return config.getProperty(key);
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
