/*
 * A WorkManager worker that downloads a URL into a local file and resumes from the bytes that file
 * already holds. startWork wraps download in a future, and download reads its settings from the
 * input Data and hands downloadFile a Callback that completes that future. downloadFile measures
 * the existing file, sends an asynchronous OkHttp request whose header embeds that length, and
 * then writes the response body at that offset. Along the way it posts AppConfig events to the
 * default EventBus and notifies through DownloadNotifier. The fields call, outputFile,
 * existingLength and lastProgress are set in downloadFile and read by the response callback,
 * closeOutput and onStopped.
 */
package app.client.core.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.client.core.download.notify.DownloadNotifier;
import app.client.core.download.util.FileOpener;
import app.device.Logger2;
import app.client.core.download.util.StatsUtils;
import app.protect.strings.codec.impl.AltStringDecoder;
import app.protect.strings.codec.impl.StringDecoder;

public class ResultCallback extends ListenableWorker {
   /**
    * The in-flight request, kept so onStopped can cancel it; cancelling makes OkHttp invoke the
    * enqueued onFailure.
    */
   public Call call;

   /**
    * Highest whole percent reported so far. It starts at 0 and only rises, so at most one progress
    * report is made per percent.
    */
   public int lastProgress;

   /**
    * Opened before the request when the file already exists, otherwise lazily in onResponse;
    * closeOutput closes it on every terminal path.
    */
   public RandomAccessFile outputFile;

   /**
    * Bytes already on disk before this run, or 0 when the file is absent or is a directory; it is
    * the resume offset.
    */
   public long existingLength;

   public OkHttpClient client;

   public ResultCallback(@NonNull Context appContext, @NonNull WorkerParameters params) {
      super(appContext, params);
   }

   /**
    * Every outcome of downloadFile ends up calling this callback, which completes the worker's
    * future with success or with the IOException. The callback is also returned, so
    * CallbackToFutureAdapter uses it as the future's debug tag.
    */
   private Object download(CallbackToFutureAdapter.Completer<Result> completer) {
      Callback callback = new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            completer.setException(e);
         }

