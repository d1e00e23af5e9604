package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

public final class R {
    private R() {
    }

    public static final class string {

        public static final int app_name = 0x7f0d0073;

        private string() {
        }
    }
}
