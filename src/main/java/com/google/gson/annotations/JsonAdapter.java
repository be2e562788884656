/*
 * Runtime-retained annotation that names an adapter class, with nullSafe defaulting to true.
 */
package com.google.gson.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAdapter {
    Class value();
    boolean nullSafe() default true;
}
