/*
 * Declares an empty marker type that KnittingActivityBase casts its component to.
 */
package com.dradenex.ixvetix;

public interface InjectedActivity {}
