package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client, which is not served here: one in-memory tree
 * of maps and values, with just the members that the app calls. Value listeners are called on the
 * main thread with the current data when they are added and again on every change at, above or
 * below their path, until they are removed; a single-value listener only once.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Map.Entry<DatabaseReference, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;
    private int pushes;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Data lives only in memory here; the setting has nothing to keep. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized String pushKey() {
        return String.format("-%013d%06d", System.currentTimeMillis(), ++pushes);
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(ref, listener));
        deliver(ref, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getValue() == listener);
    }

    synchronized void set(String path, Object value) {
        root = with(root, path.isEmpty() ? new String[0] : path.split("/"), 0, value);
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners) {
            String other = listener.getKey().path;
            if (path.isEmpty() || other.isEmpty() || (path + "/").startsWith(other + "/")
                    || (other + "/").startsWith(path + "/")) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    synchronized void deliver(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(root).child(ref.path);
        main.post(() -> listener.onDataChange(snapshot));
    }

    /** Copies the maps along the path, so that snapshots already handed out never change. */
    private static Object with(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) {
            return plain(value);
        }
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = with(copy.get(keys[depth]), keys, depth + 1, value);
        if (child == null) {
            copy.remove(keys[depth]);
        } else {
            copy.put(keys[depth], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = plain(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
