package com.jalrolor.library.scan;

public final class R {
    public static final class array {
        public static final int parser = 2131296274;
        public static final int parser_handler = 2131296275;
    }
    
    public static final class style {
        public static final int ScanDefaultShapeButton = 2131493116;
    }
    
    public static final class color {
        public static final int possible_result_points = 2131624126;
        public static final int result_view = 2131624253;
        public static final int result_points = 2131624251;
        public static final int blk_translucent = 2131623973;
        public static final int underline = 2131624311;
        public static final int viewfinder_laser_red = 2131624315;
        public static final int viewfinder_laser = 2131624314;
        public static final int viewfinder_mask = 2131624316;
        public static final int result_image_border = 2131624249;
        public static final int viewfinder_frame = 2131624313;
        public static final int index_gray = 2131624068;
        public static final int transparent = 2131624300;
        public static final int result_text = 2131624252;
        public static final int result_minor_text = 2131624250;
    }
    
    public static final class dimen {
        public static final int preview_image_view_size = 2131429521;
        public static final int barcode_image_view_size = 2131429340;
    }
    
    public static final class drawable {
        public static final int default_white_btn = 2130837932;
    }
    
    public static final class string {
        public static final int button_ignore = 2131231787;
        public static final int title_scan_history = 2131232172;
        public static final int button_rescan = 2131231795;
        public static final int button_product_guide = 2131231790;
        public static final int result_tel = 2131232098;
        public static final int result_wifi = 2131232101;
        public static final int button_share_clipboard = 2131231806;
        public static final int preferences_barcode_general_title = 2131231958;
        public static final int button_show_map = 2131231807;
        public static final int button_scan_finish_return_result = 2131231800;
        public static final int button_email = 2131231784;
        public static final int result_ignore = 2131232094;
        public static final int search_tip = 2131232109;
        public static final int sbc_name = 2131232106;
        public static final int msg_local_intent_failed = 2131231925;
        public static final int msg_install_google_shopper = 2131231923;
        public static final int history_send = 2131231878;
        public static final int button_product_search = 2131231792;
        public static final int wifi_status = 2131232267;
        public static final int history_empty_detail = 2131231877;
        public static final int history_clear_text = 2131231874;
        public static final int wifi_changing_network = 2131232259;
        public static final int msg_not_our_results = 2131231928;
        public static final int preferences_custom_product_search_title = 2131231960;
        public static final int msg_default_status_on = 2131231913;
        public static final int preferences_decode_QR_summary = 2131231965;
        public static final int msg_google_shopper_missing = 2131231922;
        public static final int result_sms = 2131232097;
        public static final int button_get_directions = 2131231785;
        public static final int preferences_decode_QR_title = 2131231966;
        public static final int history_title = 2131231879;
        public static final int preferences_custom_product_search_summary = 2131231959;
        public static final int msg_unmount_usb = 2131231943;
        public static final int msg_intent_failed = 2131231924;
        public static final int history_email_title = 2131231875;
        public static final int wifi_creating_network = 2131232263;
        public static final int history_empty = 2131231876;
        public static final int menu_back = 2131231897;
        public static final int msg_existing_barcode = 2131231921;
        public static final int msg_default_status_port = 2131231914;
        public static final int result_isbn = 2131232095;
        public static final int app_name = 2131230828;
        public static final int button_open_browser = 2131231789;
        public static final int wifi_ssid_label = 2131232265;
        public static final int msg_encode_barcode_failed = 2131231918;
        public static final int button_product_info = 2131231791;
        public static final int button_google_shopper = 2131231786;
        public static final int button_share_bookmark = 2131231803;
        public static final int msg_default_contents = 2131231908;
        public static final int wifi_connect_failed = 2131232260;
        public static final int msg_default_status_off = 2131231912;
        public static final int result_email_address = 2131232092;
        public static final int msg_encode_in_progress = 2131231920;
        public static final int result_address_book = 2131232089;
        public static final int button_scan_exit = 2131231799;
        public static final int msg_sure = 2131231940;
        public static final int wa_name = 2131232188;
        public static final int msg_camera_framework_bug = 2131231907;
        public static final int button_add_calendar = 2131231782;
        public static final int msg_share_explanation = 2131231938;
        public static final int button_sms = 2131231808;
        public static final int result_calendar = 2131232091;
        public static final int result_uri = 2131232100;
        public static final int wifi_modifying_network = 2131232264;
        public static final int wifi_type_label = 2131232269;
        public static final int msg_scan_finish_return_result_no_network = 2131231936;
        public static final int wifi_ssid_missing = 2131232266;
        public static final int history_clear_one_history_text = 2131231873;
        public static final int share_name = 2131232116;
        public static final int button_wifi = 2131231811;
        public static final int msg_default_format = 2131231909;
        public static final int button_read_book = 2131231794;
        public static final int button_dial = 2131231783;
        public static final int msg_sd_unavailable = 2131231937;
        public static final int wifi_type_incorrect = 2131232268;
        public static final int msg_save_ok = 2131231935;
        public static final int button_search_book_contents = 2131231801;
        public static final int button_share_app = 2131231802;
        public static final int msg_encode_contents_failed = 2131231919;
        public static final int msg_default_type = 2131231915;
        public static final int button_product_verify = 2131231793;
        public static final int preferences_decode_1D_summary = 2131231961;
        public static final int button_share_by_email = 2131231804;
        public static final int result_geo = 2131232093;
        public static final int button_mms = 2131231788;
        public static final int preferences_decode_1D_title = 2131231962;
        public static final int preferences_decode_Data_Matrix_summary = 2131231963;
        public static final int msg_default_mms_subject = 2131231910;
        public static final int result_text = 2131232099;
        public static final int msg_share_subject_line = 2131231939;
        public static final int preferences_decode_Data_Matrix_title = 2131231964;
        public static final int wifi_connected = 2131232261;
        public static final int button_share_by_sms = 2131231805;
        public static final int wifi_connected_to = 2131232262;
        public static final int menu_history = 2131231902;
        public static final int msg_default_status = 2131231911;
    }
    
    public static final class raw {
        public static final int beep = 2131165184;
    }
    
    public static final class id {
        public static final int quit = 2131689500;
        public static final int encode_failed = 2131689487;
        public static final int encode_succeeded = 2131689488;
        public static final int viewfinder_view = 2131690560;
        public static final int barcode_image_view = 2131690562;
        public static final int history_detail = 2131690967;
        public static final int auto_focus = 2131689476;
        public static final int launch_product_query = 2131689493;
        public static final int decode_failed = 2131689485;
        public static final int return_scan_result = 2131689502;
        public static final int contents_text_view = 2131690565;
        public static final int status_view = 2131690567;
        public static final int listview = 2131691721;
        public static final int restart_preview = 2131689501;
        public static final int button_back = 2131689481;
        public static final int result_view = 2131690561;
        public static final int decode_succeeded = 2131689486;
        public static final int status_view_flashlight = 2131690569;
        public static final int progressBar = 2131691574;
        public static final int type_text_view = 2131690564;
        public static final int history_date = 2131690966;
        public static final int preview_view = 2131690559;
        public static final int format_text_view = 2131690563;
        public static final int status_text_view = 2131690568;
        public static final int result_button_view = 2131690566;
        public static final int history_title = 2131690965;
        public static final int decode = 2131689484;
    }
    
    public static final class layout {
        public static final int history_list_item = 2130903368;
        public static final int capture = 2130903258;
        public static final int activity_history = 2130903123;
    }
}
