/*
 * Marker annotation with no members, allowed only on types, kept in class files but not readable
 * by reflection.
 */
package sdk.common.crypto.cipher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface
Marker {
}
