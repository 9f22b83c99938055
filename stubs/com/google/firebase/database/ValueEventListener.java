// Stand-in for the Firebase Realtime Database client (its server can't be had here): the listener of
// a reference's or query's value.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
