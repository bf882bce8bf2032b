package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see FirebaseDatabase): the data at one path when a listener is called. Children come in
 * the order of their keys.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof Map)) {
            return Collections.emptyList();
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (Object child : ((Map<?, ?>) value).values()) {
            children.add(new DataSnapshot(child));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return new DataSnapshot(node);
    }

    /** The String, Boolean or Number stored here, a Map for a node, or null. */
    public Object getValue() {
        return value;
    }

    /** Maps the data onto the class's fields, as the real client does with a bean. */
    public <T> T getValue(Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
