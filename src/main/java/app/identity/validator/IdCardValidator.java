/*
 * Checks a 15- or 18-character identity number and returns a decoded message string for the first
 * check that fails, or a decoded success string. validateIdNumber drives the work. It builds a
 * body string, then calls isNumericBody on it and isDateFormat on its birth-date characters. It
 * then looks up its first two characters in the table from getAreaCodes and compares a weighted
 * mod-11 check character with the input. Every pattern, table entry and message is produced at run
 * time by StringDecoder or StringDecoder2, and no state is shared between calls.
 */
package app.identity.validator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.ads.util.StringDecoder;
import app.protect.strings.decode.impl.StringDecoder2;

/**
 * All members are static and build their patterns and tables fresh on each call, so the class
 * keeps no state and needs no instance.
 */
public class IdCardValidator {
        /**
         * 功能：验证日期格式
         * @param specifiedDay
         * @return
          */
         public static boolean isDateFormat(String specifiedDay) {
              // The regex comes from a decoded string, and matches() below requires the whole
              // input to fit it, not just a prefix.
              String regEx = StringDecoder2.decode(new byte[]{}, 227);
              Pattern pattern =Pattern .compile(regEx );
              Matcher matcher =pattern .matcher(specifiedDay );
              if( matcher.matches()){
                   return true ;
             } else {
                   return false ;
             }
        }

