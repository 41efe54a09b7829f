/*
 * Stream and byte helpers. readStreamToBytes drains an InputStream into memory in 8192-byte
 * chunks, bytesToHex renders bytes as hex, and closeQuietly closes any Closeable while swallowing
 * its exception, as FileUtils relies on.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.ads.util.strings.codec.StringDecoder;

public final class IoUtils {
  public static byte[] readStreamToBytes(InputStream inputStream) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    try {
      while (true) {
        int read = inputStream.read(buffer, 0, 8192);
        // A read of 0 or -1 ends the loop. On an exception the method returns null instead, and
        // the finally block closes the input stream in both cases.
        if (read <= 0)
          return byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.write(buffer, 0, read);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } finally {
      closeQuietly(inputStream);
      closeQuietly(byteArrayOutputStream);
    } 
  }

  public static String bytesToHex(byte[] bytes) {
    if (bytes == null)
      return ""; 
    StringBuilder stringBuilder = new StringBuilder();
    int length = bytes.length;
    for (int i = 0; i < length; i++) {
      // Masking with 0xFF maps negative bytes into 0–255, so -1 becomes "ff". The while loop
      // prepends a decoded prefix until the string is at least two characters long.
      String str = Integer.toHexString(bytes[i] & 0xFF);
      while (str.length() < 2)
        str = StringDecoder.decode(new byte[0], 217) + str; 
      stringBuilder.append(str);
    } 
    return stringBuilder.toString();
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null)
      try {
        closeable.close();
      } catch (Exception exception) {} 
  }
}
