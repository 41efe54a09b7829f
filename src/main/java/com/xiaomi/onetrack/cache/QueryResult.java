/*
 * The public fields are final and set once in the constructor, but the array and list they point
 * to stay mutable; nothing checks that count matches the sizes of events or ids.
 */
package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/** One chunk of stored events read for upload. */
public class QueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public QueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
