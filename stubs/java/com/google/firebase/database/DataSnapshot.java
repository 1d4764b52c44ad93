// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database, not served
// here): a node read as JSON; an object's members (or an array's items, keyed by index) are its children.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        } else if (value.isJsonArray()) {
            JsonArray items = value.getAsJsonArray();
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isJsonNull()) children.add(new DataSnapshot(String.valueOf(i), items.get(i)));
            }
        }
        return children;
    }

    /** A String, Boolean or Number for a leaf, a Map or List for an inner node, null for no data. */
    public Object getValue() {
        if (value.isJsonNull()) return null;
        if (value.isJsonPrimitive()) {
            JsonPrimitive p = value.getAsJsonPrimitive();
            return p.isString() ? p.getAsString() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsNumber();
        }
        return new Gson().fromJson(value, Object.class);
    }
}
