package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): a path in the in-memory tree.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    /** As the real client, refuses a key with . # $ [ or ]. */
    public DatabaseReference child(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid database path: " + path);
        }
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** A new child with a unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Stores a String, Boolean, Number or Map (of those) here; null removes the value. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
