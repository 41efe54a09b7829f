/*
 * Holds shared constants. Two StringKey wrappers and three strings are decoded when the class
 * loads, and a default duration and size come from BaseConstants.
 */
package com.xiaomi.ad.mediation.sdk;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public class SdkConstants {
  public static final String PLACEHOLDER = null;

  public static final StringKey PRIMARY_KEY = new StringKey(StringDecoder.decode(new byte[0], 48));

  public static final StringKey SECONDARY_KEY = new StringKey(StringDecoder.decode(new byte[0], 122));

  /**
   * Equals DURATION_UNIT multiplied by 30.
   */
  public static final int DEFAULT_DURATION = BaseConstants.DURATION_UNIT * 30;

  public static final int DEFAULT_SIZE = BaseConstants.SIZE_VALUE;

  public static final String KEY_C = StringDecoder2.decode(new byte[0], 27);
  
  public static final String KEY_D = StringDecoder2.decode(new byte[0], 253);

  public static final String KEY_E = StringDecoder.decode(new byte[0], 137);
}
