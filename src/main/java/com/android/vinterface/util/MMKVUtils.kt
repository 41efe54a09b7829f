/*
 * Forwards int and string reads and writes unchanged to KeyValueStore, so all callers share
 * whatever that store keeps under each key.
 */
package com.android.vinterface.util

import app.device.KeyValueStore

object MMKVUtils {

    /**
     * The caller's defaultValue goes straight to KeyValueStore, which decides when it is returned.
     */
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return  KeyValueStore.getInt(key,defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return  KeyValueStore.getString(key,defaultValue)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        KeyValueStore.putInt(key,value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        KeyValueStore.putString(key,value)
    }

}
