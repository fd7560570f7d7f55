// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which the Maven registry does not serve. An error from a consent update or form. The stand-in never reports one (it
// passes null), and the app reads nothing from it.
package com.google.android.ump;

public class FormError {
}
