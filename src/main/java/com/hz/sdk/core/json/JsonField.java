/*
 * Runtime annotation whose name is the JSON key for a field; JsonModel reads it only from public
 * fields, and an empty name skips the field.
 */
package com.hz.sdk.core.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解，可用于解析相关参数，统一 JSON 数据类型化和序列化设计
 *
 */
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
  String name();
}
