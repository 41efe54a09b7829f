/*
 * Reads one record for a given key from the database held by LocalConfigManager and turns it into
 * a DbRecord. It is a Callable, so it can be run on an executor, and call simply runs the query.
 * The cursor is closed on every exit path, and any Exception during the query gives null instead
 * of propagating.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class RecordQueryTask implements Callable {
	public final LocalConfigManager manager;
	public final String key;

	public RecordQueryTask(LocalConfigManager manager, String key) {
		this.manager = manager;
		this.key = key;
	}

	/**
	 * Returns a DbRecord for the first matching row, or null when no row matches or the query
	 * fails.
	 */
	public DbRecord queryRecord() throws Exception {
		Cursor cursor = null;
		DbRecord record = null;
		try {
			String selection = StringDecoder2.decode(new byte[]{}, 160);
			// The key is bound as the only selection argument, so the selection string must hold
			// exactly one placeholder.
			cursor = LocalConfigManager.getDbHelper(this.manager).getWritableDatabase()
					.query(StringDecoder.timer(new byte[]{}, 12), null, selection, new String[]{this.key}, null, null, null);

			int typeIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 88));
			int extrasIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 98));
			int contentIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 50));
			int timestampIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 46));

			// Only the first row is read; any further rows for the same key are ignored.
			if (cursor.moveToNext()) {
				record = new DbRecord();
				record.type = cursor.getString(typeIndex);
				String extras = cursor.getString(extrasIndex);
				// A null or empty extras column leaves extras null, and that null is still passed
				// to percentOf below.
				if (!TextUtils.isEmpty(extras)) {
					record.extras = new JSONObject(extras);
				}

				// Priority is not read from its own column but derived from the parsed extras.
				record.priority = LocalConfigManager.percentOf(record.extras);
				record.content = cursor.getString(contentIndex);
				record.timestamp = cursor.getLong(timestampIndex);
			}
		} catch (Exception e) {
			Logger2.log(StringDecoder.timer(new byte[]{}, 29), e.getMessage());
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception closeError) {
					Logger2.log(StringDecoder.timer(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 118));
				}
			}
			// Failures such as malformed extras JSON end here as null, after the cursor is closed.
			return null;
		} catch (Throwable t) {
			// Non-Exception throwables still close the cursor before propagating
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception closeError) {
					Logger2.log(StringDecoder.timer(new byte[]{}, 2), StringDecoder.timer(new byte[]{}, 171));
				}
			}
			throw t;
		}

		// On the normal path a failed close is only logged; the record built so far is still
		// returned.
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception closeError) {
				if (record != null) {
					Logger2.log(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 13));
				} else {
					Logger2.log(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 60));
				}
			}
		}

		return record;
	}

	@Override
	public Object call() throws Exception {
		return queryRecord();
	}
}
