/*
 * Declares a memberless marker interface that the dispatcher casts a preview activity's component
 * to.
 */
package app.activity;

public interface EmptyMarker {}
