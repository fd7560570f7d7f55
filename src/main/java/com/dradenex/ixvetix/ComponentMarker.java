/*
 * Empty marker interface with no members; ViewModelComponent lists it among its supertypes.
 */
package com.dradenex.ixvetix;

public interface ComponentMarker {
}
