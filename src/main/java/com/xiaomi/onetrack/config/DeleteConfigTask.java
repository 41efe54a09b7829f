/*
 * When run, deletes the rows of one config type from the manager's database, using a decoded table
 * name and a where clause bound to the type.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import app.ads.util.StringDecoder2;

public class DeleteConfigTask implements Runnable {

    public final LocalConfigManager manager;
    public final String type;
    public DeleteConfigTask(LocalConfigManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
                try {
            SQLiteDatabase db = LocalConfigManager.getDbHelper(manager).getWritableDatabase();
            String whereClause = StringDecoder2.decode(new byte[]{}, 56);
            db.delete(StringDecoder2.decode(new byte[]{}, 65), whereClause, new String[]{type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
