/*
 * Works out which vendor system build the device runs and its version string, from the brand and
 * manufacturer reported by Build. getRomInfo lowercases both, tests them against twenty keyword
 * groups in a fixed order, and reads the version through getSystemProperty for the first group
 * that matches. getSystemProperty tries a chain of sources until one gives a non-empty value, and
 * ends with a default. The result is kept in a static field, so detection runs only the first
 * time, and later calls return the same object.
 */
package binder.loader;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

public final class RomDetector
{
   /**
    * Holder for the detection result, filled in by getRomInfo; both fields stay null until a
    * branch assigns them.
    */
   public static class RomInfo {
   /** 系统名称 */
   public String romName;
   /** 系统版本 */
   public String romVersion;

   @Override
   public String toString() {
      // Places the two fields between three decoded text pieces; string concatenation prints a
      // null field as "null".
      return StringDecoder2.decode(new byte[]{}, 142) + romName + StringDecoder2.decode(new byte[]{}, 57) + romVersion + StringDecoder.decode(new byte[]{}, 15);
      }
   }

   /**
    * Set by the first getRomInfo call and returned as-is afterwards; being public and non-final,
    * assigning null from outside forces detection to run again.
    */
   public static RomInfo cachedRomInfo = null;
   /**
    * Looked up at most once, under the class lock in getSystemProperty; it stays null if the
    * lookup throws, and each later call then retries it.
    */
   public static Method reflectGetter;

   /**
    * Keyword groups tested in numeric order by getRomInfo; the first entry of a group becomes
    * romName. A group with no entries never matches, because containsAnyKeyword returns false for
    * an empty array, so its [0] read is never reached.
    */
   public static final String[] vendorKeys1 = new String[] {
   };

   public static final String[] vendorKeys2 = new String[] {
           StringDecoder2.decode(new byte[]{}, 73)
   };

   public static final String[] vendorKeys3 = new String[] {
   };

   public static final String[] vendorKeys4 = new String[] {
           StringDecoder2.decode(new byte[]{}, 80)
   };

   public static final String[] vendorKeys5 = new String[] {
   };

   public static final String[] vendorKeys6 = new String[] {
   };

   public static final String[] vendorKeys7 = new String[] {
           StringDecoder2.decode(new byte[]{}, 9)
   };

   public static final String[] vendorKeys8 = new String[] {
   };

   public static final String[] vendorKeys9 = new String[] {
   };

   public static final String[] vendorKeys10 = new String[] {
   };

