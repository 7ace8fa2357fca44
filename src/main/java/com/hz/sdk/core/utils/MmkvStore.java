/*
 * Wraps MMKV key-value stores and keeps one wrapper per store ID in a shared map, so repeated
 * lookups reuse the same instance. A blank ID is replaced by a fixed fallback ID before the
 * lookup. String writes encrypt the key, and the value when it is non-empty, with AesUtils2.
 * String reads try the encrypted key first and then the plain key, while other types are stored
 * and read unchanged. The alias methods at the end forward to the core factories, getters and
 * putters.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MmkvStore {


    private MMKV mmkv;

    /**
     * A concurrent map allows the unlocked first read in getInstanceWithMode, while creating a
     * store is guarded by the class lock.
     */
    private static Map<String, MmkvStore> instances=new ConcurrentHashMap<>();
    private MmkvStore(String mmapID, int mode) {
        // Only MULTI_PROCESS_MODE is passed through, and any other mode opens the store with the
        // single-argument mmkvWithID call.
        if(mode == MMKV.MULTI_PROCESS_MODE) {
            mmkv = MMKV.mmkvWithID(mmapID,mode);
        } else {
            mmkv = MMKV.mmkvWithID(mmapID);
        }

    }
    public static MmkvStore getDefault() {
        return getInstance("");
    }

    public static MmkvStore getInstance(String mmapID) {
        return getInstanceWithMode(mmapID, 0);
    }

    // True for null or whitespace-only strings
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is a double-checked lookup: the second get inside the lock stops two threads from both
     * creating a store for the same ID. The mode only takes effect the first time an ID is seen,
     * so a later call with another mode gets the existing instance. For example, null, "" and "  "
     * all resolve to the same fallback store.
     */
    public static MmkvStore getInstanceWithMode(String mmapID, int mode) {
        if(isBlank(mmapID)) {
            mmapID="umeng_wz_stat";
        }
        MmkvStore store = instances.get(mmapID);
        if(store==null) {
            synchronized (MmkvStore.class){
                store = instances.get(mmapID);
                if(store==null) {
                    store = new MmkvStore(mmapID, mode);
                    instances.put(mmapID, store);
                }
            }
        }
        return store;
    }

    public void putInt2(String key, int value) {
        this.putIntWithFlag(key,value, false);
    }
    public void putIntWithFlag(String key, int value, boolean flag) {
        this.mmkv.edit().putInt(key,value);
    }

    public void putLong2(String key, long value) {
        this.putLongWithFlag(key,value, false);
    }
    public void putLongWithFlag(String key, long value, boolean flag) {
        this.mmkv.edit().putLong(key,value);
    }

    public void putFloat2(String key, float value) {
        this.putFloatWithFlag(key,value, false);
    }
    public void putFloatWithFlag(String key, float value, boolean flag) {
        this.mmkv.edit().putFloat(key,value);
    }

    public void putBoolean2(String key, boolean value) {
        this.putBooleanWithFlag(key,value, false);
    }
    public void putBooleanWithFlag(String key, boolean value, boolean flag) {
        this.mmkv.edit().putBoolean(key,value);
    }

    public void putStringSet2(String key, Set<String> value) {
        this.putStringSetWithFlag(key,value, false);
    }
    public void putStringSetWithFlag(String key, Set<String> value, boolean flag) {
        this.mmkv.edit().putStringSet(key,value);
    }

    public void putString2(String key, String value) {
        this.putStringWithFlag(key,value, false);
    }

    public void putStringWithFlag(String key, String value, boolean flag) {
        String aesKey = "YOUR_STORAGE_KEY";
        String aesValueKey = "YOUR_STORAGE_KEY";
        key = AesUtils2.encrypt(key, aesKey);
        // A null or empty value skips encryption and is written as it is under the encrypted key.
        if(!TextUtils.isEmpty(value)) {
            value = AesUtils2.encrypt(value, aesValueKey);
        }
        this.mmkv.edit().putString(key,value);
    }


    public int getIntOrDefault(String key, int defValue) {
        return this.mmkv.getInt(key,defValue);
    }

    public int getInt(String key) {
        // A missing key returns -1, which cannot be told apart from a stored -1.
        return getIntOrDefault(key, -1);
    }

    public long getLong(String key, long defValue){
        return this.mmkv.getLong(key,defValue);
    }
    public long getLong(String key){
      return this.getLong(key, -1);
    }

    public float getFloatOrDefault(String key, float defValue) {
        return this.mmkv.getFloat(key,defValue);
    }

    public float getFloat(String key) {
        return this.getFloatOrDefault(key, -1);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return this.mmkv.getBoolean(key,defValue);
    }

    public boolean getBoolean(String key) {
        return this.getBooleanOrDefault(key, false);
    }

    /**
     * The key is encrypted the same way as in putStringWithFlag, so this lookup finds values
     * written there. An empty result, whether the key is missing or the stored value is empty,
     * triggers the plain-key lookup, and only that lookup uses defValue. For example, a key never
     * written in either form returns defValue, and a value stored under the plain key is returned
     * without decryption.
     */
    public String getStringOrDefault(String key, String defValue) {
        String aesKey = "YOUR_STORAGE_KEY";
        String aesValueKey = "YOUR_STORAGE_KEY";
        String encryptedKey = AesUtils2.encrypt(key, aesKey);
        String value = this.mmkv.getString(encryptedKey,"");
        if(!TextUtils.isEmpty(value)) {
            value = AesUtils2.decrypt(value, aesValueKey);
        } else {
            // fall back to the plain, unencrypted key
            value = this.mmkv.getString(key,defValue);
        }
        return value;
    }

    public String getString(String key) {
        return this.getStringOrDefault(key, "");
    }

    public Set<String> getStringSetOrDefault(String key, Set<String> defValue) {
        return this.mmkv.getStringSet(key,defValue);
    }

    public Set<String> getStringSet(String key) {
        return this.getStringSetOrDefault(key, Collections.emptySet());
    }

    public Map<String, ?> getAll(){
       return this.mmkv.getAll();
    }

    public void remove2(String key) {
        removeWithFlag(key, false);
    }

    public void removeWithFlag(String key, boolean flag) {
        this.mmkv.edit().remove(key);
    }

    public void clear2() {
        clearWithFlag(false);
    }
    public void clearWithFlag(boolean flag){
        this.mmkv.edit().clear();
    }

    public boolean containsKey(String key) {
        return this.mmkv.contains(key);
    }

    private Context getContext() {
        return SdkCore.getContext();
    }

    /*
     * The same store operations under the other names that callers use.
     */
    public static MmkvStore getInstance() {
        return getDefault();
    }

    public static MmkvStore getDefaultInstance() {
        return getDefault();
    }

    public static MmkvStore withId(String mmapID) {
        return getInstance(mmapID);
    }

    public void putInt(String key, int value) {
        putInt2(key, value);
    }

    public void putLong(String key, long value) {
        putLong2(key, value);
    }

    /**
     * Unlike putInt and putLong, which store key and value unchanged, this goes through the
     * encrypting string path.
     */
    public void putString(String key, String value) {
        putString2(key, value);
    }

    public boolean getBoolean2(String key, boolean defValue) {
        return getBooleanOrDefault(key, defValue);
    }

    /**
     * Forwards to getLong(key, defValue), so the name matches the other OrDefault getters.
     */
    public long getLongOrDefault(String key, long defValue) {
        return getLong(key, defValue);
    }
}
