package com.selnoto.deviceinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One kind of device facts: populateInfo puts them, by name, in the info's store.
 */
public abstract class BaseInfo {

    protected final Map<String, String> novelStore = new HashMap<>();

    public abstract void populateInfo();
}
