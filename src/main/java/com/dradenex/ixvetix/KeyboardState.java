/*
 * A value holder for six mutable public fields, with equality, hashing and text all built from
 * those six. Because the fields are public and mutable, changing one after the object is stored as
 * a hash key changes its hash.
 */
package com.dradenex.ixvetix;

public final class KeyboardState {
    public int color;
    public boolean isFinished;
    public boolean isPainting;
    public boolean isProtected;
    public boolean isSelected;
    public int wordIdx;

    @Override 
    public final int hashCode() {
        // Uses 31-based mixing, with 1231 for true and 1237 for false as Boolean.hashCode does.
        // With every field 0 or false, the result is 38079808; large values wrap around in int
        // arithmetic.
        return (((((((((this.color * 31) + this.wordIdx) * 31) + (this.isSelected ? 1231 : 1237)) * 31) + (this.isFinished ? 1231 : 1237)) * 31) + (this.isProtected ? 1231 : 1237)) * 31) + (this.isPainting ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardState)) {
            return false;
        }
        KeyboardState keyboardState = (KeyboardState) obj;
        if (this.color != keyboardState.color) {
            return false;
        }
        if (this.wordIdx != keyboardState.wordIdx) {
            return false;
        }
        if (this.isSelected != keyboardState.isSelected) {
            return false;
        }
        if (this.isFinished != keyboardState.isFinished) {
            return false;
        }
        if (this.isProtected != keyboardState.isProtected) {
            return false;
        }
        return this.isPainting == keyboardState.isPainting;
    }

    @Override
    public final String toString() {
        return "Keyboard(color=" + this.color + ", wordIdx=" + this.wordIdx + ", isSelected=" + this.isSelected + ", isFinished=" + this.isFinished + ", isProtected=" + this.isProtected + ", isPainting=" + this.isPainting + ")";
    }
}
