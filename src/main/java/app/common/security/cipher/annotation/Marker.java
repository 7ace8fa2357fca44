/*
 * Annotation with no elements for marking types; CLASS retention keeps it in class files but the
 * VM does not keep it for reflection at run time.
 */
package app.common.security.cipher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Marker {
}
