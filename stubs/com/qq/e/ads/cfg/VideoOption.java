// Stand-in for the GDT (Tencent Guangdiantong) ad SDK: video play options. The stand-in's videos have no sound or length, so they change nothing.
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
