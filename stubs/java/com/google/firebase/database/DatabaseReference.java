// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database, not
// served here): reads its node once per listener from the stand-in backend, GET <backend>firebase/<path>.json,
// where <backend> is the system property gdf.backend.url, and answers on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final String path;
    /** Touched on the main thread only. */
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public void addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        // This stub reads the node only once, unlike Firebase, which keeps the listener and calls
        // onDataChange again each time the node changes. This method also returns nothing, whereas
        // Firebase's returns the listener it was given.
        new Thread(() -> {
            DataSnapshot snapshot = null;
            DatabaseError error = null;
            String backend = System.getProperty("gdf.backend.url");
            if (backend == null || backend.isEmpty()) {
                error = new DatabaseError("gdf.backend.url is not set");
            } else {
                String url = backend + (backend.endsWith("/") ? "" : "/") + "firebase/" + path + ".json";
                try {
                    snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), fetch(url));
                } catch (IOException | JsonParseException e) {
                    error = new DatabaseError(url + ": " + e);
                }
            }
            DataSnapshot data = snapshot;
            DatabaseError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!listeners.contains(listener)) return;
                if (failure != null) listener.onCancelled(failure);
                else listener.onDataChange(data);
            });
        }, "firebase-" + path).start();
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private static JsonElement fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            }
        } finally {
            connection.disconnect();
        }
    }
}
