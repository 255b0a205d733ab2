// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the request settings are accepted
// and have no effect on the stand-in.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private GMAdSlotNative() {
    }

    public static class Builder {
        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}
