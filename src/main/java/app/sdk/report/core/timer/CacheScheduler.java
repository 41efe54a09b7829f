/*
 * Runs a repeating background Timer task that first flushes cached requests through CacheManager
 * and then uploads cached events through EventUploader. The Timer is created in the constructor,
 * and again in scheduleTasks if cancel has cleared it. cancel stops every scheduled task at once.
 */
package app.sdk.report.core.timer;

import java.util.Timer;
import java.util.TimerTask;

import app.common.text.codec.decoder.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;
import app.device.Logger2;
import app.cache.storage.CacheManager;
import app.storage.db.EventUploader;

public class CacheScheduler {

     public static CacheScheduler instance = null;

     public static CacheScheduler getInstance(){
          if(instance == null){
               instance = new CacheScheduler();
          }
          return  instance;
     }

     public Timer timer;


     public CacheScheduler(){
          // timer is always null at construction, so a Timer and its thread are always created
          // here.
          if(timer == null) {
               timer = new Timer();
          }
     }

     public void cancel(){
          if(timer != null){
               timer.cancel();
               // Clearing the field lets scheduleTasks build a new Timer, since a cancelled Timer
               // rejects further scheduling.
               timer = null;
          }
     }

     public void scheduleTasks() {
          if (timer == null) {
               timer = new Timer();
          }

          // Repeats every cache lifetime (seconds), starting after one lifetime
          timer.schedule(new TimerTask() {
               @Override
               public void run() {

                    Logger2.log(
                            StringDecoder2.decode(new byte[]{}, 87),
                            StringDecoder.decode(new byte[]{}, 173));
                    // Both steps run on the Timer's thread, flushing before uploading on each
                    // tick.
                    CacheManager.getInstance().flushRequests();
                    EventUploader.getInstance().uploadCachedEvents();
               }
          }, CacheManager.getInstance().getCacheLifetime() * 1000, CacheManager.getInstance().getCacheLifetime() * 1000);

     }

}
