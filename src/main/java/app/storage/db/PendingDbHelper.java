package app.storage.db;

import android.content.Context;

/** The database of stats events whose upload failed and waits for another try. */
public class PendingDbHelper extends CacheDbHelper {

    public PendingDbHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
