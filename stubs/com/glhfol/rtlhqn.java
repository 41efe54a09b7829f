// Stand-in for the ad network SDK's ad info lookup: gives the ad's info for an ad id as JSON, with what it was asked.
package com.glhfol;

import org.json.JSONException;
import org.json.JSONObject;

public class rtlhqn {

    public static String lUgLEnFMjRWNTTsiYF(String adId, int id, int position, int format, int theme, int flags) {
        try {
            return new JSONObject().put("adId", adId).put("id", id).put("position", position)
                    .put("format", format).put("theme", theme).put("flags", flags).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
