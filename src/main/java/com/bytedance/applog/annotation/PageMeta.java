/*
 * A runtime-retained annotation for types that carries a path string and a title string, each
 * defaulting to an empty string.
 */
package com.bytedance.applog.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageMeta {

    String path() default "";

    String title() default "";
}
