// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// Marks a class whose stored values may carry keys the class has no property for; they are skipped.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
