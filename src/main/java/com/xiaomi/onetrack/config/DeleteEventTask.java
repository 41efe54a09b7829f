package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import app.ads.util.StringDecoder2;

public class DeleteEventTask implements Runnable {

    public final LocalConfigManager manager;
    public final String eventId;
    public DeleteEventTask(LocalConfigManager manager, String id) {
        this.manager = manager;
        eventId = id;
    }

    @Override
    public void run() {
                try {
            SQLiteDatabase db = LocalConfigManager.getDbHelper(manager).getWritableDatabase();
            String whereClause = StringDecoder2.decode(new byte[]{}, 56);
            db.delete(StringDecoder2.decode(new byte[]{}, 65), whereClause, new String[]{eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
