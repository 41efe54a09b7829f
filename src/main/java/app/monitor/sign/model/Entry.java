/*
 * Pairs a string key with an int count, set in the constructor but public and so writable later;
 * toString prints both after decoded labels.
 */
package app.monitor.sign.model;

import app.resources.strings.decryptor.decoder.StringDecoder2;

public class Entry {
  public int count;
  public String key;

  public Entry(String key, int count) {
    this.key = key;
    this.count = count;
  }

  @Override
  public String toString() {
    return StringDecoder2.decode(new byte[]{}, 40) + key + '\'' +
        StringDecoder2.decode(new byte[]{}, 79) + count +
        '}';
  }
}
