/*
 * Carries a count, key, value, label and enabled flag. A Snapshot is made by filling a nested
 * Builder and calling build, which copies the builder's five fields into it. Builder defaults are
 * -1 for count, false for enabled and null for the strings.
 */
package app.monitor.sign.model;

import app.resources.strings.decryptor.decoder.StringDecoder;
import app.resources.strings.decryptor.decoder.StringDecoder2;

public class Snapshot {
  public String value;
  public int count = -1;
  public String key;
  public String label;
  public boolean enabled = false;


  /**
   * The constructor overwrites every field, so these field initializers never survive
   * construction.
   */
  public Snapshot(Builder builder) {
    count = builder.count;
    key = builder.key;
    enabled = builder.enabled;
    value = builder.value;
    label = builder.label;
  }

  /**
   * The setters return the same builder so calls can be chained. Label has no setter here and
   * stays null unless the public field is assigned.
   */
  public static class Builder {
    public boolean enabled = false;
    public int count = -1;
    public String key, value;
    public String label;


    /**
     * These static readers take the builder as an argument instead of using this.
     */
    public static String getLabel(Builder builder) {
      return builder.label;
    }

    public static String getValue(Builder builder) {
      return builder.value;
    }

    public static int getCount(Builder builder) {
      return builder.count;
    }

    public static boolean isEnabled(Builder builder) {
      return builder.enabled;
    }

    public static String getKey(Builder builder) {
      return builder.key;
    }
    public Snapshot build() {
      return new Snapshot(this);
    }

    public Builder setKey(String key) {
      this.key = key;

      return this;
    }

    public Builder setValue(String value) {
      this.value = value;
      return this;
    }

    public Builder setCount(int count) {
      this.count = count;

      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;

      return this;
    }

  }

  @Override
  public String toString() {
    // Count and enabled print unquoted, while key, value and label are each closed by a single
    // quote.
    return StringDecoder.decode(new byte[]{}, 232) + count +
        StringDecoder.decode(new byte[]{}, 156) + key + '\'' +
        StringDecoder.decode(new byte[]{}, 220) + enabled +
        StringDecoder2.decode(new byte[]{}, 10) + value + '\'' +
        StringDecoder.decode(new byte[]{}, 37) + label + '\'' +
        '}';
  }


  public String getValue() {
    return value;
  }

  public void setLabel(String label) {
    this.label = label;
  }



  public boolean isEnabled() {
    return enabled;
  }

  public String getKey() {
    return key;
  }

  public int getCount() {
    return count;
  }


  public String getLabel() {
    return label;
  }

  public void setValue(String value) {
    this.value = value;
  }


}
