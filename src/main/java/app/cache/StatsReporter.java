/*
 * Collects analytics events, adds a shared set of fields to each, and then stores them in the
 * local uploader queue or passes them to a registered handler. A single lazily created instance
 * holds all state. Until init completes, report passes enriched events to the cache manager
 * instead of the uploader. Page start and stop callbacks time pages that implement IBase through
 * pageStartTime, and the elapsed time goes to the record cache on stop. Uploads run after init, on
 * each IBase page stop, and whenever 30 or more records are queued.
 */
package app.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.SessionTracker;
import app.analytics.module.UsageTimer;
import app.cache.storage.CacheManager;
import app.device.Logger2;
import app.device.KeyValueStore;
import app.device.ServerTimeClock;
import app.storage.db.EventUploader;
import text.codec.StringDecoder;
import app.ads.util.StringDecoder2;

public class StatsReporter {
   /**
    * Set only after every step of init succeeds, so a throw leaves it false and a later init call
    * reruns the whole sequence.
    */
   public boolean initialized;
   public Context appContext;
   /**
    * Written by onAppForeground and not read anywhere in this class.
    */
   public long lastActiveTime;
   public static StatsReporter instance;
   /**
    * Zero means no page is being timed. onPageStart and onAppForeground set it only while it is
    * zero, and onPageStop resets it to zero.
    */
   public long pageStartTime = 0L;

   /**
    * Routes the built record through report, so it gets the same skip checks and common fields as
    * any other event.
    */
   public void reportEvent(int kind, String name, String value) {
      HashMap<String, Object> map = RecordCache.getInstance().buildRecord(kind, name, value);
      this.report(StringDecoder2.decode(new byte[]{}, 60), map);
   }

   /**
    * Skips report entirely, so no skip check or common fields are applied, and asks for an upload
    * right away.
    */
   public void sendEvent(String topic, HashMap<String, Object> map) {
      EventUploader.getInstance().insertEntry(topic, new JSONObject(map).toString());
      EventUploader.getInstance().uploadCachedEvents();
   }

