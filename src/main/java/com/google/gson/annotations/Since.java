/*
 * Runtime-retained annotation that holds a single double value, with no default.
 */
package com.google.gson.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Since {
    double value();
}
