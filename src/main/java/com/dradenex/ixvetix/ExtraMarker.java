package com.dradenex.ixvetix;

/**
 * Declares an interface with no members, usable only as a marker type.
 */
public interface ExtraMarker {
}
