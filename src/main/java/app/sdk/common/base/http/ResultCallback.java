package app.sdk.common.base.http;

// What a blocking HttpClient2.post hands back (app.net.http.client.core.HttpResponse)
public interface ResultCallback
{
   String getMessage();

   int getCode();
}
