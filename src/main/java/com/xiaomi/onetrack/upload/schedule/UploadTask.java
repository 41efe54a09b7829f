/*
 * Sends stored events in batches when uploading is allowed, and is called from the scheduler's
 * handler thread. canUpload checks a feature flag, connectivity and a non-zero event count. Each
 * loop pass then deletes expired rows, queries a batch from EventStore, and tests each record with
 * HttpHelper.isUrlReachable on its event name. It splits the records' getType values into one id
 * list for deleteByIds and another for markUploaded. Any Throwable is logged and swallowed.
 */
package com.xiaomi.onetrack.upload.schedule;

import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.storage.model.TrackRecord;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.ArrayList;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

/**
 * 上传任务实现类。包含具体的上传逻辑、条件检查和清理策略。
 */
public class UploadTask {
    private static final String logTag = null;

    /**
     * 删除过期数据后分批读取事件并逐条检查，
     * 成功的 id 交给 deleteByIds，失败的 id 交给 markUploaded，
     * 遇到最后一批或无数据时结束，最多处理 21 批。
     */
    public static void upload() {
        try {
            // The checks run once before the loop; connectivity is not checked again between
            // batches.
            if (!canUpload()) {
                return;
            }
            Logger2.log(StringDecoder.timer(new byte[]{87, 106, 86, 90, 78, 86, 119, 121, 86, 81, 66, 119, 72, 72, 77, 83, 100, 104, 78, 104, 10}, 10), StringDecoder.timer(new byte[]{}, 69));
            int maxBatches = 20; // 防止死循环
            int batchCount = 0;
            
            // Together with the increment after each batch, this bound stops the loop even if
            // queryEvents never reports isLast.
            while (batchCount <= maxBatches) {
                // 删除过期数据后分批获取事件
                EventStore.getInstance().deleteExpired();
                EventBatch eventBatch = EventStore.getInstance().queryEvents();
                
                // A null batch, a null record list and an empty list all end the loop the same
                // way.
                if (eventBatch == null || eventBatch.records == null || eventBatch.records.size() <= 0) {
                    Logger2.log(StringDecoder2.decodeString(new byte[]{}, 229), StringDecoder2.decodeString(new byte[]{}, 176));
                    break;
                }
                
                // 遍历记录，对成功/失败的 id 记录
                ArrayList<Integer> successIds = new ArrayList<>();
                ArrayList<Integer> failIds = new ArrayList<>();
                for (TrackRecord record : eventBatch.records) {
                    // The check is a blocking call per record on the handler thread, so a large
                    // batch delays every later message on that handler.
                    boolean reachable = HttpHelper.isUrlReachable(record.getEventName());
                    if (reachable) {
                        // The value used as the row key for deleteByIds and markUploaded is
                        // getType(), not a separate id field.
                        successIds.add(record.getType());
                    } else {
                        failIds.add(record.getType());
                    }
                }
                
                // 删除已上传的数据
                if (successIds.size() > 0) {
                    // Only non-empty lists reach the store, so a batch where every record fails
                    // makes no deleteByIds call.
                    EventStore.getInstance().deleteByIds(successIds);
                }
                if (failIds.size() > 0) {
                    EventStore.getInstance().markUploaded(failIds);
                }
                batchCount++;
                
                // 如果是最后一批，退出循环
                if (eventBatch.isLast) {
                    Logger2.log(StringDecoder.timer(new byte[]{113, 77, 101, 114, 120, 54, 55, 65, 112, 47, 75, 67, 55, 111, 72, 103, 104, 79, 71, 84, 10}, 248), StringDecoder2.decodeString(new byte[]{}, 130));
                    break;
                }
            }
            
        } catch (Throwable th) {
            // Catching Throwable keeps any exception or error from leaving upload and reaching the
            // handler thread; getMessage may be null, and then null is what gets logged.
            Logger2.log(StringDecoder.timer(new byte[]{}, 178), StringDecoder.timer(new byte[]{}, 175) + th.getMessage());
        }
    }

    /**
     * 检查是否可以上传
     */
    private static boolean canUpload() {
        // 被禁用
        if (FeatureUtils.isDisabled(StringDecoder.timer(new byte[]{}, 91))) {
            // The feature flag is checked first, so a disabled feature queries neither the network
            // state nor the store.
            Logger2.log(StringDecoder2.decodeString(new byte[]{}, 65), StringDecoder.timer(new byte[]{}, 110));
            return false;
        }
        // 无网络
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 7), StringDecoder.timer(new byte[]{}, 149));
            return false;
        }

        // 数据库无数据 （检查一下是否有事件记录）
        if (EventStore.getInstance().getEventCount() == 0L) {
            // Any positive count passes; if deleteExpired then removes every row, the first query
            // comes back empty and the loop ends at once.
            Logger2.log(StringDecoder2.decodeString(new byte[]{}, 142), StringDecoder.timer(new byte[]{}, 64));
            return false;
        }

        // Reached only when the feature is enabled, a network is connected and the store holds at
        // least one event.
        return true;
    }

}
