/*
 * Runtime-retained annotation that holds one name plus alternate names, which are empty by
 * default.
 */
package com.google.gson.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedName {
    String value();
    String[] alternate() default {};
}
