package w3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime; alternate defaults to an empty array.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface c_2 {
    String value();
    String[] alternate() default {};
}
