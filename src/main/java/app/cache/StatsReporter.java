package app.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.Date;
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
   public boolean initialized;
   public Context appContext;
   public long lastActiveTime;
   public static StatsReporter instance;
   public long pageStartTime = 0L;

   public void reportEvent(int n, String s, String s1) {
      HashMap<String, Object> map = RecordCache.getInstance().buildRecord(n, s, s1);
      this.report(StringDecoder2.decode(new byte[]{}, 60), map);
   }

   public void sendEvent(String topic, HashMap<String, Object> map) {
      JSONObject json = new JSONObject(map);
      String payload = json.toString();
      EventUploader.getInstance().insertEntry(topic, payload);
      EventUploader.getInstance().uploadCachedEvents();
   }

   public void onPageStop(Activity page) {
      String pageTag = StringDecoder2.decode(new byte[]{}, 167) + page.getLocalClassName();
      Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 119), pageTag);
      if(page instanceof IBase) {
         pageTag = StringDecoder2.decode(new byte[]{}, 220) + this.pageStartTime;
         Logger2.logInfo(StringDecoder.decode(new byte[]{}, 191), pageTag);
         synchronized(this) {
            if(this.pageStartTime > 0L) {
               int elapsed = (int) (ServerTimeClock.getInstance().getCurrentDate().getTime() - this.pageStartTime);
               this.pageStartTime = 0L;
               if(elapsed > 0) {
                  RecordCache.getInstance().uploadRecords(elapsed);
               }
            }
         }

         EventUploader.getInstance().uploadCachedEvents();
      }

   }

   public final boolean dispatchToHandler(String topic, Map<String, Object> map) {
      ActivityHolder holder = ActivityHolder.getInstance();
      boolean flag = holder.hasHandler(topic);
      if(flag) {
         EventUploader.getInstance().reportEvent(topic, map);
         return true;
      } else {
         return false;
      }
   }

   public String getDayTag() {
      ServerTimeClock clock = ServerTimeClock.getInstance();
      Date now = clock.getCurrentDate();
      long nowMillis = now.getTime();
      long last = KeyValueStore.getLong(StringDecoder2.decode(new byte[]{}, 20), 0L);
      // at least one day since the stored time
      boolean newDay = nowMillis - last >= 86400000L;
      return newDay ? StringDecoder.decode(new byte[]{}, 198) : StringDecoder.decode(new byte[]{}, 254);
   }

   public void onPageStart(Activity page) {
      String pageTag = StringDecoder.decode(new byte[]{}, 101) + page.getLocalClassName();
      Logger2.logInfo(StringDecoder.decode(new byte[]{}, 210), pageTag);
      if(page instanceof IBase && this.pageStartTime == 0L) {
         Date now = ServerTimeClock.getInstance().getCurrentDate();
         this.pageStartTime = now.getTime();
      }

   }

   public StatsReporter() {
      this.lastActiveTime = 0L;
      this.initialized = false;
   }

   public static StatsReporter getInstance() {
      if(instance == null) {
         instance = new StatsReporter();
      }
      return instance;
   }

   public void saveString(String key) {
      String prefKey = StringDecoder2.decode(new byte[]{}, 208);
      KeyValueStore.putString(prefKey, key);
   }

   public void init(Context context) {
      if(this.initialized) {
         return;
      }
      String tag = StringDecoder.decode(new byte[]{}, 172);
      String msg = StringDecoder2.decode(new byte[]{}, 231);
      Logger2.logInfo(tag, msg);
      this.appContext = context;
      try {
         this.flushAll();
         CacheManager cache = CacheManager.getInstance();
         String key = StringDecoder.decode(new byte[]{}, 176);
         cache.saveInt(key, 0);
         ActivityHolder.getInstance().reset();
         ServerTimeClock.getInstance().sync();
         EventUploader.getInstance().init(context);
         SessionTracker.getInstance().start();
         RecordCache.getInstance().loadFromPrefs();
         UsageTimer.getTimer().onResume();
         CacheManager.getInstance().flushRequests();
         this.recordFirstLaunch();
         EventUploader.getInstance().uploadCachedEvents();
         this.initialized = true;
      } catch (Throwable e) {
         e.printStackTrace();
         String et = StringDecoder.decode(new byte[]{}, 66);
         String em = StringDecoder.decode(new byte[]{}, 128) + e;
         Logger2.logInfo(et, em);
      }
   }

   public void onAppForeground() {
      lastActiveTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
      if (pageStartTime == 0L) {
         pageStartTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
      }
   }

   public synchronized void report(String eventType, Map<String, Object> map) {
      try {
         if (shouldSkip(eventType, map)) {
            return;
         }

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

         boolean handled = dispatchToHandler(eventType, data);
         if (!handled) {
            JSONObject json = new JSONObject(data);
            EventUploader.getInstance().insertEntry(eventType, json.toString());
         }

         int pending = EventUploader.getInstance().countRecords();
         if (pending >= 0x1E) {
            EventUploader.getInstance().uploadCachedEvents();
         }

      } catch (Throwable e) {
         e.printStackTrace();
         String tag = StringDecoder2.decode(new byte[]{}, 0);
         String msg = StringDecoder2.decode(new byte[]{}, 51) + e;
         Logger2.logWarning(tag, msg);
      }
   }

   public void fillCommonFields(String eventType, Map<String, Object> map) {
      map.put(StringDecoder2.decode(new byte[]{}, 139), eventType);

      String dateKey = StringDecoder.decode(new byte[]{}, 214);
      Date currentDate = ServerTimeClock.getInstance().getCurrentDate();
      map.put(dateKey, currentDate.getTime());

      String uuidKey = StringDecoder.decode(new byte[]{}, 255);
      UUID uuid = UUID.randomUUID();
      map.put(uuidKey, uuid.toString());

      String indexKey = StringDecoder2.decode(new byte[]{}, 79);
      long nextIndex = CacheManager.getInstance().increaseCount(indexKey, 1);
      map.put(StringDecoder.decode(new byte[]{}, 7), nextIndex);

      String streamKey = StringDecoder.decode(new byte[]{}, 236);
      long nextStream = CacheManager.getInstance().increaseCount(streamKey, 1);
      map.put(StringDecoder.decode(new byte[]{}, 206), nextStream);

      String syncedKey = StringDecoder2.decode(new byte[]{}, 114);
      boolean synced = ServerTimeClock.getInstance().synced;
      map.put(syncedKey, synced ? 1 : 0);

      String deviceKey = StringDecoder.decode(new byte[]{}, 240);
      String deviceId = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 102), "");
      map.put(deviceKey, deviceId);

      String timeKey = StringDecoder.decode(new byte[]{}, 87);
      long offset = ServerTimeClock.getInstance().getTimeOffset();
      map.put(timeKey, offset);

      HashMap<String, Object> extraMap = CacheManager.getInstance().extraMap;
      if (extraMap != null && extraMap.size() > 0) {
         String tag = StringDecoder2.decode(new byte[]{}, 208);
         String msg = StringDecoder2.decode(new byte[]{}, 122) + extraMap;
         Logger2.logInfo(tag, msg);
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

   public boolean shouldSkip(String eventType, Map<String, Object> map) {
      CacheManager cacheManager = CacheManager.getInstance();
      int launchCount = cacheManager.getLaunchCount();
      if (launchCount == 0) {
         String tag = StringDecoder.decode(new byte[]{}, 101);
         String msg = StringDecoder.decode(new byte[]{}, 229);
         Logger2.logInfo(tag, msg);
         return true;
      }

      String modePref = StringDecoder.decode(new byte[]{}, 68);
      String mode = KeyValueStore.getString(modePref, "");

      String desiredMode = StringDecoder.decode(new byte[]{}, 67);
      boolean isLimitedMode = desiredMode.equals(mode);
      if (isLimitedMode) {
         ActivityHolder rejector = ActivityHolder.getInstance();
         boolean allowed = rejector.isAllowed(eventType);
         if (!allowed) {
            String tag = StringDecoder2.decode(new byte[]{}, 71);
            String msg = eventType + StringDecoder.decode(new byte[]{}, 40) + mode + StringDecoder2.decode(new byte[]{}, 78);
            Logger2.logInfo(tag, msg);
            return true;
         }
      }

      ActivityHolder activeHolder = ActivityHolder.getInstance();
      int index = activeHolder.findIndex(eventType);

      if (index != -1) {
         String tag = StringDecoder2.decode(new byte[]{}, 6);
         String msg = StringDecoder.decode(new byte[]{}, 194) + eventType + StringDecoder2.decode(new byte[]{}, 127) + map;
         Logger2.logInfo(tag, msg);
         ActivityHolder currentHolder = ActivityHolder.getInstance();
         currentHolder.invoke(index, eventType, map);
         return true;
      }

      return false;
   }

   public void recordFirstLaunch() {
      String installKey = StringDecoder.decode(new byte[]{}, 62);
      long installTime = KeyValueStore.getLong(installKey, 0L);
      if (installTime == 0) {
         String savedKey = StringDecoder2.decode(new byte[]{}, 189);
         ServerTimeClock clock = ServerTimeClock.getInstance();
         Date now = clock.getCurrentDate();
         KeyValueStore.putLong(savedKey, now.getTime());
      }
   }
}
