package com.github.norderel.android.easyupdate.xiaomi;

public final class R {

    public static final class layout {
        public static final int main = 2131427426;

    }

    public static final class id {
        public static final int button = 2131296354;

    }

    public static final class xml {
        public static final int xiaomi_update_sdk_file_paths = 2131820545;

    }

    public static final class string {
        public static final int app_name = 2131624014;
        public static final int xiaomi_update_sdk_bytes_unit = 2131624361;
        public static final int xiaomi_update_sdk_connect_download_manager_fail = 2131624362;
        public static final int xiaomi_update_sdk_dialog_message = 2131624363;
        public static final int xiaomi_update_sdk_dialog_message_diff = 2131624364;
        public static final int xiaomi_update_sdk_dialog_title = 2131624365;
        public static final int xiaomi_update_sdk_external_storage_unavailable = 2131624366;
        public static final int xiaomi_update_sdk_kilobytes_unit = 2131624367;
        public static final int xiaomi_update_sdk_megabytes_unit = 2131624368;

    }

    public static final class style {
        public static final int AppBaseTheme = 2131689483;
        public static final int AppTheme = 2131689489;

    }
}
