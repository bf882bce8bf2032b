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

    public DatabaseReference child(String path) {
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
}