   public void onPageStop(Activity page) {
      String pageTag = StringDecoder2.decode(new byte[]{}, 167) + page.getLocalClassName();
      Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 119), pageTag);
      if(page instanceof IBase) {
         pageTag = StringDecoder2.decode(new byte[]{}, 220) + this.pageStartTime;
         Logger2.logInfo(StringDecoder.decode(new byte[]{}, 191), pageTag);
         // Locks the same monitor as the synchronized report method, so reading and clearing
         // pageStartTime happen as one step.
         synchronized(this) {
            if(this.pageStartTime > 0L) {
               // Elapsed milliseconds on the server clock. For example, a start of 1000 and a
               // current time of 4500 give 3500.
               int elapsed = (int) (ServerTimeClock.getInstance().getCurrentDate().getTime() - this.pageStartTime);
               this.pageStartTime = 0L;
               // A clock that moved backwards gives a non-positive value, and then nothing is
               // uploaded.
               if(elapsed > 0) {
                  RecordCache.getInstance().uploadRecords(elapsed);
               }
            }
         }

         // Runs on every IBase page stop, even when no page time was recorded.
         EventUploader.getInstance().uploadCachedEvents();
      }

   }

   /**
    * When a handler exists for the topic, the event goes to the uploader's reportEvent instead of
    * the insert path in report.
    */
   public final boolean dispatchToHandler(String topic, Map<String, Object> map) {
      if(ActivityHolder.getInstance().hasHandler(topic)) {
         EventUploader.getInstance().reportEvent(topic, map);
         return true;
      } else {
         return false;
      }
   }

   public String getDayTag() {
      long nowMillis = ServerTimeClock.getInstance().getCurrentDate().getTime();
      long last = KeyValueStore.getLong(StringDecoder2.decode(new byte[]{}, 20), 0L);
      // at least one day since the stored time
      boolean newDay = nowMillis - last >= 86400000L;
      return newDay ? StringDecoder.decode(new byte[]{}, 198) : StringDecoder.decode(new byte[]{}, 254);
   }

   public void onPageStart(Activity page) {
      String pageTag = StringDecoder.decode(new byte[]{}, 101) + page.getLocalClassName();
      Logger2.logInfo(StringDecoder.decode(new byte[]{}, 210), pageTag);
      // Keeps the earliest start. A second IBase page starting before a stop does not move the
      // timer.
      if(page instanceof IBase && this.pageStartTime == 0L) {
         this.pageStartTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
      }

   }

   public StatsReporter() {
      this.lastActiveTime = 0L;
      this.initialized = false;
   }

   /**
    * Creates the shared instance on first use. The constructor leaves it uninitialized until init
    * is called.
    */
   public static StatsReporter getInstance() {
      if(instance == null) {
         instance = new StatsReporter();
      }
      return instance;
   }

   public void saveString(String key) {
      KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 208), key);
   }

   public void init(Context context) {
      // After one successful run, further calls return at once.
      if(this.initialized) {
         return;
      }
      Logger2.logInfo(StringDecoder.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 231));
      this.appContext = context;
      try {
         // The cache manager is flushed and one of its int entries is reset before any component
         // is started.
         this.flushAll();
         CacheManager.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 176), 0);
         ActivityHolder.getInstance().reset();
         ServerTimeClock.getInstance().sync();
         EventUploader.getInstance().init(context);
         SessionTracker.getInstance().start();
         RecordCache.getInstance().loadFromPrefs();
         UsageTimer.getTimer().onResume();
         // Runs only after the clock, uploader, session, record cache and timer have been started.
         CacheManager.getInstance().flushRequests();
         this.recordFirstLaunch();
         EventUploader.getInstance().uploadCachedEvents();
         // Set last, so a failure anywhere above leaves the reporter uninitialized.
         this.initialized = true;
      } catch (Throwable e) {
         e.printStackTrace();
         Logger2.logInfo(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 128) + e);
      }
   }

   public void onAppForeground() {
      lastActiveTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
      if (pageStartTime == 0L) {
         pageStartTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
      }
   }

   /**
    * The steps are: skip check, extra time parameters for two particular event types, common
    * fields, then hold the event before init or hand it to the record cache and on to a handler or
    * the queue.
    */
   public synchronized void report(String eventType, Map<String, Object> map) {
      try {
         if (shouldSkip(eventType, map)) {
            return;
         }

         // A null map is replaced by a new map. A non-null map is changed in place, so the caller
         // sees the added fields.
         Map<String, Object> data = map == null ? new HashMap<String, Object>() : map;
         String decodedType = StringDecoder2.decode(new byte[]{}, 136);
         String decodedType2 = StringDecoder.decode(new byte[]{}, 131);
         if (decodedType.equals(eventType) || decodedType2.equals(eventType)) {
            data.putAll(CacheManager.getInstance().buildTimeParams(eventType, 0));
         }

         fillCommonFields(eventType, data);

         // before init, events are kept by the cache manager
         if (!initialized) {
            CacheManager.getInstance().saveRequest(eventType, data);
            return;
         }

         RecordCache.getInstance().handleResult(eventType, data);

         if (!dispatchToHandler(eventType, data)) {
            EventUploader.getInstance().insertEntry(eventType, new JSONObject(data).toString());
         }

         // 0x1E is 30, so a batch upload is triggered once the queue holds 30 or more records.
         if (EventUploader.getInstance().countRecords() >= 0x1E) {
            EventUploader.getInstance().uploadCachedEvents();
         }

      } catch (Throwable e) {
         // Any failure is logged and swallowed, so callers of report never see an exception.
         e.printStackTrace();
         Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 51) + e);
      }
   }

   /**
    * Each event gets its type, the server time, a random UUID, two persisted counters each
    * increased by 1, a clock-sync flag of 1 or 0, a stored string, and the clock offset.
    */
   public void fillCommonFields(String eventType, Map<String, Object> map) {
      map.put(StringDecoder2.decode(new byte[]{}, 139), eventType);

      map.put(StringDecoder.decode(new byte[]{}, 214), ServerTimeClock.getInstance().getCurrentDate().getTime());

      map.put(StringDecoder.decode(new byte[]{}, 255), UUID.randomUUID().toString());

      long nextIndex = CacheManager.getInstance().increaseCount(StringDecoder2.decode(new byte[]{}, 79), 1);
      map.put(StringDecoder.decode(new byte[]{}, 7), nextIndex);

      long nextStream = CacheManager.getInstance().increaseCount(StringDecoder.decode(new byte[]{}, 236), 1);
      map.put(StringDecoder.decode(new byte[]{}, 206), nextStream);

      map.put(StringDecoder2.decode(new byte[]{}, 114), ServerTimeClock.getInstance().synced ? 1 : 0);

      map.put(StringDecoder.decode(new byte[]{}, 240), KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 102), ""));

      map.put(StringDecoder.decode(new byte[]{}, 87), ServerTimeClock.getInstance().getTimeOffset());

      HashMap<String, Object> extraMap = CacheManager.getInstance().extraMap;
      if (extraMap != null && extraMap.size() > 0) {
         Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 122) + extraMap);
         // Extras are added last, so they overwrite any common field that has the same key.
         map.putAll(extraMap);
      }
   }

   public void sendMap(Map<String, Object> map) {
      CacheManager.getInstance().saveExtras(map);
   }

   public void flushCache() {
      UsageTimer.getTimer().onPause();
   }

   public void removeEntry(String key) {
      CacheManager.getInstance().remove(key);
   }

   public void updateMap(String key, HashMap<String, String> map) {
      CacheManager.getInstance().reportEvent(key, map);
   }

   public void flushAll() {
      CacheManager.getInstance().flushAll();
   }

   public void reportToSink(String key, HashMap<String, Object> map) {
      EventUploader.getInstance().reportEvent(key, map);
   }

   public void initApplication(Application app) {
      ActivityHolder.getInstance().init();
      CacheManager.getInstance().init();
   }

   /**
    * Returns true in three cases: the launch count is zero, the stored mode matches one value and
    * the event type is not allowed, or a handler index is found. In the last case the handler
    * itself consumes the event.
    */
   public boolean shouldSkip(String eventType, Map<String, Object> map) {
      if (CacheManager.getInstance().getLaunchCount() == 0) {
         Logger2.logInfo(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 229));
         return true;
      }

      String mode = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 68), "");

      if (StringDecoder.decode(new byte[]{}, 67).equals(mode)) {
         if (!ActivityHolder.getInstance().isAllowed(eventType)) {
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 71), eventType + StringDecoder.decode(new byte[]{}, 40) + mode + StringDecoder2.decode(new byte[]{}, 78));
            return true;
         }
      }

      int index = ActivityHolder.getInstance().findIndex(eventType);

      // An index of -1 means no handler is registered, so the event continues through report.
      if (index != -1) {
         Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 194) + eventType + StringDecoder2.decode(new byte[]{}, 127) + map);
         ActivityHolder.getInstance().invoke(index, eventType, map);
         return true;
      }

      return false;
   }

   public void recordFirstLaunch() {
      // Writes the current server time only while the read value is still 0.
      if (KeyValueStore.getLong(StringDecoder.decode(new byte[]{}, 62), 0L) == 0) {
         KeyValueStore.putLong(StringDecoder2.decode(new byte[]{}, 189), ServerTimeClock.getInstance().getCurrentDate().getTime());
      }
   }
}
