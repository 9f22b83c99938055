// Stand-in for the Firebase Realtime Database client (its server can't be had here): a place in the
// in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        this(database, split(path));
    }

    private DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** Writes maps, strings, numbers and booleans here; null removes what is here. */
    public void setValue(Object value) {
        // Unlike Firebase, this returns no Task and refuses lists and objects.
        database.write(path, value);
    }
}