   public static final String[] vendorKeys11 = new String[] {
           StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 32)
   };

   public static final String[] vendorKeys12 = new String[] {
   };

   public static final String[] vendorKeys13 = new String[] {
   };

   public static final String[] vendorKeys14 = new String[] {
   };

   public static final String[] vendorKeys15 = new String[] {
   };

   public static final String[] vendorKeys16 = new String[] {
   };

   public static final String[] vendorKeys17 = new String[] {
   };

   public static final String[] vendorKeys18 = new String[] {
   };

   public static final String[] vendorKeys19 = new String[] {
   };

   public static final String[] vendorKeys20 = new String[] {
   };

   public static RomInfo getRomInfo()
   {
      // Returns the cached object without checking the device again.
      if (null != cachedRomInfo) return cachedRomInfo;

      // The cache is assigned before any field is set, so every path below fills the same
      // instance.
      cachedRomInfo = new RomInfo();
      // Default brand, used when Build.BRAND is empty or reading it throws; only values taken from
      // Build are lowercased.
      String brand = StringDecoder2.decode(new byte[]{}, 226);
      try
      {
         String systemBrand = Build.BRAND;
         if (!TextUtils.isEmpty(systemBrand)) brand = systemBrand.toLowerCase();
      }
      catch (Throwable e) {}
      String manufacturer = StringDecoder.decode(new byte[]{}, 50);
      try
      {
         String systemManufacturer = Build.MANUFACTURER;
         if (!TextUtils.isEmpty(systemManufacturer))
            manufacturer = systemManufacturer.toLowerCase();
      }
      catch (Throwable e) {}

      // Groups are tested strictly in order, so a device whose brand matches both group 2 and
      // group 7 is reported under group 2.
      if (containsAnyKeyword(brand, manufacturer, vendorKeys1))
      {
         cachedRomInfo.romName = vendorKeys1[0];
         String systemInfo = getSystemProperty(StringDecoder.decode(new byte[]{}, 0));
         // split takes a regular expression; if the property splits into ["x", "y"] the version is
         // "y", and if no separator is found the whole property is kept.
         String[] info = systemInfo.split(StringDecoder.decode(new byte[]{}, 42));
         if (info.length > 1)
         {
            cachedRomInfo.romVersion = info[1];
         }
         else
         {
            cachedRomInfo.romVersion = systemInfo;
         }
         return cachedRomInfo;
      }

      // This and every later branch store the property read under the group's key as the version,
      // with no splitting.
      if (containsAnyKeyword(brand, manufacturer, vendorKeys2))
      {
         cachedRomInfo.romName = vendorKeys2[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 252));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys3))
      {
         cachedRomInfo.romName = vendorKeys3[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder2.decode(new byte[]{}, 176));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys4))
      {
         cachedRomInfo.romName = vendorKeys4[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder2.decode(new byte[]{}, 254));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys5))
      {
         cachedRomInfo.romName = vendorKeys5[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder2.decode(new byte[]{}, 108));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys6))
      {
         cachedRomInfo.romName = vendorKeys6[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 217));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys7))
      {
         cachedRomInfo.romName = vendorKeys7[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 108));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys8))
      {
         cachedRomInfo.romName = vendorKeys8[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder2.decode(new byte[]{}, 68));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys9))
      {
         cachedRomInfo.romName = vendorKeys9[0];
         cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 68));
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys10))
      {
         cachedRomInfo.romName = vendorKeys10[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys11))
      {
         cachedRomInfo.romName = vendorKeys11[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys12))
      {
         cachedRomInfo.romName = vendorKeys12[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys13))
      {
         cachedRomInfo.romName = vendorKeys13[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys14))
      {
         cachedRomInfo.romName = vendorKeys14[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys15))
      {
         cachedRomInfo.romName = vendorKeys15[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys16))
      {
         cachedRomInfo.romName = vendorKeys16[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys17))
      {
         cachedRomInfo.romName = vendorKeys17[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys18))
      {
         cachedRomInfo.romName = vendorKeys18[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys19))
      {
         cachedRomInfo.romName = vendorKeys19[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      if (containsAnyKeyword(brand, manufacturer, vendorKeys20))
      {
         cachedRomInfo.romName = vendorKeys20[0];
         cachedRomInfo.romVersion = getSystemProperty("");
         return cachedRomInfo;
      }

      // No group matched, so the lowercased manufacturer is used as the name; because the key here
      // is empty, getSystemProperty returns "" for the version.
      cachedRomInfo.romName = manufacturer;
      cachedRomInfo.romVersion = getSystemProperty("");
      return cachedRomInfo;
   }

   /**
    * True only when romName equals the first group-2 keyword, which happens when group 2 matched
    * or when the fallback manufacturer equals that keyword exactly.
    */
   public static boolean isVendorRom()
   {
      return vendorKeys2[0].equals(getRomInfo().romName);
   }

   // 公开方法：获取属性值
   public static String getSystemProperty(String keyName)
   {
      // An empty key returns "" at once, before any of the sources below is tried.
      if (TextUtils.isEmpty(keyName)) return "";
      String value = "";

      // 使用反射调用Build类的内部方法
      synchronized (RomDetector.class)
      {
         // The lock only guards this one-time lookup; the call to invoke below runs outside it.
         if (reflectGetter == null)
         {
            try
            {
               reflectGetter = Build.class.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 45), new Class[]{String.class});
            }
            catch (NoSuchMethodException e)
            {

               e.printStackTrace();
            }
            // setAccessible is needed because getDeclaredMethod can return a non-public method.
            if (reflectGetter != null) reflectGetter.setAccessible(true);
         }
      }
      if (reflectGetter != null)
      {
         try
         {
            value = (String) reflectGetter.invoke(null, keyName);
            // Only a non-empty result ends the chain here; an empty result or any exception moves
            // on to running the command.
            if (!TextUtils.isEmpty(value)) return value;
         }
         catch (Exception e) {}
      }
      // 方式 2: 执行命令
      if (TextUtils.isEmpty(keyName)) return value;
      BufferedReader reader = null;
      Process proc = null;
      try
      {
         // Runs a decoded command with the key appended and keeps only the first line of its
         // output; a null line becomes "".
         String command = StringDecoder.decode(new byte[]{}, 237) + keyName;
         proc = Runtime.getRuntime().exec(command);
         reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
         value = reader.readLine(); // 只读一行
         value = TextUtils.isEmpty(value) ? "" : value;
      }
      catch (IOException e) { value = ""; }
      finally
      {
         if (null != reader)
            try { reader.close(); } catch (IOException e) {}
         // The process is destroyed after that first line, even if it would have written more.
         if (null != proc) proc.destroy();
      }

      if (TextUtils.isEmpty(value))
      {
         // 方式3: 系统目录下的属性文件
         try
         {
            Properties prop = new Properties();
            // Loads a properties file under the system root directory; a missing or unreadable
            // file is caught and leaves the value empty.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[]{}, 18))))
            {
               prop.load(in);
            }
            value = prop.getProperty(keyName, "");
         }
         catch (Exception e) {value = "";}

         // On SDK levels below 28 the reflective getter is tried last; on 28 and above this step
         // is skipped and the value stays "".
         if (TextUtils.isEmpty(value))
            value = Build.VERSION.SDK_INT < 28 ? getSystemPropertiesWithByte(keyName) : "";
      }

      // An empty result, or one equal to a decoded marker value, is replaced by the lowercased
      // Build.DISPLAY when that is non-empty.
      if (TextUtils.isEmpty(value) || value.equals(StringDecoder2.decode(new byte[]{}, 136)))
      {
         try
         {
            String systemDisplay = Build.DISPLAY;
            if (!TextUtils.isEmpty(systemDisplay)) value = systemDisplay.toLowerCase();
         }
         catch (Throwable e) {}
      }
      // If every source gave nothing, a decoded default is returned, so a non-empty key always
      // yields a non-empty result unless that default is itself empty.
      value = TextUtils.isEmpty(value) ? StringDecoder.decode(new byte[]{}, 192) : value;
      return value;
   }

   // 方式4: 通过反射调用的类读取属性
   private static String getSystemPropertiesWithByte(String keyName)
   {
      String value = "";
      try
      {
         // Loads a class by its decoded name and looks up a public method that takes two String
         // arguments.
         Class<?> clz = Class.forName(StringDecoder2.decode(new byte[]{}, 108));
         Method getString = clz.getMethod(StringDecoder2.decode(new byte[]{}, 240), new Class[] {String.class, String.class});
         // The key is passed with "" as the second argument; any failure in loading, lookup or
         // invocation is swallowed and "" is returned.
         value = (String)getString.invoke(clz, keyName, "");
      }
      catch (Exception e) {}
      return value;
   }

   /**
    * Tests every keyword against both strings and stops at the first hit.
    */
   public static boolean containsAnyKeyword(String brand, String manufacturer, String... keywords)
   {
      for (String keyword : keywords)
      {
         // Plain case-sensitive substring test: with brand "abc" and keyword "b" it returns true,
         // and with keyword "B" it returns false, so keywords must be lowercase to match the
         // lowercased Build values.
         if (brand.contains(keyword) || manufacturer.contains(keyword))
         {
            return true;
         }
      }
      return false;
   }
}
