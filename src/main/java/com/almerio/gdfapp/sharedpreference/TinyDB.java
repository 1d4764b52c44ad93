package com.almerio.gdfapp.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Scratch storage for screens that keep form state and picked file paths across the camera or
 * gallery round trip. Its own preferences file, so clear() leaves the "GDF" session alone.
 */
public class TinyDB {

    private static final String PREF_NAME = "TinyDB";

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key is absent. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or 0 when the key is absent. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** The stored list, or an empty list when the key is absent. */
    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = new Gson().fromJson(preferences.getString(key, null),
                new TypeToken<ArrayList<String>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
