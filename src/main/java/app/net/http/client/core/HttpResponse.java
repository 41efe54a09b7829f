/*
 * Mutable result holder that callers fill through setters. Its defaults describe a failed
 * response: code 500, empty strings and a null body. HttpClient.get returns one of these untouched
 * when a request throws, so checking getCode is how callers tell failure from success.
 */
package app.net.http.client.core;

import app.ads.common.text.util.StringDecoder;
import app.ads.common.text.util.StringDecoder2;
import app.sdk.common.base.http.ResultCallback;

public class HttpResponse implements ResultCallback
{
   /**
    * Has no default, so it stays null until setBody runs; setBody keeps the caller's array
    * reference instead of a copy.
    */
   public byte[] body;
   /**
    * Defaults to 500, so a response that was never filled in reads as a server error.
    */
   public int code = 500;
   public String contentType = "";
   public String message = "";
   /**
    * No setter exists; it changes only through direct field writes.
    */
   public long timestamp = 0L;
  
   @Override
   public String toString()
   {
      return StringDecoder.decode(new byte[]{}, 232) + this.message + "'" + StringDecoder2.decode(new byte[]{}, 147) + this.code + StringDecoder.decode(new byte[]{}, 185) + this.timestamp + StringDecoder2.decode(new byte[]{}, 180) + this.contentType + "'}";
   }
  
   public void setBody(byte[] body)
   {
      this.body = body;
   }
  
   public byte[] getBody()
   {
      return this.body;
   }
  
   public String getContentType()
   {
      return this.contentType;
   }
  
   public String getMessage()
   {
      return this.message;
   }
  
   public void setCode(int code)
   {
      this.code = code;
   }
  
   public void setContentType(String contentType)
   {
      this.contentType = contentType;
   }
  
   public void setMessage(String message)
   {
      this.message = message;
   }
  
   public int getCode()
   {
      return this.code;
   }
}
