/*
 * Reads an int or string field from a JSONObject, falling back to the given default when the key
 * is absent or the read throws.
 */
package app.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON操作工具类
 * 提供安全的JSON字段获取方法，避免重复的has检查
 */
@SuppressWarnings("unused")
public final class JsonHelper {

    /**
     * 安全获取整数值
     */
    public static int getIntOrDefault(JSONObject obj, String key, int defaultValue) {
        try {
            // has covers missing keys; a present key whose value is not numeric makes getInt
            // throw, and the catch returns the default.
            return obj.has(key) ? obj.getInt(key) : defaultValue;
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 安全获取字符串值
     */
    public static String getStringOrDefault(JSONObject obj, String key, String defaultValue) {
        try {
            return obj.has(key) ? obj.getString(key) : defaultValue;
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
