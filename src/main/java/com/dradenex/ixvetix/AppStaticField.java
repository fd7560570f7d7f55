// Old-generation run state (written for the old screens): whether this run still waits for its first sign-in.
package com.dradenex.ixvetix;

public class AppStaticField {
    /** True until the first sign-in of this install has merged the remote user data. */
    public static boolean first_login = true;
}
