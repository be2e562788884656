package w3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the flags can be read by reflection; both default to true.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    boolean serialize() default true;
    boolean deserialize() default true;
}
