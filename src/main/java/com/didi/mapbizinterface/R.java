package com.didi.mapbizinterface;

public final class R {
    public static final class id {
        public static final int button = com.fenrano.api.export.R.id.button;
        public static final int light = com.fenrano.api.export.R.id.light;

        private id() {
        }
    }
    public static final class string {
        public static final int app_name = com.fenrano.api.export.R.string.app_name;

        private string() {
        }
    }

    private R() {
    }


}
