// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// Subclassed with a type argument so DataSnapshot.getValue can read that type at runtime.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
