package com.almerio.gdfapp.application;

import android.app.Application;

import java.io.File;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Wipes the app's stored data (preferences, databases, files, caches) so the next user
     * starts from a clean state. The app keeps running.
     */
    public void clearApplicationData() {
        File prefsDir = new File(getApplicationInfo().dataDir, "shared_prefs");
        String[] prefs = prefsDir.list();
        if (prefs != null) {
            for (String name : prefs) {
                if (name.endsWith(".xml")) {
                    // Also empties the copy the running process keeps in memory.
                    getSharedPreferences(name.substring(0, name.length() - 4), MODE_PRIVATE).edit().clear().commit();
                }
            }
        }
        File dataDir = new File(getApplicationInfo().dataDir);
        String[] children = dataDir.list();
        if (children != null) {
            for (String child : children) {
                if (!child.equals("lib") && !child.equals("shared_prefs")) {
                    deleteRecursive(new File(dataDir, child));
                }
            }
        }
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
