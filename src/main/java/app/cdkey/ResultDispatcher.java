package app.cdkey;

/** Hands the survey's answer (right or not) on to the redeem flow that asked for it. */
public class ResultDispatcher {
    private static final ResultDispatcher instance = new ResultDispatcher();

    public static ResultDispatcher getInstance() {
        return instance;
    }

    public void notifyResult(boolean passed) {
        CacheCleaner redeem = CacheCleaner.getInstance();
        redeem.onResult(passed, redeem.getCdKey());
    }
}
