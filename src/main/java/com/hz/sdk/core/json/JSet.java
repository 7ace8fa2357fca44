/*
 * Despite the name, an ArrayList, so order and duplicates are kept; it reads and writes its
 * elements as a JSONArray via JsonUtil.
 */
package com.hz.sdk.core.json;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * JSON Set
 *
 */
public final class JSet<T> extends ArrayList<T> {

  protected void parseJson(JSONArray array, Class elementType) {
    JsonUtil.fillCollection(array, this, elementType);
  }

  protected JSONArray toJson(Class elementType) {
    JSONArray array = new JSONArray();
    JsonUtil.serializeCollection(array, this, elementType);
    return array;
  }

}
