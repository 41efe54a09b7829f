/*
 * Mutable settings holder with an ordered header map and three timeouts, each defaulting to 60 in
 * an unstated unit.
 */
package app.net.http.client.core;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.common.text.util.StringDecoder;
import app.ads.common.text.util.StringDecoder2;

public class HttpConfig
{
   /**
    * LinkedHashMap keeps insertion order, so headers print in the order they were added.
    */
   public Map<String, String> headers = new LinkedHashMap<>();
  
   public int connectTimeout = 60;
   public int writeTimeout = 60;
   public int readTimeout = 60;
  
   @Override
   public String toString()
   {
      return StringDecoder2.decode(new byte[]{}, 0) + this.connectTimeout + StringDecoder.decode(new byte[]{}, 15) + this.headers + StringDecoder.decode(new byte[]{}, 206) + this.readTimeout + StringDecoder.decode(new byte[]{}, 60) + this.writeTimeout + "}";
   }
}
