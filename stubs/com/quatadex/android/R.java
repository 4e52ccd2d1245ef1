package com.quatadex.android;

/** Stand-in for the beta-test SDK's library R: its resources are in the app's res, so each id is the app's. */
public final class R {
    public static final class dimen {
        public static final int quatadex_dialog_horizontal_margin = com.zcl.zredkey.R.dimen.quatadex_dialog_horizontal_margin;
        public static final int quatadex_dialog_vertical_margin = com.zcl.zredkey.R.dimen.quatadex_dialog_vertical_margin;
    }

    public static final class drawable {
        public static final int quatadex_background = com.zcl.zredkey.R.drawable.quatadex_background;
    }

    public static final class id {
        public static final int quatadex_header_quick_subheader = com.zcl.zredkey.R.id.quatadex_header_quick_subheader;
        public static final int quatadex_login_app_version = com.zcl.zredkey.R.id.quatadex_login_app_version;
        public static final int quatadex_login_dialog_password_auth_view = com.zcl.zredkey.R.id.quatadex_login_dialog_password_auth_view;
        public static final int quatadex_login_progress_container = com.zcl.zredkey.R.id.quatadex_login_progress_container;
        public static final int quatadex_login_progress_user = com.zcl.zredkey.R.id.quatadex_login_progress_user;
        public static final int quatadex_login_users_list = com.zcl.zredkey.R.id.quatadex_login_users_list;
        public static final int quatadex_report_dialog_bug = com.zcl.zredkey.R.id.quatadex_report_dialog_bug;
        public static final int quatadex_report_dialog_feedback = com.zcl.zredkey.R.id.quatadex_report_dialog_feedback;
        public static final int quatadex_show_info = com.zcl.zredkey.R.id.quatadex_show_info;
        public static final int quatadex_test_cycles_layouts_flipper = com.zcl.zredkey.R.id.quatadex_test_cycles_layouts_flipper;
        public static final int quatadex_test_cycles_manual_edit = com.zcl.zredkey.R.id.quatadex_test_cycles_manual_edit;
        public static final int quatadex_test_cycles_select_cycle_btn = com.zcl.zredkey.R.id.quatadex_test_cycles_select_cycle_btn;
        public static final int quatadex_testcycles_users_list = com.zcl.zredkey.R.id.quatadex_testcycles_users_list;
        public static final int quatadex_welcome_message = com.zcl.zredkey.R.id.quatadex_welcome_message;
    }

    public static final class layout {
        public static final int quatadex_login_normal = com.zcl.zredkey.R.layout.quatadex_login_normal;
        public static final int quatadex_login_quick = com.zcl.zredkey.R.layout.quatadex_login_quick;
        public static final int quatadex_report = com.zcl.zredkey.R.layout.quatadex_report;
        public static final int quatadex_testcycles = com.zcl.zredkey.R.layout.quatadex_testcycles;
        public static final int quatadex_welcome = com.zcl.zredkey.R.layout.quatadex_welcome;
    }

    public static final class string {
        public static final int quatadex_login_app_version = com.zcl.zredkey.R.string.quatadex_login_app_version;
        public static final int quatadex_login_progress = com.zcl.zredkey.R.string.quatadex_login_progress;
        public static final int quatadex_login_button = com.zcl.zredkey.R.string.quatadex_login_button;
        public static final int quatadex_login_failed = com.zcl.zredkey.R.string.quatadex_login_failed;
    }
}
