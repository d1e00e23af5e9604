package com.huawei.hms.networkkit.embedded;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int networkkit_httpdns_domain;

        public static final int spec_ip_0;

        public static final int spec_ip_1;

        public static final int spec_ip_2;

        static {
            networkkit_httpdns_domain = 2131558798;
            spec_ip_0 = 2131559098;
            spec_ip_1 = 2131559099;
            spec_ip_2 = 2131559100;
        }

        private string() {
        }
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130837504;

        private array() {
        }
    }

}
