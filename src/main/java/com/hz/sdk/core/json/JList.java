/*
 * ArrayList that reads and writes its elements as a JSONArray via JsonUtil, given the element
 * class on each call.
 */
package com.hz.sdk.core.json;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * JSON LIST
 *
 */
public final class JList<T> extends ArrayList<T> {

  /**
   * Appends to the current contents; existing elements stay.
   */
  protected void parseJson(JSONArray array, Class elementType) {
    JsonUtil.fillCollection(array, this, elementType);
  }

  protected JSONArray toJson(Class elementType) {
    JSONArray array = new JSONArray();
    JsonUtil.serializeCollection(array, this, elementType);
    return array;
  }

}