        /**
         * 功能：获得地区编码表
          * @return 地区编码
          */
        @SuppressWarnings("unchecked")
        public static Hashtable getAreaCodes() {
           //地区编码
          Hashtable areaCodes = new Hashtable();
           // A new table is filled on every call. Its keys are compared with the first two
           // characters of the body in validateIdNumber, and only a key's presence matters there,
           // not its value.
           areaCodes.put( StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 31));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 240));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 113));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 55));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 96));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 232));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 18));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 126));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 54));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 108));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 70));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 109));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 137));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 109));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 239));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 57));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 82));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 214));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 118));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 139));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 141));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 174));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 98));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 170));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 143));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 170));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 210));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 100));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 125));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 46));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 189));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 51));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 135));
            areaCodes.put( StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 131));
            areaCodes.put( StringDecoder2.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 60));

          // Each caller gets its own table, so changes to it do not reach later calls.
          return areaCodes;
       }

        /**
         * 功能：判断字符串是否为数字
         * @param str
         * @return
          */
        public static boolean isNumericBody(String str) {
               // The decoded regex must match the whole string, and validateIdNumber runs this
               // before any date substring or checksum step.
               String regEx = StringDecoder.decode(new byte[]{}, 143);
               Pattern pattern = Pattern .compile(regEx );
               Matcher matcher = pattern .matcher(str );
               if ( matcher.matches()) {
                     return true;
               } else {
                     return false;
             }
        }

      /**
       * 功能：身份证的有效验证
        * @param IDStr 身份证号
       * @return 验证结果
        */
       public static String  validateIdNumber(String IDStr) {
          // Ai holds the body that the checks work on: the first 17 characters of an 18-character
          // number or the widened form of a 15-character one. The computed check character is
          // later appended to it.
          String Ai              = "";
           // 校验码
           String[] ValCodeArr      = { StringDecoder.decode(new byte[]{}, 42),
                                        StringDecoder.decode(new byte[]{}, 174),
                                         StringDecoder.decode(new byte[]{}, 144),
                                        StringDecoder.decode(new byte[]{}, 62),
                                         StringDecoder.decode(new byte[]{}, 8),
                                         StringDecoder.decode(new byte[]{}, 164),
                                         StringDecoder.decode(new byte[]{}, 188),
                                         StringDecoder2.decode(new byte[]{}, 24),
                                         StringDecoder2.decode(new byte[]{}, 125),
                                         StringDecoder2.decode(new byte[]{}, 215),
                                         StringDecoder.decode(new byte[]{}, 85)
              };
            // 加权因子
            String[] Wi              ={ StringDecoder2.decode(new byte[]{}, 92),
                                         StringDecoder.decode(new byte[]{}, 98),
                                         StringDecoder2.decode(new byte[]{}, 215),
                                         StringDecoder2.decode(new byte[]{}, 72),
                                        StringDecoder.decode(new byte[]{}, 132),
                                         StringDecoder2.decode(new byte[]{}, 40),
                                         StringDecoder2.decode(new byte[]{}, 126),
                                         StringDecoder.decode(new byte[]{}, 169),
                                         StringDecoder2.decode(new byte[]{}, 144),
                                        StringDecoder.decode(new byte[]{}, 41),
                                         StringDecoder2.decode(new byte[]{}, 62),
                                         StringDecoder2.decode(new byte[]{}, 217),
                                         StringDecoder.decode(new byte[]{}, 2),
                                         StringDecoder.decode(new byte[]{}, 204),
                                         StringDecoder2.decode(new byte[]{}, 240),
                                        StringDecoder2.decode(new byte[]{}, 249),
                                         StringDecoder.decode(new byte[]{}, 23)
              };
            // Any exception inside, such as a NullPointerException for a null IDStr or a date
            // parse failure, ends in the catch and returns the same message as a check-character
            // mismatch.
            try {
                 // Lengths other than 15 or 18 fail here before any substring call runs; for
                 // example, a 16-character input returns at once.
                 if (IDStr .length() != 15 && IDStr .length() != 18) {
                         return StringDecoder.decode(new byte[]{}, 3);
                    }

                   if (IDStr .length() == 18) {
                         // 截取18位身份证的前17位
                         Ai=  IDStr.substring(0, 17);
                   } else if (IDStr .length() == 15) {
                         // A 15-character number is widened by inserting a decoded string after
                         // its first six characters. The later checks then read this widened body
                         // with the same offsets used for 18-character input.
                         Ai = IDStr .substring(0, 6)
                                    + StringDecoder.decode(new byte[]{}, 172)
                                     + IDStr .substring(6, 15);
                   }
                  // Testing the body before the date and checksum steps lets a non-matching body
                  // fail with its own message instead of falling into the catch.
                  if (isNumericBody(Ai) == false) {
                         return StringDecoder.decode(new byte[]{}, 187);
                    }
                       // Characters 6–9, 10–11 and 12–13 of the body are taken as year, month and
                       // day.
                       String strYear = Ai.substring(6, 10); // 年份
                      String strMonth = Ai.substring(10, 12); // 月份
                     String strDay = Ai.substring(12, 14); // 日
                   // The three parts are joined with decoded separators and tested against the
                   // date pattern before any number is parsed from them.
                   if (isDateFormat(strYear +StringDecoder2.decode(new byte[]{}, 251) + strMonth +StringDecoder2.decode(new byte[]{}, 32) + strDay)==false){
                          return StringDecoder2.decode(new byte[]{}, 128);
                    }
                  GregorianCalendar gc = new GregorianCalendar();
                  // The format pattern is decoded, and the string parsed with it joins the same
                  // parts using separators decoded apart from those in the previous check.
                  SimpleDateFormat  s =new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 70));
                  // 出生日期须在150年内且不晚于当前时间
                  if (( gc.get(Calendar .YEAR ) - Integer.parseInt(strYear)) > 150
                             || (gc.getTime().getTime() - s.parse(strYear +StringDecoder.decode(new byte[]{}, 253) + strMonth +StringDecoder.decode(new byte[]{}, 113) + strDay).getTime()) < 0) {
                          // A year more than 150 below the current year, or a parsed date later
                          // than now (a negative millisecond difference), returns this message. If
                          // the current year is Y, any year below Y − 150 fails, and the same
                          // message is reused for an unknown area code.
                          return  StringDecoder2.decode(new byte[]{}, 155);
                    }
                  // Month must be 1 to 12, so both "00" and "13" fail here.
                  if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                          return StringDecoder.decode(new byte[]{}, 58);
                    }
                  // Day is checked only against 1 to 31 here, not against the length of the given
                  // month.
                  if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                          return  StringDecoder2.decode(new byte[]{}, 32);
                    }
                  // 判断是否为合法地区码
                  if (getAreaCodes().get(Ai.substring(0, 2)) == null) {
                          // A fresh table is built for this lookup, and a null result means the
                          // two-character prefix is not a key.
                          return  StringDecoder2.decode(new byte[]{}, 155);
                    }
                   // 判断最后一位的值
                   int TotalmulAiWi = 0;
                  // Each of the 17 body characters is parsed as a digit and multiplied by the
                  // weight at the same index in Wi, which has 17 entries. A non-digit character,
                  // or a body shorter than 17, throws and the catch returns.
                  for ( int i = 0; i < 17; i ++) {
                         TotalmulAiWi = TotalmulAiWi + Integer .parseInt(String.valueOf(Ai .charAt(i))) * Integer .parseInt(Wi[i]);
                    }
                  // The remainder lies in 0..10, matching the 11 entries of ValCodeArr; for
                  // example, a sum of 200 gives 200 % 11 = 2 and picks ValCodeArr[2].
                  int modValue = TotalmulAiWi % 11;
                  String strVerifyCode = ValCodeArr[modValue];
                  // Appending the check character rebuilds the full expected number.
                  Ai =  Ai + strVerifyCode;
                   // Only 18-character input is compared, so for 15-character input the computed
                   // character is dropped and execution reaches the success return.
                   if (IDStr .length() == 18) {
                         // equals is case-sensitive, so a final character that differs from the
                         // computed one only in letter case fails.
                         if ( Ai.equals(IDStr ) == false) {
                                return StringDecoder.decode(new byte[]{}, 233);
                        }
                   }
            } catch (Exception e) {
                   // The stack trace goes to standard error before the generic failure message is
                   // returned.
                   e.printStackTrace();
                   return StringDecoder.decode(new byte[]{}, 233);
            }
             // This is reached only when every check passed, and callers must compare the result
             // with this decoded value to tell success from the failure messages.
             return StringDecoder2.decode(new byte[]{}, 147);
     }
}
