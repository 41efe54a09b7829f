/*
 * Loads configuration from XML text, read from an app-private file or, failing that, an asset.
 * Repeated item elements become ConfigItem objects in mItems, and other elements with direct text
 * become name-to-text entries in strings. loadXml reads through readText and passes the text to
 * parseXml, and the find methods then scan mItems linearly. Each parse appends to mItems and
 * strings without clearing them, so a second load adds more items and overwrites same-named
 * strings.
 */
package app.device.info;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.common.util.text.codec.StringDecoder2;
import app.common.util.text.codec.StringDecoder;

public class XmlConfigLoader {
	
	/**
	 * Parsed items in document order; parseXml appends to it and nothing here clears it.
	 */
	public List<ConfigItem> mItems = new ArrayList<XmlConfigLoader.ConfigItem>();
	/**
	 * Last non-null XML text given to parseXml; stays null until one is parsed.
	 */
	public String mContent = null;
	
	/**
	 * Returns the first item whose id matches, or null; later duplicates are ignored.
	 */
	public ConfigItem findItemById(int id) {
		for (ConfigItem configItem : mItems) {
			if (configItem != null && configItem.getId() == id) {
				return configItem;
			}
		}
		return null;
	}
	
	public int getItemCount() {
		return mItems.size();
	}
	
	/**
	 * 获取id相同的所有item
	 * @param id item的id
	 * @return 没有匹配时返回null
	 */
	public List<ConfigItem> findItemsById(int id) {
		// Created only on the first match, so callers get null rather than an empty list when
		// nothing matches.
		List<ConfigItem> items = null;
		for (ConfigItem configItem : mItems) {
			if (configItem != null && configItem.getId() == id) {
				if (items == null) {
					items = new ArrayList<ConfigItem>();
				}
				items.add(configItem);
			}
		}
		return items;
	}
	
	/**
	 * Returns the whole file decoded with the platform default charset, or null if both sources
	 * fail.
	 */
	public final String readText(Context context, String path) {
		InputStream stream;
		
		try {
			// The private file takes precedence; any IOException here, including a missing file,
			// falls through to the asset at the same path.
			stream = context.openFileInput(path);
			
			byte[] b = new byte[stream.available()];
			stream.read(b);
			stream.close();
			
			return new String(b);
		} catch (IOException e) {
			// 私有文件读取失败时改从assets读取
		}
		
		try {
			stream = context.getAssets().open(path);
			
			byte[] b = new byte[stream.available()];
			stream.read(b);
			stream.close();
			
			return new String(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Needs both to match: asking for id 3 and type 1 passes over an item with id 3 and type 2.
	 */
	public ConfigItem findItem(int id, int type){
		for (ConfigItem configItem : mItems) {
			if (configItem != null && configItem.getId() == id
					&& configItem.getType() == type) {
				return configItem;
			}
		}
		return null;
	}
	
	public String getContent(){
		return this.mContent;
	}
	
	public void loadXml(Context context, String path) {
		parseXml(readText(context, path));
	}

	public void parseXml(String xmlContent) {
		XmlPullParser parser = null;

		try {
			parser = Xml.newPullParser();
			// Null input returns early and leaves mContent and earlier results untouched.
			if (xmlContent == null) {
				return;
			}
			mContent = xmlContent;
			parser.setInput(new StringReader(xmlContent));
			
			int event = parser.getEventType();
			String name = null, value = null;
			ConfigItem item = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// The parser moves past the start tag before the name checks, so each branch
					// below continues from the following event.
					event = parser.next();
					if (StringDecoder.decode(new byte[]{}, 0x50).equals(name)) {
						// 该标签跳过，不存入strings
						continue;
					}
					// Child elements are consumed until the end tag whose name matches the decoded
					// value for key 0x76.
					if (StringDecoder2.decode(new byte[]{}, 0xac).equals(name)) {
						// 配置一个Item
						item = null;
						itemLoop:
						while (event != XmlPullParser.END_DOCUMENT) {
							switch (event) {
							case XmlPullParser.START_TAG:
								name = parser.getName();
								event = parser.next();
								if (event == XmlPullParser.TEXT) {
									value = parser.getText();
									if (value != null) {
										value = value.trim();
										if (item == null) {
											// Created only when a child has text, so an item
											// element with no text children adds nothing.
											item = new ConfigItem();
										}
										if (StringDecoder.decode(new byte[]{}, 0xf0).equals(name)) {
											// A non-numeric id, type or weight throws; the outer
											// catch ends the whole parse but keeps the items added
											// so far.
											item.setId(Integer.parseInt(value));
										} else if (StringDecoder.decode(new byte[]{}, 0x27).equals(name)) {
											item.setType(Integer.parseInt(value));
										} else if (StringDecoder.decode(new byte[]{}, 0x50).equals(name)) {
											item.setName(value);
										} else if (StringDecoder.decode(new byte[]{}, 0xed).equals(name)) {
											item.setValue(value);
										} else if (StringDecoder2.decode(new byte[]{}, 0x60).equals(name)) {
											item.setWeight(Float.parseFloat(value));
										}
									}
								}
								break;
							case XmlPullParser.END_TAG:
								if (StringDecoder2.decode(new byte[]{}, 0x76).equals(parser.getName())) {
									if (item != null) {
										mItems.add(item);
									}
									break itemLoop;
								}
							}
							event = parser.next();
						}
						continue;
					}
					// A repeated element name overwrites the earlier value.
					if (event == XmlPullParser.TEXT) {
						value = parser.getText();
						if (value != null) {
							value = value.trim();
							strings.put(name, value);
						}
					}
					continue;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Any parser or number error is logged and stops parsing.
			Log.e(StringDecoder2.decode(new byte[]{}, 0xe7), e.toString());
		}
	}
	
	/**
	 * Holds one item; id and type default to 0, name and value to empty, weight to 0.
	 */
	public static class ConfigItem {
		public int id;
		public int type;
		public String name = "";
		public String value = "";
		public float weight = 0.0f;
		
		public int getId() {
			return id;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}


		public void setWeight(float weight) {
			this.weight = weight;
		}


		public String describe() {
			return StringDecoder2.decode(new byte[]{}, 0xee) + id + StringDecoder2.decode(new byte[]{}, 0x34) + type + StringDecoder2.decode(new byte[]{}, 0xdf) + name + StringDecoder.decode(new byte[]{}, 0xa6) + value + StringDecoder2.decode(new byte[]{}, 0xf0) + weight + StringDecoder2.decode(new byte[]{}, 0x58);
		}
		
		
	}
	
	/**
	 * Maps element names to trimmed text; filled by parseXml.
	 */
	public HashMap<String, String> strings = new HashMap<String, String>();
}
