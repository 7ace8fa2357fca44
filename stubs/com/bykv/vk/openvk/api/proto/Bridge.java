/*
 * Stand-in for the Pangle/GroMore SDK's value bridge (Bridge): a call by id with its values, and
 * the values the bridge itself carries.
 */
package com.bykv.vk.openvk.api.proto;

public interface Bridge {

    <T> T call(int id, ValueSet values, Class<T> type);

    ValueSet values();
}
