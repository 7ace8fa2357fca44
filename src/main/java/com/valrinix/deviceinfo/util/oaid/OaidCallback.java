/*
 * Receives whether the identifier lookup is supported and the identifier, empty on failure.
 */
package com.valrinix.deviceinfo.util.oaid;

public interface OaidCallback {
    void onResult(boolean supported, String oaid);
}
