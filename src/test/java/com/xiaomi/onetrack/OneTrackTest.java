/*
 * Robolectric tests of an event-tracking pipeline against a local MockWebServer. setUp records
 * consent, starts the server on loopback, and writes the config, id and upload URLs into the
 * "onetrack" preferences, so every network call goes to it. The tests then check tracking, upload
 * gating and retry timing, purging, the file cache, config fetching, how device ids are withheld,
 * event records, identifier binder proxies and receiver registration. Work that finishes on
 * background threads is observed by polling ShadowLog through awaitLog.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteException;
import android.os.Binder;
import android.os.Parcel;
import android.util.Log;

import app.cache.ConsentedStart;

import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.ExpiredDataCleaner;
import com.xiaomi.onetrack.cache.UploadManager;
import com.xiaomi.onetrack.config.ConfigLoader;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.LocalConfigManager;
import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.core.ActionLogReceiver;
import com.xiaomi.onetrack.core.ReceiverRegistrar;
import com.xiaomi.onetrack.crypto.IdentityManager;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidControlService;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdVersionService;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Consent is given before the tracker or any store starts.
        ConsentedStart.agreeAndStartStats();
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // commit() writes synchronously, so the URLs are in place before any test reads them.
        app.getSharedPreferences("onetrack", 0).edit()
                .putString("config_url", server.url("/config").toString())
                .putString("server_url", server.url("/id").toString())
                .putString("upload_url", server.url("/upload").toString()).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Each test instance owns its own server, which is shut down here.
        server.shutdown();
    }

    /**
     * Checks every log so far up to 100 times, 50 ms apart (about 5 s), and returns true at the
     * first match or false when time runs out.
     */
    private static boolean awaitLog(Predicate<ShadowLog.LogItem> match) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (match.test(item)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void trackedEventFromTheAppsStartPassesTheStoresCheck() throws Exception {
        OneTrack tracker = OneTrack.createInstance(app, new Configuration(app.getPackageName()));
        tracker.track("level_up", "{\"level\":3}");
        // header and body pass the store's check; the write then stops at the table's hidden SQL
        assertTrue(awaitLog(l -> l.type == Log.ERROR && l.throwable instanceof SQLiteException));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.type == Log.WARN && l.msg != null && l.msg.endsWith(app.getPackageName())));
    }

    @Test
    public void uploadsWaitForTheServerIdentity() throws Exception {
        String[] ids = IdentityManager.getInstance().getIds();
        // Both ids stay empty until the server identity is fetched, so uploading is not allowed
        // yet.
        assertEquals("", ids[0]);
        assertEquals("", ids[1]);
        assertFalse(UploadGate.canUpload());
        // nothing readable in the store: the batch loop ends without sending
        assertTrue(UploadManager.getInstance().uploadBatch(0));
        assertEquals(0, server.getRequestCount());
        // batches wait by type: 1 s, 15 s, 15 min, else a minute
        assertEquals(1000, UploadGate.getRetryDelay(0));
        assertEquals(900000, UploadGate.getRetryDelay(2));
        assertEquals(60000, UploadGate.getRetryDelay(3));
    }

    @Test
    public void urlRecordsAreRetriedOnlyAfterTheirDelay() {
        com.xiaomi.onetrack.storage.EventStore store = com.xiaomi.onetrack.storage.EventStore.getInstance();
        long now = System.currentTimeMillis();
        // A third argument of 0 is due at once. A third argument of 1 needs 1000 ms since the
        // second argument: 500 is too early, 1000 is enough. A third argument of 4 is not due even
        // with the second argument at 0.
        assertTrue(store.isRetryDue(now, now, 0));
        assertFalse(store.isRetryDue(now, now - 500, 1));
        assertTrue(store.isRetryDue(now, now - 1000, 1));
        assertFalse(store.isRetryDue(now, 0, 4));
    }

    @Test
    public void purgeRunsAgainstTheEventStore() throws Exception {
        // run() is called directly. The SQLiteException it meets is logged as a warning, and the
        // store is then not reported empty.
        new ExpiredDataCleaner(EventStore.getInstance()).run();
        assertTrue(awaitLog(l -> l.type == Log.WARN && l.msg != null && l.msg.contains(SQLiteException.class.getName())));
        assertFalse(UploadGate.isStoreEmpty());
    }

    @Test
    public void fileCacheKeepsTodaysFileUnlessForced() throws Exception {
        // Saving an event creates a directory under the files dir, which the next line takes as
        // the cache directory.
        EventCache.saveEvent("level_up", "{}");
        File dir = app.getFilesDir().listFiles(File::isDirectory)[0];
        File old = new File(dir, "old");
        assertTrue(old.createNewFile());
        // Without force, other files are removed and the file just written stays. With force,
        // everything goes.
        EventCache.clearCache(false);
        assertFalse(old.exists());
        assertEquals(1, dir.listFiles().length);
        EventCache.clearCache(true);
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void configRequestGoesToTheConfiguredServer() throws Exception {
        // The response is queued before the fetch, so the request is answered with an empty
        // object.
        server.enqueue(new MockResponse().setBody("{}"));
        List<String> items = new ArrayList<>();
        items.add("level_up");
        ConfigManager.fetchConfig(items);
        // takeRequest() blocks until the request arrives, so it also waits for a fetch made off
        // this thread.
        assertEquals("/config", server.takeRequest().getPath());
        // After an empty config the sample rate reads 100, and ConfigLoader's delay at index 2 is
        // 15000.
        assertEquals(100L, LocalConfigManager.getInstance().getSampleRate("app", "level_up"));
        assertEquals(Integer.valueOf(15000), ConfigLoader.getDelays().get(2));
    }

    @Test
    public void deviceIdsAreWithheldOnTheMainThreadAndWithoutPermission() {
        // Robolectric runs tests on the main thread, so both ids come back empty.
        assertEquals("", OaidManager.getInstance().getOaid(app));
        assertEquals("", DeviceUtil.getFirstImei(app));
    }

    @Test
    public void eventRecordKeepsEachValueInItsField() {
        // The constructor order is app id, package name, event name, then the JSON body.
        EventRecord record = new EventRecord("app-id", "pkg.name", "level_up", "{}");
        assertEquals("level_up", record.getEventName());
        assertEquals("app-id", record.getAppId());
        assertEquals("pkg.name", record.getPackageName());
    }

    @Test
    public void oaidProxiesReadTheRemoteService() {
        // For any call this binder replies with a no-exception header and the int 0.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
        };
        // a reply of 0 means tracking is not limited
        assertFalse(new IOaidControlService.Stub.Proxy(remote).isLimitAdTrackingEnabled());
        assertSame(remote, new IIdentifierService.Stub.Proxy(remote).asBinder());
        IOpenIdVersionService.Stub local = new IOpenIdVersionService.Stub() {
            @Override
            public String getIdentifierVersion() {
                return "1";
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        // A binder that has no local interface attached is wrapped in a proxy by asInterface, so
        // asBinder gives the remote back.
        assertSame(remote, local.asInterface(remote).asBinder());
    }

    @Test
    public void broadcastLogReceiverIsRegistered() {
        ReceiverRegistrar.register(app);
        boolean found = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // |= keeps found true once any registered receiver is an ActionLogReceiver.
            found |= w.getBroadcastReceiver() instanceof ActionLogReceiver;
        }
        assertTrue(found);
    }
}
