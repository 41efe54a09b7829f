/*
 * Holds seven text fields describing one item: a name, title and summary, plus scheme, host, path
 * and version. An object starts empty or with only a name and is filled through setters or
 * directly, since every field is public. toString renders all seven on one line.
 */
package app.monitor.sign.model;

import app.resources.strings.decryptor.decoder.StringDecoder;
import app.resources.strings.decryptor.decoder.StringDecoder2;

public class Article {
  public String summary;
  public String name, title, scheme, host, path, version;


  public Article() {
  }

  /**
   * The other six fields stay null until they are set.
   */
  public Article(String name) {
    this.name = name;
  }


  @Override
  public String toString() {
    // Each field follows a decoded label, and each is closed by a single quote. A null field
    // prints as "null", and the text ends with a brace.
    return StringDecoder.decode(new byte[]{}, 44) + name + '\'' +
        StringDecoder.decode(new byte[]{}, 198) + title + '\'' +
        StringDecoder.decode(new byte[]{}, 236) + summary + '\'' +
        StringDecoder.decode(new byte[]{}, 190) + scheme + '\'' +
        StringDecoder2.decode(new byte[]{}, 195) + host + '\'' +
        StringDecoder2.decode(new byte[]{}, 187) + path + '\'' +
        StringDecoder.decode(new byte[]{}, 212) + version + '\'' +
        '}';
  }


  public String getScheme() {
    return scheme;
  }

  public String getVersion() {
    return version;
  }


  public void setHost(String host) {
    this.host = host;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTitle() {
    return title;
  }

  public void setScheme(String scheme) {
    this.scheme = scheme;
  }

  public String getHost() {
    return host;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getSummary() {
    return summary;
  }
}
