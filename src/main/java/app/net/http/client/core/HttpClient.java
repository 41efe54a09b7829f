/*
 * Sends HTTP GET and POST requests through the shared HttpClient2 instance. The constructor
 * creates that instance up front. The postString, postRaw and postForm helpers each wrap a string
 * in a RequestBody with its own media type and pass it to post, which logs the URL and body before
 * delegating. The two GET methods differ from post in failure handling: get never throws and
 * returns a default HttpResponse instead, while exceptions from post reach the caller.
 * postStringAsync runs postString on TaskExecutor's background thread and hands the result to the
 * callback on the main thread.
 */
package app.net.http.client.core;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.ads.common.text.util.StringDecoder;
import app.ads.common.text.util.StringDecoder2;
import app.device.TaskExecutor;
import app.device.ThreadUtils;

public class HttpClient
{
   public HttpClient()
   {
      new HttpConfig();
      // Creates the shared HttpClient2 instance now, so it already exists before the first
      // request.
      initClient();
   }

   public HttpResponse get(String url)
   {
      // Passes a null header map, so only HttpClient2's own handling applies.
      return get(url, null);
   }

   public HttpResponse postString(String url, String content)
   {
      return post(url,
            RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 34)), content));
   }

   public HttpResponse postRaw(String url, String content)
   {
      return post(url,
            RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 38)), content));
   }

   public HttpResponse postForm(String url, String content)
   {
      return post(url, RequestBody.create(HttpClient2.FORM, content));
   }

   /**
    * No try/catch here, so any exception from HttpClient2.post reaches the caller, including
    * callers of the three post helpers.
    */
   public final HttpResponse post(String url, RequestBody body)
   {
      String message = StringDecoder2.decode(new byte[]{}, 122) + url
            + StringDecoder.decode(new byte[]{}, 56)
            + body.toString();
      Log.i(StringDecoder2.decode(new byte[]{}, 92), message);
      return HttpClient2.getInstance().post(url, body);
   }

   // Any failure is reported as an empty response instead of an exception
   public HttpResponse get(String url, Map<String, String> headers)
   {
      try {
         return HttpClient2.getInstance().get(url, headers);
      } catch (Exception e) {
         // The fallback keeps HttpResponse's defaults: code 500, empty message and content type,
         // null body.
         return new HttpResponse();
      }
   }

   public final void initClient()
   {
      HttpClient2.getInstance();
   }

   // Runs the request in the background and delivers the result on the UI thread
   public void postStringAsync(String url, String content, ResponseCallback callback)
   {
      TaskExecutor.getInstance().execute(new Runnable() {
         @Override
         public void run() {
            // Runs on the background thread; an exception thrown by post stops this task before
            // the callback is scheduled.
            HttpResponse response = HttpClient.this.postString(url, content);
            ThreadUtils.runOnMainThread(new Runnable() {
               @Override
               public void run() {
                  // A null callback is allowed: the request still runs and its result is dropped.
                  if (callback != null) {
                     callback.onRequestFinish(response);
                  }
               }
            });
         }
      });
   }
  
   public interface ResponseCallback
   {
      void onRequestFinish(HttpResponse response);
   }
}
