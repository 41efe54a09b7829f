// Stand-in for androidx.work's Worker (the AAR is not served here): runs doWork when started.
package androidx.work;

import android.content.Context;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public ListenableFuture<Result> startWork() {
        return Futures.immediateFuture(doWork());
    }
}
