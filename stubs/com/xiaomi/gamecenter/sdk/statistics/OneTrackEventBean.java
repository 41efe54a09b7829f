// Stand-in for the vendor SDK's page-view stats event.
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackEventBean {
    public String curpageName;
    public String curpageEventName;
    public String curpageEventId;

    public static class Builder {
        private final OneTrackEventBean bean = new OneTrackEventBean();

        public Builder curpageName(String name) {
            bean.curpageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            bean.curpageEventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            bean.curpageEventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return bean;
        }
    }
}
