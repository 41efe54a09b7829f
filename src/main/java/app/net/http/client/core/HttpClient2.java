/*
 * Each instance wraps one okhttp3 client, built with the timeouts from HttpConfig, and turns every
 * reply into an HttpResponse. Blocking get and post go through execute, and queued calls go
 * through the private enqueue. Both build their request with request(), which adds the config
 * headers before any per-call headers. Failures are never thrown to callers: blocking calls return
 * a fresh HttpResponse, and queued calls pass one to the callback. getInstance shares one lazily
 * made client, while create gives a separate one.
 */
package app.net.http.client.core;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

// The okhttp3 client behind HttpClient: blocking get/post and queued requests whose callback gets an HttpResponse
public class HttpClient2
{
   public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
   private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
   private static HttpClient2 instance;

   /**
    * Field initializers run in the order written, so config must come before client, whose builder
    * reads config's timeouts.
    */
   private final HttpConfig config = new HttpConfig();
   private final OkHttpClient client = new OkHttpClient.Builder()
         .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
         .readTimeout(config.readTimeout, TimeUnit.SECONDS)
         .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
         .build();

   public static HttpClient2 create()
   {
      return new HttpClient2();
   }

   /**
    * Synchronized so that concurrent first calls create only one shared instance; create()
    * bypasses this.
    */
   public static synchronized HttpClient2 getInstance()
   {
      if (instance == null) {
         instance = new HttpClient2();
      }
      return instance;
   }

   public HttpResponse get(String url, Map<String, String> headers)
   {
      return execute(url, headers, null);
   }

   public HttpResponse post(String url, RequestBody body)
   {
      return execute(url, null, body);
   }

   public HttpResponse post(String url, byte[] body)
   {
      // The bytes are sent as an octet-stream POST body through the RequestBody overload.
      return post(url, RequestBody.create(OCTET_STREAM, body));
   }

   // A GET when body is null, else a form post of body.toString()
   public void enqueue(String url, Object body, HttpClient.ResponseCallback callback, String tag)
   {
      RequestBody requestBody = body == null ? null : RequestBody.create(FORM, body.toString());
      enqueue(url, null, requestBody, tag, callback);
   }

   public void requestAsync(String url, Map<String, String> headers, HttpClient.ResponseCallback callback, String tag)
   {
      enqueue(url, headers, null, tag, callback);
   }

   public void postAsync(String url, String body, HttpClient.ResponseCallback callback, String tag)
   {
      // Resolves to the Object overload, so the string is sent as a form post, and a null body
      // turns the call into a GET.
      enqueue(url, body, callback, tag);
   }

   private Request request(String url, Map<String, String> headers, RequestBody body, String tag)
   {
      Request.Builder builder = new Request.Builder().url(url).tag(tag);
      // Config headers are applied first and header() replaces an existing value, so a per-call
      // header with the same name wins.
      for (Map.Entry<String, String> h : config.headers.entrySet()) {
         builder.header(h.getKey(), h.getValue());
      }
      if (headers != null) {
         for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
         }
      }
      // Without a body the builder keeps its default method, GET.
      if (body != null) {
         builder.post(body);
      }
      return builder.build();
   }

   private HttpResponse execute(String url, Map<String, String> headers, RequestBody body)
   {
      // Blocking calls carry a null tag, and try-with-resources closes the response after
      // toResponse has read the body.
      try (Response response = client.newCall(request(url, headers, body, null)).execute()) {
         return toResponse(response);
      } catch (IOException | IllegalArgumentException e) {
         return new HttpResponse();
      }
   }

   // A failed request, also one to a malformed URL, is handed on as an empty response (code 500)
   private void enqueue(String url, Map<String, String> headers, RequestBody body, String tag,
         HttpClient.ResponseCallback callback)
   {
      Request request;
      try {
         request = request(url, headers, body, tag);
      } catch (IllegalArgumentException e) {
         if (callback != null) {
            callback.onRequestFinish(new HttpResponse());
         }
         return;
      }
      // okhttp runs these callbacks on its own dispatcher threads, not on the caller's thread.
      client.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            if (callback != null) {
               callback.onRequestFinish(new HttpResponse());
            }
         }

         @Override
         public void onResponse(Call call, Response response) {
            HttpResponse result;
            // Closing r releases the connection; if reading the body fails, the callback still
            // gets an empty response.
            try (Response r = response) {
               result = toResponse(r);
            } catch (IOException e) {
               result = new HttpResponse();
            }
            if (callback != null) {
               callback.onRequestFinish(result);
            }
         }
      });
   }

   private static HttpResponse toResponse(Response response) throws IOException
   {
      HttpResponse result = new HttpResponse();
      ResponseBody body = response.body();
      result.setCode(response.code());
      // bytes() reads the whole body into memory; a missing body becomes an empty array.
      result.setBody(body == null ? new byte[0] : body.bytes());
      // The message is the body decoded as UTF-8, whatever the content type says.
      result.setMessage(new String(result.getBody(), "UTF-8"));
      MediaType type = body == null ? null : body.contentType();
      result.setContentType(type == null ? "" : type.toString());
      // receivedResponseAtMillis is the local clock time, in milliseconds, at which the response
      // headers arrived.
      result.timestamp = response.receivedResponseAtMillis();
      return result;
   }
}
