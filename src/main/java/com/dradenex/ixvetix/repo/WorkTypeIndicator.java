/*
 * Captures Work as a type argument for Firebase Realtime Database reads that take a
 * GenericTypeIndicator.
 */
package com.dradenex.ixvetix.repo;

import com.dradenex.ixvetix.model.Work;
import com.google.firebase.database.GenericTypeIndicator;

public final class WorkTypeIndicator extends GenericTypeIndicator<Work> {
}
