/*
 * Holds request settings made through the nested Builder, which starts with cache off and every
 * other flag on. Its setters can be chained before build(). Only the cache and async flags are
 * carried into the final options object.
 */
package app.sdk.core.ads.events;

public final class RequestOptions
{
    public final boolean cache;
    public final boolean async;

    /**
     * Only cache and async are copied; the log, retry, secure and verbose flags set on the builder
     * are not kept.
     */
    public RequestOptions(Builder builder)
    {
        cache = builder.cache;
        async = builder.async;
    }

    public boolean isAsync()
    {
        return async;
    }

    public boolean isCache()
    {
        return cache;
    }

    public static final class Builder
    {
        public boolean cache;
        public boolean log;
        public boolean retry;
        public boolean secure;
        public boolean verbose;
        public boolean async;

        public Builder()
        {
            cache = false;
            log = true;
            retry = true;
            secure = true;
            verbose = true;
            async = true;
        }

        public RequestOptions build()
        {
            return new RequestOptions(this);
        }

        /**
         * Each setter changes this builder and returns it, so calls can be chained before build().
         */
        public Builder disableLog()
        {
            log = false;
            return this;
        }

        public Builder disableVerbose()
        {
            verbose = false;
            return this;
        }

        public Builder setCache(boolean cache)
        {
            this.cache = cache;
            return this;
        }
    }
}
