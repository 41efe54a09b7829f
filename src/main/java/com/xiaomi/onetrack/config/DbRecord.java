/*
 * Holds one stored record as public fields (timestamp, priority, type, content and optional JSON
 * extras), filled in by RecordQueryTask and rendered for logging by toString.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class DbRecord {
	public long timestamp;
	public long priority;
	public String type;
	public String content;
	public JSONObject extras;

	@Override
	public String toString() {
		String typeLabel = StringDecoder2.decode(new byte[]{}, 48);
		String priorityLabel = StringDecoder.timer(new byte[]{}, 236);
		String timestampLabel = StringDecoder.timer(new byte[]{}, 58);
		String contentLabel = StringDecoder.timer(new byte[]{}, 230);
		String extrasLabel = StringDecoder.timer(new byte[]{}, 155);
		// Labels come from runtime lookups; type, content and extras are wrapped in single quotes,
		// and a null extras prints as "null".
		return typeLabel + this.type + '\'' + priorityLabel + this.priority + timestampLabel + this.timestamp + contentLabel + this.content + '\'' + extrasLabel + this.extras + '\'' + '}';
	}
}
