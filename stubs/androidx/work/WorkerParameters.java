// Stand-in for androidx.work's WorkerParameters (the AAR is not served here): carries the input data.
package androidx.work;

public final class WorkerParameters {
    final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
