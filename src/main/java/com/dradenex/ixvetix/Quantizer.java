/*
 * Loads the native library quant when the class initializes; pngnq is implemented there.
 */
package com.dradenex.ixvetix;

public class Quantizer {
    static {
        System.loadLibrary("quant");
    }

    public native int pngnq(String str, String str2, int i);
}
