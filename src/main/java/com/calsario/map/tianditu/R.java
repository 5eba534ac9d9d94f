package com.calsario.map.tianditu;

public final class R {
    public static final class xml {
        public static final int unit_test_callout_style_element_missing = 2132017160;
        public static final int unit_test_callout_style_empty = 2132017161;
        public static final int unit_test_callout_style_fully_populated = 2132017162;
        public static final int unit_test_callout_style_partially_populated = 2132017163;
    }
    public static final class style
    {
        public static final int arcgisruntime_theme_auth_dialog = 2131886861;
    }
    public static final class string
    {
        public static final int app_name = 2131820587;
        public static final int arcgisruntime_client_cert_dialog_button_positive = 2131820589;
        public static final int arcgisruntime_client_cert_dialog_message = 2131820590;
        public static final int arcgisruntime_client_cert_dialog_title = 2131820591;
        public static final int arcgisruntime_created_by = 2131820592;
        public static final int arcgisruntime_created_by_day = 2131820593;
        public static final int arcgisruntime_created_by_full = 2131820594;
        public static final int arcgisruntime_created_by_hour = 2131820595;
        public static final int arcgisruntime_created_by_hours = 2131820596;
        public static final int arcgisruntime_created_by_minute = 2131820597;
        public static final int arcgisruntime_created_by_minutes = 2131820598;
        public static final int arcgisruntime_created_by_seconds = 2131820599;
        public static final int arcgisruntime_created_day = 2131820600;
        public static final int arcgisruntime_created_full = 2131820601;
        public static final int arcgisruntime_created_hour = 2131820602;
        public static final int arcgisruntime_created_hours = 2131820603;
        public static final int arcgisruntime_created_minute = 2131820604;
        public static final int arcgisruntime_created_minutes = 2131820605;
        public static final int arcgisruntime_created_seconds = 2131820606;
        public static final int arcgisruntime_edited_by = 2131820607;
        public static final int arcgisruntime_edited_by_day = 2131820608;
        public static final int arcgisruntime_edited_by_full = 2131820609;
        public static final int arcgisruntime_edited_by_hour = 2131820610;
        public static final int arcgisruntime_edited_by_hours = 2131820611;
        public static final int arcgisruntime_edited_by_minute = 2131820612;
        public static final int arcgisruntime_edited_by_minutes = 2131820613;
        public static final int arcgisruntime_edited_by_seconds = 2131820614;
        public static final int arcgisruntime_edited_day = 2131820615;
        public static final int arcgisruntime_edited_full = 2131820616;
        public static final int arcgisruntime_edited_hour = 2131820617;
        public static final int arcgisruntime_edited_hours = 2131820618;
        public static final int arcgisruntime_edited_minute = 2131820619;
        public static final int arcgisruntime_edited_minutes = 2131820620;
        public static final int arcgisruntime_edited_seconds = 2131820621;
        public static final int arcgisruntime_error_max_field_length = 2131820625;
        public static final int arcgisruntime_error_null_value_not_allowed = 2131820626;
        public static final int arcgisruntime_http_auth_request_dialog_button_negative = 2131820628;
        public static final int arcgisruntime_http_auth_request_dialog_button_positive = 2131820629;
        public static final int arcgisruntime_http_auth_request_dialog_password_hint = 2131820631;
        public static final int arcgisruntime_http_auth_request_dialog_title = 2131820632;
        public static final int arcgisruntime_http_auth_request_dialog_username_hint = 2131820633;
        public static final int arcgisruntime_mapview_logo_string = 2131820634;
        public static final int arcgisruntime_na_CurrentLanguage = 2131820635;
        public static final int arcgisruntime_range_domain_string = 2131820636;
        public static final int arcgisruntime_self_signed_dialog_button_negative = 2131820637;
        public static final int arcgisruntime_self_signed_dialog_button_positive = 2131820638;
        public static final int arcgisruntime_self_signed_dialog_mismatched_host = 2131820639;
        public static final int arcgisruntime_self_signed_dialog_mismatched_title = 2131820640;
        public static final int arcgisruntime_self_signed_dialog_remember = 2131820641;
        public static final int arcgisruntime_self_signed_dialog_untrusted_host = 2131820642;
        public static final int arcgisruntime_self_signed_dialog_untrusted_title = 2131820643;
        public static final int arcgisruntime_sketcheditor_callout_clear = 2131820644;
        public static final int arcgisruntime_sketcheditor_callout_remove_vertex = 2131820645;
    }
    public static final class layout
    {
        public static final int arcgisruntime_mapview_esribanner_layout = 2131493019;
        public static final int arcgisruntime_sketcheditor_callout_layout = 2131493021;
    }
    public static final class id
    {
        public static final int arcgisruntime_sketcheditor_callout_textview = 2131296358;
        public static final int auth_hostname = 2131296362;
        public static final int auth_message = 2131296363;
        public static final int auth_password = 2131296364;
        public static final int auth_remember = 2131296365;
        public static final int auth_separator = 2131296366;
        public static final int auth_title = 2131296367;
        public static final int auth_username = 2131296368;
        public static final int mapview_esribanner_attribution_text = 2131297149;
        public static final int mapview_esribanner_container = 2131297150;
        public static final int mapview_esribanner_layout = 2131297151;
        public static final int mapview_esribanner_logotext = 2131297152;
    }
    public static final class drawable
    {
        public static final int arcgisruntime_location_display_acquiring_symbol = 2131230813;
        public static final int arcgisruntime_location_display_compass_symbol = 2131230814;
        public static final int arcgisruntime_location_display_course_symbol = 2131230815;
        public static final int arcgisruntime_location_display_default_symbol = 2131230816;
        public static final int arcgisruntime_mapview_esribanner_bgcolor = 2131230817;
        public static final int arcgisruntime_mapview_magnifier = 2131230818;
        public static final int arcgisruntime_mapview_magnifier_mask = 2131230819;
    }

}
