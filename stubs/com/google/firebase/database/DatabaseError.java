// Stand-in for the Firebase Realtime Database client (its server can't be had here): why a listener
// was cancelled. The in-memory database never cancels one.
package com.google.firebase.database;

/**
 * Empty here, while Firebase's DatabaseError carries a code and message.
 */
public class DatabaseError {
}