         @Override
         public void onResponse(Call call, Response response) {
            completer.set(ListenableWorker.Result.success());
         }
      };

      Data data = getInputData();
      String url = data.getString(StringDecoder.decode(new byte[]{}, 169));
      String destination = data.getString(AltStringDecoder.decode(new byte[]{}, 181));
      boolean showNotification = data.getBoolean(AltStringDecoder.decode(new byte[]{}, 241), false);
      // The int and long reads fall back to 1, 1 and -1 when their keys are absent, and the
      // booleans fall back to false and true.
      int type = data.getInt(AltStringDecoder.decode(new byte[]{}, 26), 1);
      int source = data.getInt(StringDecoder.decode(new byte[]{}, 14), 1);
      long appId = data.getLong(AltStringDecoder.decode(new byte[]{}, 158), -1);
      boolean showCompleteNotification = data.getBoolean(StringDecoder.decode(new byte[]{}, 75), true);
      String size = data.getString(AltStringDecoder.decode(new byte[]{}, 35));
      String checksum = data.getString(AltStringDecoder.decode(new byte[]{}, 113));
      downloadFile(url, destination, appId, size, checksum, showNotification, showCompleteNotification, type, source, callback);
      return callback;
   }

   /**
    * Runs when WorkManager stops the worker; call is null only if downloadFile has not yet built
    * the request.
    */
   @SuppressLint("RestrictedApi")
   @Override
   public void onStopped() {
      super.onStopped();
      Logger2.logNotice(StringDecoder.decode(new byte[]{}, 138), AltStringDecoder.decode(new byte[]{}, 159));
      if (call != null) {
         call.cancel();
      }
   }

   @NonNull
   @Override
   public ListenableFuture<Result> startWork() {
      return CallbackToFutureAdapter.getFuture(this::download);
   }

   public void postEvent(AppConfig appConfig) {
      EventBus.getDefault().post(appConfig);
   }

   /**
    * Despite its parameter name, showCompleteNotification decides whether the finished file is
    * opened with FileOpener, while showNotification controls the completion notice. The stats
    * report is sent in either case.
    */
   public final void finishFile(String filePath, String packageName, boolean showNotification, boolean showCompleteNotification) {
      File file = new File(filePath);
      if (showNotification) {
         DownloadNotifier.getInstance(getApplicationContext()).notifyComplete(file, packageName);
      }
      StatsUtils.report(StringDecoder.decode(new byte[]{}, 99), packageName, filePath);
      if (showCompleteNotification) {
         FileOpener.open(getApplicationContext(), file);
      }
   }

   public final void reportStatus(int progress, String packageName, boolean isReport) {
      if (isReport) {
         DownloadNotifier.getInstance(getApplicationContext()).notifyProgress(progress, packageName);
      }
   }

   public final void reportDownload(boolean isReport, String size, String checksum, int type, int source, String packageName) {
      if (isReport) {
         DownloadNotifier.getInstance(getApplicationContext()).notifyStart(size, checksum, packageName, type, source);
      }
   }

   public void downloadFile(String url, String filePath, long appId, String size, String checksum, boolean showNotification, boolean showCompleteNotification, int type, int source, Callback callback) {
      // The download goes to filePath plus a fixed suffix, so it is never written directly at the
      // destination path.
      File file = new File(filePath + StringDecoder.decode(new byte[]{}, 65));

      Logger2.logNotice(AltStringDecoder.decode(new byte[]{}, 48), AltStringDecoder.decode(new byte[]{}, 246) + file.getPath());

      if (!file.exists() || file.isDirectory()) {
         existingLength = 0;
      } else {
         //文件存在
         try {
            outputFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 9));
            existingLength = outputFile.length();
         } catch (FileNotFoundException e) {
            postEvent(new AppConfig(appId, 3, (int) appId, e.getMessage()));
            // The early failure paths pass a null Call, which the callback from download ignores;
            // the return skips sending any request.
            callback.onFailure(null, e);
            return;
         } catch (IOException e) {
            postEvent(new AppConfig(appId, 3, (int) appId, e.getMessage()));
            callback.onFailure(null, e);
            return;
         }
      }
      Logger2.logInfo(AltStringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 78) + existingLength);
      //创建okHttpClient
      client = new OkHttpClient();
      Request request = new Request.Builder().url(url)
              .header(AltStringDecoder.decode(new byte[]{}, 96), AltStringDecoder.decode(new byte[]{}, 232) + existingLength + AltStringDecoder.decode(new byte[]{}, 136)).build();
      call = client.newCall(request);
      call.enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            closeOutput();
            postEvent(new AppConfig(appId, 3, (int) appId, e.getMessage()));
            callback.onFailure(call, e);
         }

         @Override
         public void onResponse(Call call, Response response) {
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            long current = existingLength;
            long total;
            int code = response.code();
            Logger2.logNotice(AltStringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 108) + code);
            // 断点续传时HTTP/1.1 206; a server that ignores the range sends the whole file with 200
            if (code == 206 || code == 200) {
               try {
                  if (code == 200) {
                     // A 200 means the server sent the whole file, so writing restarts at offset 0
                     // and the old bytes are discarded.
                     current = 0;
                  }
                  long contentLength = response.body().contentLength();
                  Logger2.logNotice(AltStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 203) + contentLength);
                  reportDownload(showNotification, size, checksum, type, source, url);
                  // Initial percent, for example with 500 bytes on disk and a contentLength of
                  // 1500: 500 / 2000 * 100 = 25.
                  postEvent(new AppConfig(appId, 0, 0, (int) ((current * 1.0f / (contentLength + current)) * 100)));
                  is = response.body().byteStream();
                  total = contentLength + current;
                  if (outputFile == null) {
                     outputFile = new RandomAccessFile(file, AltStringDecoder.decode(new byte[]{}, 246));
                  }
                  // setLength truncates the file to current (0 after a 200) and seek moves the
                  // pointer there, so new bytes follow the kept prefix exactly.
                  outputFile.setLength(current);
                  outputFile.seek(current);
                  while ((len = is.read(buf)) != -1) {
                     current += len;
                     outputFile.write(buf, 0, len);
                     // Progress counts the kept prefix too. With total 2000 and current 1020 the
                     // value is (int) 51.0 = 51, which is reported only if it exceeds
                     // lastProgress.
                     int progress = (int) ((current * 1.0f / total) * 100);
                     if (progress > lastProgress) {
                        lastProgress = progress;
                        long writeLength = outputFile.getFilePointer();
                        Logger2.logNotice(AltStringDecoder.decode(new byte[]{}, 211), AltStringDecoder.decode(new byte[]{}, 42) + progress);
                        Logger2.logNotice(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 141) + writeLength);
                        reportStatus(progress, url, showNotification);
                        postEvent(new AppConfig(appId, 1, progress, writeLength));
                     }
                  }
                  // The url is passed where finishFile and the notifier expect a package name.
                  finishFile(file.getPath(), url, showNotification, showCompleteNotification);
                  postEvent(new AppConfig(appId, 2, file.getPath()));
                  callback.onResponse(call, response);
               } catch (IOException e) {
                  postEvent(new AppConfig(appId, 3, (int) appId, e.getMessage()));
                  callback.onFailure(call, e);
               } finally {
                  if (is != null) {
                     try {
                        is.close();
                     } catch (IOException ignored) {
                     }
                  }
                  // The stream and file are released whether the copy finished or threw.
                  closeOutput();
               }
            } else if (code == 416 && existingLength > 0 && String.valueOf(response.header("Content-Range")).endsWith("/" + existingLength)) {
               // the partial file is already the whole file
               response.close();
               closeOutput();
               finishFile(file.getPath(), url, showNotification, showCompleteNotification);
               postEvent(new AppConfig(appId, 2, file.getPath()));
               try {
                  // Callback.onResponse declares IOException, so the call is wrapped; the callback
                  // from download never throws it.
                  callback.onResponse(call, response);
               } catch (IOException ignored) {
               }
            } else {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  // toString describes the ResponseBody object and does not read its content.
                  String errorBody = AltStringDecoder.decode(new byte[]{}, 172) + responseBody.toString();
                  Logger2.logNotice(StringDecoder.decode(new byte[]{}, 23), errorBody);
               }
               response.close();
               closeOutput();
               // Any other status fails the work, using the HTTP reason phrase as the exception
               // message.
               IOException exception = new IOException(response.message());
               postEvent(new AppConfig(appId, 3, (int) appId, exception.getMessage()));
               callback.onFailure(call, exception);
            }
         }
      });
   }

   /**
    * Close errors are swallowed so cleanup never masks the result already being reported. The
    * field is not cleared afterwards.
    */
   private void closeOutput() {
      if (outputFile != null) {
         try {
            outputFile.close();
         } catch (IOException ignored) {
         }
      }
   }
}
