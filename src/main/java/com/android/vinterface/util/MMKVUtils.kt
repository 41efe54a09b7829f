package com.android.vinterface.util

import app.core.sdk.lib.util.Prefs

object MMKVUtils {

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return  Prefs.getInt(key,defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return  Prefs.getString(key,defaultValue)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        Prefs.putInt(key,value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        Prefs.putString(key,value)
    }

}
