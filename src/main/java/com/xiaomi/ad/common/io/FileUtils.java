/*
 * Reads and writes whole files through java.io streams. writeString appends a decoded suffix to
 * the text and passes the bytes to writeBytes, which returns false on failure and deletes the
 * target file. readFile returns null for a null file or on an I/O error. Each stream is closed by
 * IoUtils.closeQuietly in a finally block.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public final class FileUtils {
  public static final String TAG = StringDecoder.decode(new byte[0], 198);

  /**
   * A null or empty path gives false without touching the file system.
   */
  public static boolean fileExists(String path) {
    return !TextUtils.isEmpty(path) ? (new File(path)).exists() : false;
  }

  public static boolean writeString(String text, File file) {
    // getBytes() uses the platform default charset. Null text returns false instead of writing an
    // empty file.
    return (text == null) ? false : writeBytes((text + StringDecoder2.decode(new byte[0], 105)).getBytes(), file);
  }

  public static String readFile(File file) {
    if (file == null)
      return null; 
    String str = null;
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(file);
      // The buffer is sized from available() and filled by a single read call, then decoded with
      // the default charset.
      byte[] buffer = new byte[fileInputStream.available()];
      fileInputStream.read(buffer);
      str = new String(buffer);
    } catch (IOException iOException) {
      iOException.printStackTrace();
    } finally {
      IoUtils.closeQuietly((Closeable)fileInputStream);
    } 
    return str;
  }

  public static boolean writeBytes(byte[] bytes, File file) {
    if (bytes == null)
      return false; 
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(bytes);
      fileOutputStream.flush();
      return true;
    } catch (Exception exception) {
      // This catches any exception from opening, writing or flushing the stream.
      MLog.e(TAG, StringDecoder2.decode(new byte[0], 201), exception);
      // Remove the partially written file.
      if (file.exists())
        file.delete();
      return false;
    } finally {
      IoUtils.closeQuietly(fileOutputStream);
    } 
  }
}
