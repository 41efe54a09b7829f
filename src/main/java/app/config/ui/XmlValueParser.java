package app.config.ui;

import app.device.info.XmlConfigLoader;

/** The server's config: an XML text read by XmlConfigLoader's parser, its tags' texts looked up by tag name. */
public class XmlValueParser extends XmlConfigLoader {

    public static XmlValueParser parse2(String xml) {
        XmlValueParser parser = new XmlValueParser();
        parser.parseXml(xml);
        return parser;
    }

    public String getValue(String key, String def) {
        String value = strings.get(key);
        return value != null ? value : def;
    }
}
