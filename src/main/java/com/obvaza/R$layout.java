/*
 * Maps each layout name to a fixed integer id held as a static final int, so other code can name a
 * layout and pass the number on to Android's resource lookup. The ids form one unbroken run of 305
 * values, from 2131492864 (0x7F0C0000) to 2131493168 (0x7F0C0130), rising by one per entry in the
 * sorted order of the names. Under the 0xPPTTEEEE resource id scheme, the top byte 0x7F is the
 * package, 0x0C is the layout type and the low 16 bits are the entry index. No state, setup or
 * call order is involved, because the class is only a table of constants.
 */
package com.obvaza;

/**
 * Declared final so nothing can extend it, and all fields are static, so callers read
 * R$layout.name directly without holding an instance.
 */
public final class R$layout
{

    /**
     * Takes no arguments and sets nothing, since the class has no instance fields; an instance
     * gives access to nothing that the static fields do not already offer.
     */
    public R$layout()
    {
    }

    /**
     * Entry index 0: 2131492864 is 0x7F0C0000, with package byte 0x7F, type byte 0x0C and entry
     * 0x0000. Each later id equals this base plus the entry's position; for example abc_tooltip,
     * 26 places on, is 2131492864 + 26 = 2131492890.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    /**
     * As a compile-time constant this value is copied by javac into every class that reads it, so
     * a caller compiled against an older value keeps that old number until it is recompiled.
     */
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_dialog_title_material = 2131492875;
    public static final int abc_expanded_menu_layout = 2131492876;
    public static final int abc_list_menu_item_checkbox = 2131492877;
    public static final int abc_list_menu_item_icon = 2131492878;
    public static final int abc_list_menu_item_layout = 2131492879;
    public static final int abc_list_menu_item_radio = 2131492880;
    public static final int abc_popup_menu_header_item_layout = 2131492881;
    public static final int abc_popup_menu_item_layout = 2131492882;
    public static final int abc_screen_content_include = 2131492883;
    public static final int abc_screen_simple = 2131492884;
    public static final int abc_screen_simple_overlay_action_mode = 2131492885;
    public static final int abc_screen_toolbar = 2131492886;
    public static final int abc_search_dropdown_item_icons_2line = 2131492887;
    public static final int abc_search_view = 2131492888;
    public static final int abc_select_dialog_material = 2131492889;
    public static final int abc_tooltip = 2131492890;
    /**
     * Index 27 (0x7F0C001B). The name sorts before activity_add_car because the two first differ
     * at the ninth character, where 'i' comes before 'y'; callers refer to it by exactly this
     * name.
     */
    public static final int activitiy_register = 2131492891;
    /**
     * activity_ entries run from index 28 (2131492892) to index 86 (activity_webview, 2131492950);
     * the run stays contiguous only while each value equals 2131492864 plus its position in the
     * list.
     */
    public static final int activity_add_car = 2131492892;
    public static final int activity_add_gas = 2131492893;
    public static final int activity_community = 2131492894;
    public static final int activity_community_detail = 2131492895;
    public static final int activity_community_post = 2131492896;
    public static final int activity_create_general = 2131492897;
    public static final int activity_create_periodic = 2131492898;
    public static final int activity_create_reminder = 2131492899;
    public static final int activity_create_sporadic = 2131492900;
    public static final int activity_dashboard = 2131492901;
    public static final int activity_dashboard_settings = 2131492902;
    public static final int activity_dashboard_settings_header = 2131492903;
    public static final int activity_expense = 2131492904;
    public static final int activity_export = 2131492905;
    public static final int activity_forgot_password = 2131492906;
    public static final int activity_forgot_username = 2131492907;
    public static final int activity_fuel_economy = 2131492908;
    public static final int activity_fullscreen_image = 2131492909;
    public static final int activity_gas = 2131492910;
    public static final int activity_gas_detail = 2131492911;
    public static final int activity_graph_setting = 2131492912;
    public static final int activity_graph_setting_real_time = 2131492913;
    public static final int activity_import = 2131492914;
    public static final int activity_login = 2131492915;
    public static final int activity_my_cars = 2131492916;
    public static final int activity_my_cars_detail = 2131492917;
    public static final int activity_note = 2131492918;
    /**
     * activity_obd2_search comes before activity_obd_data_detail because '2' (0x32) sorts below
     * '_' (0x5F); the order follows character codes, not word breaks.
     */
    public static final int activity_obd2_search = 2131492919;
    public static final int activity_obd_data_detail = 2131492920;
    public static final int activity_obd_data_graph = 2131492921;
    public static final int activity_obd_gauges = 2131492922;
    public static final int activity_obd_summary = 2131492923;
    public static final int activity_obd_trouble_code = 2131492924;
    public static final int activity_odometer = 2131492925;
    public static final int activity_parking = 2131492926;
    public static final int activity_reminder = 2131492927;
    public static final int activity_repair = 2131492928;
    public static final int activity_repair_detail_periodic = 2131492929;
    public static final int activity_repair_detail_sporadic = 2131492930;
    public static final int activity_repair_edit = 2131492931;
    public static final int activity_repair_filter = 2131492932;
    public static final int activity_repair_periodic_create = 2131492933;
    public static final int activity_repair_sporadic_create = 2131492934;
    public static final int activity_search_results = 2131492935;
    public static final int activity_search_shops_type = 2131492936;
    public static final int activity_service_list_tutorial = 2131492937;
    public static final int activity_settings = 2131492938;
    public static final int activity_settings_monthly_status = 2131492939;
    public static final int activity_shop_detail = 2131492940;
    public static final int activity_splash = 2131492941;
    public static final int activity_terms_conditions = 2131492942;
    public static final int activity_traffic_ticket = 2131492943;
    public static final int activity_trip = 2131492944;
    /**
     * The three tutorial_mycar entries are indexes 81 to 83; their numeric suffixes sort correctly
     * only because each is a single digit.
     */
    public static final int activity_tutorial_mycar_1 = 2131492945;
    public static final int activity_tutorial_mycar_2 = 2131492946;
    public static final int activity_tutorial_mycar_3 = 2131492947;
    public static final int activity_update_password = 2131492948;
    public static final int activity_warning = 2131492949;
    public static final int activity_webview = 2131492950;
    /**
     * cardview_ entries begin at index 87 (2131492951, 0x7F0C0057) and end with cardview_warranty
     * at index 115 (0x7F0C0073).
     */
    public static final int cardview_ad_express = 2131492951;
    public static final int cardview_coolant_temp = 2131492952;
    public static final int cardview_engine_rpm = 2131492953;
    public static final int cardview_estimated_service_date = 2131492954;
    public static final int cardview_estimated_service_date_item = 2131492955;
    public static final int cardview_fuel_level = 2131492956;
    public static final int cardview_fuel_trims = 2131492957;
    public static final int cardview_gas_cost_estimation = 2131492958;
    public static final int cardview_graph = 2131492959;
    public static final int cardview_ignition_timing = 2131492960;
    public static final int cardview_latest_status = 2131492961;
    public static final int cardview_maf = 2131492962;
    public static final int cardview_monthly_stat = 2131492963;
    public static final int cardview_monthly_stat_item = 2131492964;
    public static final int cardview_nav = 2131492965;
    public static final int cardview_no_cars = 2131492966;
    public static final int cardview_obd_status = 2131492967;
    public static final int cardview_obd_summary = 2131492968;
    public static final int cardview_overall_cost = 2131492969;
    public static final int cardview_overall_stat = 2131492970;
    public static final int cardview_overview = 2131492971;
    public static final int cardview_ratio = 2131492972;
    /**
     * cardview_real_time_fuel_economy sorts ahead of cardview_realtime_performance because at the
     * first character where they differ, '_' (0x5F) is lower than 't' (0x74).
     */
    public static final int cardview_real_time_fuel_economy = 2131492973;
    public static final int cardview_realtime_performance = 2131492974;
    public static final int cardview_sensors = 2131492975;
    public static final int cardview_speedometer = 2131492976;
    public static final int cardview_total_gas_cost = 2131492977;
    public static final int cardview_voltage = 2131492978;
    public static final int cardview_warranty = 2131492979;
    /**
     * column_ entries start at index 116 (0x7F0C0074). column_repair_history comes before
     * column_repair_history_2 because a name that is a prefix of another sorts first.
     */
    public static final int column_community = 2131492980;
    public static final int column_community_comment = 2131492981;
    public static final int column_file = 2131492982;
    public static final int column_mycar = 2131492983;
    public static final int column_obd2_search = 2131492984;
    public static final int column_parking = 2131492985;
    public static final int column_repair_disabled = 2131492986;
    public static final int column_repair_history = 2131492987;
    public static final int column_repair_history_2 = 2131492988;
    public static final int column_repair_history_2_footer = 2131492989;
    public static final int column_repair_history_2_header = 2131492990;
    public static final int column_repair_periodic = 2131492991;
    public static final int column_repair_sporadic = 2131492992;
    public static final int column_search = 2131492993;
    public static final int column_selector_my_car = 2131492994;
    public static final int column_service_history_filter = 2131492995;
    public static final int column_simple_text = 2131492996;
    public static final int column_spinner = 2131492997;
    public static final int column_warning = 2131492998;
    /**
     * date_picker_ ids span indexes 135 to 139 (2131492999 to 2131493003, 0x7F0C0087 to
     * 0x7F0C008B).
     */
    public static final int date_picker_dialog = 2131492999;
    public static final int date_picker_done_button = 2131493000;
    public static final int date_picker_header_view = 2131493001;
    public static final int date_picker_selected_date = 2131493002;
    public static final int date_picker_view_animator = 2131493003;
    /**
     * design_ entries take indexes 140 to 153 (0x7F0C008C to 0x7F0C0099).
     */
    public static final int design_bottom_navigation_item = 2131493004;
    public static final int design_bottom_sheet_dialog = 2131493005;
    public static final int design_layout_snackbar = 2131493006;
    public static final int design_layout_snackbar_include = 2131493007;
    public static final int design_layout_tab_icon = 2131493008;
    public static final int design_layout_tab_text = 2131493009;
    public static final int design_menu_item_action_area = 2131493010;
    public static final int design_navigation_item = 2131493011;
    public static final int design_navigation_item_header = 2131493012;
    public static final int design_navigation_item_separator = 2131493013;
    public static final int design_navigation_item_subheader = 2131493014;
    public static final int design_navigation_menu = 2131493015;
    public static final int design_navigation_menu_item = 2131493016;
    public static final int design_text_input_password_icon = 2131493017;
    /**
     * dialog_ entries occupy indexes 154 (0x7F0C009A) to 175 (dialog_zoomable_image, 0x7F0C00AF).
     */
    public static final int dialog_add_photo = 2131493018;
    public static final int dialog_attach_action = 2131493019;
    public static final int dialog_car_list = 2131493020;
    public static final int dialog_comment = 2131493021;
    public static final int dialog_delete_gas = 2131493022;
    public static final int dialog_delete_repair = 2131493023;
    public static final int dialog_edit = 2131493024;
    public static final int dialog_edit_period = 2131493025;
    public static final int dialog_export = 2131493026;
    public static final int dialog_info = 2131493027;
    public static final int dialog_input = 2131493028;
    public static final int dialog_latest_economy = 2131493029;
    public static final int dialog_logout = 2131493030;
    public static final int dialog_main_screen_scroll_tutorial = 2131493031;
    public static final int dialog_repair_item_option = 2131493032;
    public static final int dialog_reset_repair_list = 2131493033;
    public static final int dialog_spinner = 2131493034;
    public static final int dialog_spinner_item = 2131493035;
    public static final int dialog_sync = 2131493036;
    public static final int dialog_terms_conditions = 2131493037;
    public static final int dialog_title_detail = 2131493038;
    public static final int dialog_zoomable_image = 2131493039;
    /**
     * Index 176 (0x7F0C00B0), a lone entry between the dialog_ and fragment_ runs.
     */
    public static final int footer_create_service_log = 2131493040;
    /**
     * fragment_ entries cover indexes 177 (0x7F0C00B1) to 213 (fragment_tablet_left_pane,
     * 2131493077).
     */
    public static final int fragment_add_gas_single = 2131493041;
    public static final int fragment_break_in = 2131493042;
    public static final int fragment_car_profile = 2131493043;
    public static final int fragment_car_selector_tab = 2131493044;
    public static final int fragment_check_lug_nuts_reminder = 2131493045;
    public static final int fragment_dashboard = 2131493046;
    public static final int fragment_import_choose_file = 2131493047;
    public static final int fragment_import_date_format = 2131493048;
    /**
     * intro1 to intro3 sort by character code, which matches numeric order only while the suffixes
     * stay single digits; an intro10 would fall between intro1 and intro2.
     */
    public static final int fragment_import_intro1 = 2131493049;
    public static final int fragment_import_intro2 = 2131493050;
    public static final int fragment_import_intro3 = 2131493051;
    public static final int fragment_import_unit_format = 2131493052;
    public static final int fragment_listview = 2131493053;
    public static final int fragment_obd_gauge_bar = 2131493054;
    public static final int fragment_obd_gauge_digital = 2131493055;
    public static final int fragment_obd_gauge_tachometer = 2131493056;
    public static final int fragment_obd_ramp_rpm = 2131493057;
    public static final int fragment_reminder = 2131493058;
    public static final int fragment_repair_history_page = 2131493059;
    public static final int fragment_service_cost = 2131493060;
    public static final int fragment_service_note_tire = 2131493061;
    public static final int fragment_service_periodic_create = 2131493062;
    public static final int fragment_service_periodic_history = 2131493063;
    public static final int fragment_service_periodic_page = 2131493064;
    public static final int fragment_service_periodic_settings = 2131493065;
    public static final int fragment_service_sporadic_history = 2131493066;
    public static final int fragment_service_sporadic_page = 2131493067;
    public static final int fragment_service_sporadic_settings = 2131493068;
    public static final int fragment_service_tutorial_1 = 2131493069;
    public static final int fragment_service_tutorial_2 = 2131493070;
    public static final int fragment_service_tutorial_3 = 2131493071;
    public static final int fragment_setting_about = 2131493072;
    public static final int fragment_setting_me = 2131493073;
    public static final int fragment_setting_option = 2131493074;
    public static final int fragment_setting_sync = 2131493075;
    public static final int fragment_sync_btn = 2131493076;
    public static final int fragment_tablet_left_pane = 2131493077;
    /**
     * header_ entries are indexes 214 and 215, and history_dialog follows at 216 because 'e' sorts
     * before 'i'.
     */
    public static final int header_community_detail = 2131493078;
    public static final int header_service_history = 2131493079;
    public static final int history_dialog = 2131493080;
    /**
     * item_ entries run from index 217 (0x7F0C00D9) to 235 (item_warning_break_in, 2131493099).
     */
    public static final int item_card = 2131493081;
    public static final int item_checkin = 2131493082;
    public static final int item_checkin_header = 2131493083;
    public static final int item_expense = 2131493084;
    public static final int item_gas = 2131493085;
    public static final int item_gas_economy = 2131493086;
    public static final int item_general_note = 2131493087;
    public static final int item_mycar = 2131493088;
    public static final int item_nav_drawer = 2131493089;
    public static final int item_obd = 2131493090;
    public static final int item_obd_detail = 2131493091;
    public static final int item_reminder = 2131493092;
    public static final int item_service_history = 2131493093;
    public static final int item_service_type = 2131493094;
    public static final int item_simple_textview_expandable = 2131493095;
    public static final int item_title_detail = 2131493096;
    public static final int item_traffic_ticket = 2131493097;
    public static final int item_trip = 2131493098;
    public static final int item_warning_break_in = 2131493099;
    /**
     * Index 236 (0x7F0C00EC), a single entry between the item_ and notification_ runs.
     */
    public static final int mydialog = 2131493100;
    /**
     * notification_ entries fill indexes 237 to 251 (0x7F0C00ED to 0x7F0C00FB).
     */
    public static final int notification_action = 2131493101;
    public static final int notification_action_tombstone = 2131493102;
    public static final int notification_media_action = 2131493103;
    public static final int notification_media_cancel_action = 2131493104;
    public static final int notification_template_big_media = 2131493105;
    public static final int notification_template_big_media_custom = 2131493106;
    public static final int notification_template_big_media_narrow = 2131493107;
    public static final int notification_template_big_media_narrow_custom = 2131493108;
    public static final int notification_template_custom_big = 2131493109;
    public static final int notification_template_icon_group = 2131493110;
    public static final int notification_template_lines_media = 2131493111;
    public static final int notification_template_media = 2131493112;
    public static final int notification_template_media_custom = 2131493113;
    public static final int notification_template_part_chronometer = 2131493114;
    public static final int notification_template_part_time = 2131493115;
    /**
     * Index 252 (0x7F0C00FC); the two panel_ entries follow at 253 and 254.
     */
    public static final int number_picker_with_selector_wheel = 2131493116;
    public static final int panel_best_eco = 2131493117;
    public static final int panel_mpg_listview = 2131493118;
    /**
     * Index 255, 0x7F0C00FF. The next entry, service_view_pager_two_pages, is 0x7F0C0100, because
     * the entry index is a 16-bit field that carries past one byte without reaching the 0x0C type
     * byte.
     */
    public static final int select_dialog_item_material = 2131493119;
    public static final int select_dialog_multichoice_material = 2131493120;
    public static final int select_dialog_singlechoice_material = 2131493121;
    public static final int service_view_pager_two_pages = 2131493122;
    public static final int shop_comment_column = 2131493123;
    public static final int support_simple_spinner_dropdown_item = 2131493124;
    public static final int switch_layout = 2131493125;
    /**
     * time_ entries are indexes 262 and 263; the four toast_ entries after them take 264 to 267.
     */
    public static final int time_header_label = 2131493126;
    public static final int time_picker_dialog = 2131493127;
    public static final int toast_checkin_scheduled = 2131493128;
    public static final int toast_checkin_succeed = 2131493129;
    public static final int toast_general = 2131493130;
    public static final int toast_welcome = 2131493131;
    /**
     * view_ entries run from index 268 (0x7F0C010C) to 302 (view_unit_summary, 2131493166).
     */
    public static final int view_add_car = 2131493132;
    public static final int view_btn_add_service_type = 2131493133;
    public static final int view_btn_sync = 2131493134;
    public static final int view_car_profile = 2131493135;
    public static final int view_economy_vs_rpm = 2131493136;
    public static final int view_edit_periodic_service_type = 2131493137;
    public static final int view_edit_sporadic_service_type = 2131493138;
    public static final int view_estimated_service_due = 2131493139;
    public static final int view_fourteen_numbers = 2131493140;
    public static final int view_fuel_stats = 2131493141;
    public static final int view_graph_line_desc = 2131493142;
    public static final int view_item_trouble_code = 2131493143;
    public static final int view_latest_service = 2131493144;
    public static final int view_load_vs_time = 2131493145;
    public static final int view_lowest_afr = 2131493146;
    public static final int view_maf_vs_rpm = 2131493147;
    public static final int view_nav_drawer_header = 2131493148;
    public static final int view_no_gas_records = 2131493149;
    public static final int view_no_items = 2131493150;
    public static final int view_no_service_history = 2131493151;
    public static final int view_obd_summary_pro_version_ad = 2131493152;
    public static final int view_obd_summary_statistics = 2131493153;
    public static final int view_progress_bar = 2131493154;
    public static final int view_section_header = 2131493155;
    public static final int view_service_periodic_create_log_tutorial = 2131493156;
    public static final int view_service_periodic_history_tutorial = 2131493157;
    public static final int view_service_periodic_settings_tutorial = 2131493158;
    /**
     * Falls between the periodic and sporadic tutorial names: 'p' before 's' places it after the
     * ..._periodic_... names, and 'se' before 'sp' places it before the ..._sporadic_... ones.
     */
    public static final int view_service_settings = 2131493159;
    public static final int view_service_sporadic_create_log_tutorial = 2131493160;
    public static final int view_service_sporadic_history_tutorial = 2131493161;
    public static final int view_service_sporadic_settings_tutorial = 2131493162;
    public static final int view_shop_detail_header = 2131493163;
    public static final int view_status = 2131493164;
    public static final int view_top_acceleration_over_speed = 2131493165;
    public static final int view_unit_summary = 2131493166;
    public static final int widget_layout = 2131493167;
    /**
     * Last entry, index 304: 2131492864 + 304 = 2131493168, or 0x7F0C0130, for 305 layout ids in
     * all. The next type starts a new block, as beep in R$raw at 0x7F0D0000 shows.
     */
    public static final int year_label_text_view = 2131493168;
}
