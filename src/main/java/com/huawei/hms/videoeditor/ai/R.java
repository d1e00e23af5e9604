package com.huawei.hms.videoeditor.ai;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int androidx_startup = 2131558514;
        public static final int networkkit_httpdns_domain = 2131558798;
        public static final int spec_ip_0 = 2131559098;
        public static final int spec_ip_1 = 2131559099;
        public static final int spec_ip_2 = 2131559100;

        private string() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165454;
        public static final int ic_launcher_foreground = 2131165455;

        private drawable() {
        }
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130837504;

        private array() {
        }
    }
}
