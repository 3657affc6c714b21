/*
 * Maps drawable resource names to the int IDs that Android APIs taking a drawable resource expect,
 * as one flat table of compile-time constants with no methods, no mutable state and no call order
 * to follow. Each ID has the standard Android layout: a package byte on top, a type byte next, and
 * an entry number in the low 16 bits. Every constant here has 0x7f on top and 0x08 next, and the
 * entries run from 0x7f080006 to 0x7f08022e, each one more than the one above, 553 in all with no
 * gaps. Because the values are constant expressions, Java copies them into every class that reads
 * them, so a changed value reaches a caller only once that caller is recompiled.
 */
package com.obvaza;

/**
 * Holds only static final ints, so it needs no instance, though the implicit public constructor
 * would allow one, and being final it cannot be subclassed to add or shadow IDs. The dollar sign
 * is an ordinary identifier character in Java, so code refers to this type by the full name
 * R$drawable. All values are distinct, which matters for a switch over these constants: two names
 * sharing one ID would fail to compile as duplicate case labels. All values are positive because
 * the top byte 0x7f is below 0x80, and none is 0, the value Android APIs treat as no resource.
 */
public final class R$drawable {
        /**
         * First and lowest entry. 0x7f080006 is 2131230726 in decimal, which is how these IDs
         * appear when printed as an int: 0x7f080000 is 2131230720, plus the entry number 6.
         * Entries 0 through 5 of type 0x08 are not named by any constant in this class.
         */
        public static final int ab_transparent_light_holo = 0x7f080006;
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        public static final int abc_action_bar_item_background_material = 0x7f080008;
        public static final int abc_btn_borderless_material = 0x7f080009;
        public static final int abc_btn_check_material = 0x7f08000a;
        /**
         * These two names differ only in a numeric suffix and get the adjacent values 0x7f08000b
         * and 0x7f08000c. A suffix in a name does not make a range that code can step through
         * safely, so each one should be referenced by its own constant.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
        public static final int abc_btn_colored_material = 0x7f08000d;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
        public static final int abc_btn_radio_material = 0x7f08000f;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
        public static final int abc_cab_background_internal_bg = 0x7f080014;
        public static final int abc_cab_background_top_material = 0x7f080015;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
        public static final int abc_control_background_material = 0x7f080017;
        public static final int abc_dialog_material_background = 0x7f080018;
        public static final int abc_edit_text_material = 0x7f080019;
        public static final int abc_ic_ab_back_material = 0x7f08001a;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
        public static final int abc_ic_clear_material = 0x7f08001c;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
        public static final int abc_ic_go_search_api_material = 0x7f08001e;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
        public static final int abc_ic_menu_overflow_material = 0x7f080021;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
        public static final int abc_ic_search_api_material = 0x7f080025;
        public static final int abc_ic_star_black_16dp = 0x7f080026;
        public static final int abc_ic_star_black_36dp = 0x7f080027;
        public static final int abc_ic_star_black_48dp = 0x7f080028;
        public static final int abc_ic_star_half_black_16dp = 0x7f080029;
        public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
        public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
        public static final int abc_ic_voice_search_api_material = 0x7f08002c;
        /**
         * These two differ from item_background_holo_dark and item_background_holo_light further
         * down (0x7f080167 and 0x7f080168) only by the abc_ prefix. They are still separate
         * resources with separate IDs, so swapping one constant for its look-alike changes which
         * drawable is loaded, with no compile error to flag it.
         */
        public static final int abc_item_background_holo_dark = 0x7f08002d;
        public static final int abc_item_background_holo_light = 0x7f08002e;
        /**
         * The abc_list_ run, 0x7f08002f through 0x7f080039 (11 entries), mirrors many of the list_
         * names further down but not all of them. For example, list_selected_holo_light has no
         * abc_ twin here, so the two groups cannot be mapped onto each other by prefix alone.
         */
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
        public static final int abc_list_focused_holo = 0x7f080030;
        public static final int abc_list_longpressed_holo = 0x7f080031;
        public static final int abc_list_pressed_holo_dark = 0x7f080032;
        public static final int abc_list_pressed_holo_light = 0x7f080033;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
        public static final int abc_list_selector_holo_dark = 0x7f080038;
        public static final int abc_list_selector_holo_light = 0x7f080039;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
        public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
        public static final int abc_ratingbar_indicator_material = 0x7f08003c;
        public static final int abc_ratingbar_material = 0x7f08003d;
        public static final int abc_ratingbar_small_material = 0x7f08003e;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
        public static final int abc_seekbar_thumb_material = 0x7f080044;
        public static final int abc_seekbar_tick_mark_material = 0x7f080045;
        public static final int abc_seekbar_track_material = 0x7f080046;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
        public static final int abc_spinner_textfield_background_material = 0x7f080048;
        public static final int abc_switch_thumb_material = 0x7f080049;
        public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
        public static final int abc_tab_indicator_material = 0x7f08004b;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
        public static final int abc_text_cursor_material = 0x7f08004d;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
        public static final int abc_textfield_search_material = 0x7f080058;
        /**
         * Closes the run of abc_ names, which fills entries 0x06 through 0x59, 84 consecutive IDs.
         * Because values here follow position in a sorted list, adding one entry early in the list
         * would move every later value up by one. Callers should therefore hold the names and
         * never store or compare the raw numbers.
         */
        public static final int abc_vector_test = 0x7f080059;
        /**
         * Worked value: 0x7f08005a has entry number 0x5a, which is 90, so the int is 2131230720 +
         * 90 = 2131230810. The same sum turns any hex constant here into the decimal seen in a log
         * or debugger.
         */
        public static final int account = 0x7f08005a;
        public static final int actionbar_shadow = 0x7f08005b;
        public static final int attach = 0x7f08005c;
        /**
         * The hide and show pair sits at 0x7f08005d and 0x7f08005e. They are adjacent only because
         * of how the names sort, so code choosing between the two should name each one rather than
         * add 1 to the hide value.
         */
        public static final int avd_hide_password = 0x7f08005d;
        public static final int avd_show_password = 0x7f08005e;
        /**
         * The background_ run covers 0x7f08005f through 0x7f080073, 21 entries. Shapes and colours
         * are told apart only by name, so picking one by arithmetic on its value would break as
         * soon as a background_ entry is added or removed.
         */
        public static final int background_buttonless_check = 0x7f08005f;
        public static final int background_cardview = 0x7f080060;
        public static final int background_gradient = 0x7f080061;
        public static final int background_gray_circle = 0x7f080062;
        public static final int background_grey_noise = 0x7f080063;
        public static final int background_light_grey_noise = 0x7f080064;
        public static final int background_noise_light_grey = 0x7f080065;
        public static final int background_panel_transparent = 0x7f080066;
        public static final int background_rectangle_dark_gray = 0x7f080067;
        public static final int background_rectangle_green = 0x7f080068;
        public static final int background_rectangle_grey = 0x7f080069;
        public static final int background_rectangle_transparent = 0x7f08006a;
        public static final int background_rectangle_white = 0x7f08006b;
        public static final int background_rectangle_yellow = 0x7f08006c;
        public static final int background_red_circle = 0x7f08006d;
        public static final int background_rounded_button_blue = 0x7f08006e;
        public static final int background_rounded_button_light_blue = 0x7f08006f;
        public static final int background_rounded_transparent = 0x7f080070;
        public static final int background_sliding_menu = 0x7f080071;
        public static final int background_transparent_circle = 0x7f080072;
        public static final int background_white_circle = 0x7f080073;
        public static final int balloon = 0x7f080074;
        public static final int bar = 0x7f080075;
        public static final int bg_cloud = 0x7f080076;
        /**
         * Three bg_rpm_ entries at consecutive values 0x77, 0x78 and 0x79. Each one is a distinct
         * drawable, and any code that draws them together must reference all three constants.
         */
        public static final int bg_rpm_base = 0x7f080077;
        public static final int bg_rpm_red = 0x7f080078;
        public static final int bg_rpm_top = 0x7f080079;
        public static final int bottombar_shadow = 0x7f08007a;
        public static final int btn_background = 0x7f08007b;
        public static final int btn_blue = 0x7f08007c;
        /**
         * Off is 0x7f08007d and on is 0x7f08007e. A toggle computing off + (checked ? 1 : 0) picks
         * the right one today, but that arithmetic holds only while no name sorts between these
         * two. Naming both constants keeps the choice correct.
         */
        public static final int btn_check_buttonless_off = 0x7f08007d;
        public static final int btn_check_buttonless_on = 0x7f08007e;
        public static final int btn_rectangle_light_green = 0x7f08007f;
        public static final int btn_rectangle_violet = 0x7f080080;
        public static final int btn_rectangle_white = 0x7f080081;
        public static final int btn_star_big_off = 0x7f080082;
        public static final int btn_star_big_on = 0x7f080083;
        public static final int btn_titlebar = 0x7f080084;
        public static final int btn_titlebar_grey = 0x7f080085;
        public static final int btn_titlebar_normal = 0x7f080086;
        public static final int btn_titlebar_transparent = 0x7f080087;
        public static final int btn_titlebar_transparent_normal = 0x7f080088;
        public static final int btn_transparent_dark = 0x7f080089;
        public static final int btn_transparent_layout = 0x7f08008a;
        /**
         * Nine bullet_point entries, 0x7f08008b through 0x7f080093: the plain one first, then one
         * per colour suffix in alphabetical order. The plain bullet_point sorts before its
         * suffixed forms because it is a prefix of them.
         */
        public static final int bullet_point = 0x7f08008b;
        public static final int bullet_point_blue = 0x7f08008c;
        public static final int bullet_point_green = 0x7f08008d;
        public static final int bullet_point_indigo = 0x7f08008e;
        public static final int bullet_point_light_blue = 0x7f08008f;
        public static final int bullet_point_orange = 0x7f080090;
        public static final int bullet_point_red = 0x7f080091;
        public static final int bullet_point_violet = 0x7f080092;
        public static final int bullet_point_yellow = 0x7f080093;
        public static final int checked = 0x7f080094;
        public static final int checkin = 0x7f080095;
        public static final int cloud = 0x7f080096;
        public static final int comment = 0x7f080097;
        /**
         * The common_ run covers 0x7f080098 through 0x7f0800aa, 19 entries. It is split into icon
         * and text variants, each with focused, normal, normal_background, light and dark forms
         * plus one disabled form per variant, all with their own IDs.
         */
        public static final int common_full_open_on_phone = 0x7f080098;
        public static final int common_google_signin_btn_icon_dark = 0x7f080099;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f08009a;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f08009b;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08009c;
        public static final int common_google_signin_btn_icon_disabled = 0x7f08009d;
        public static final int common_google_signin_btn_icon_light = 0x7f08009e;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f08009f;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f0800a0;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800a1;
        public static final int common_google_signin_btn_text_dark = 0x7f0800a2;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0800a3;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f0800a4;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800a5;
        public static final int common_google_signin_btn_text_disabled = 0x7f0800a6;
        public static final int common_google_signin_btn_text_light = 0x7f0800a7;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0800a8;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0800a9;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800aa;
        /**
         * Four frames at 0x7f0800ab through 0x7f0800ae. Today connecting1 + 2 equals 0x7f0800ad,
         * which is connecting3, but that offset rule breaks if any name comes to sort between
         * them. Code cycling the frames should keep an array of the four named constants instead.
         */
        public static final int connecting1 = 0x7f0800ab;
        public static final int connecting2 = 0x7f0800ac;
        public static final int connecting3 = 0x7f0800ad;
        public static final int connecting4 = 0x7f0800ae;
        public static final int csv = 0x7f0800af;
        public static final int custom_repair = 0x7f0800b0;
        /**
         * Six design_ entries, 0x7f0800b1 through 0x7f0800b6. The visibility pair ic_visibility
         * and ic_visibility_off are adjacent at 0xb3 and 0xb4, separate from the password_eye
         * entry at 0xb5.
         */
        public static final int design_bottom_navigation_item_background = 0x7f0800b1;
        public static final int design_fab_background = 0x7f0800b2;
        public static final int design_ic_visibility = 0x7f0800b3;
        public static final int design_ic_visibility_off = 0x7f0800b4;
        public static final int design_password_eye = 0x7f0800b5;
        public static final int design_snackbar_background = 0x7f0800b6;
        public static final int dialog_full_holo_dark = 0x7f0800b7;
        public static final int dislike = 0x7f0800b8;
        public static final int divider_bar = 0x7f0800b9;
        public static final int divider_bar_2 = 0x7f0800ba;
        public static final int divider_vertical_blue = 0x7f0800bb;
        public static final int divider_white = 0x7f0800bc;
        public static final int divider_white_vertical = 0x7f0800bd;
        public static final int dotted_line = 0x7f0800be;
        public static final int drawer_shadow = 0x7f0800bf;
        public static final int engine_flat = 0x7f0800c0;
        public static final int error = 0x7f0800c1;
        public static final int finger_long_press = 0x7f0800c2;
        public static final int finger_tap = 0x7f0800c3;
        public static final int folder = 0x7f0800c4;
        public static final int frame_gallery_thumb_pressed = 0x7f0800c5;
        public static final int fuel_injector = 0x7f0800c6;
        public static final int gallery = 0x7f0800c7;
        /**
         * Four gas entries, 0x7f0800c8 through 0x7f0800cb. They are unrelated by value to icon_gas
         * (0x7f08015f) and panel_gas (0x7f0801c8), so the similar names do not point to one shared
         * drawable.
         */
        public static final int gas = 0x7f0800c8;
        public static final int gas_big = 0x7f0800c9;
        public static final int gas_bright = 0x7f0800ca;
        public static final int gas_small = 0x7f0800cb;
        public static final int googleg_disabled_color_18 = 0x7f0800cc;
        public static final int googleg_standard_color_18 = 0x7f0800cd;
        public static final int gradient_transparent_horizontal_left = 0x7f0800ce;
        public static final int gradient_transparent_horizontal_right = 0x7f0800cf;
        /**
         * Start of the ic_ run, which spans 0x7f0800d0 through 0x7f08015c, 141 entries. It
         * includes the ic_menu_ and ic_service_ groups and stops before the icon_ names, which
         * sort after it.
         */
        public static final int ic_action_accept = 0x7f0800d0;
        public static final int ic_action_camera = 0x7f0800d1;
        public static final int ic_action_edit = 0x7f0800d2;
        public static final int ic_action_labels = 0x7f0800d3;
        public static final int ic_action_next_item = 0x7f0800d4;
        public static final int ic_action_place = 0x7f0800d5;
        public static final int ic_action_previous_item = 0x7f0800d6;
        public static final int ic_action_remove = 0x7f0800d7;
        public static final int ic_action_rotate_left = 0x7f0800d8;
        public static final int ic_action_search = 0x7f0800d9;
        public static final int ic_action_settings = 0x7f0800da;
        public static final int ic_action_settings_dark = 0x7f0800db;
        public static final int ic_action_share = 0x7f0800dc;
        public static final int ic_action_upload = 0x7f0800dd;
        public static final int ic_action_voice = 0x7f0800de;
        public static final int ic_arrow_connect = 0x7f0800df;
        public static final int ic_arrow_down_red = 0x7f0800e0;
        public static final int ic_arrow_middle = 0x7f0800e1;
        public static final int ic_arrow_right = 0x7f0800e2;
        public static final int ic_arrow_up_green = 0x7f0800e3;
        /**
         * Three IDs per item in this pattern: a base name, then _normal_image and _pressed_image,
         * here 0xe4, 0xe5 and 0xe6. The car entries (0xea to 0xec) and walk entries (0x158 to
         * 0x15a) follow the same shape, and each of the nine is a separate resource.
         */
        public static final int ic_bike = 0x7f0800e4;
        public static final int ic_bike_normal_image = 0x7f0800e5;
        public static final int ic_bike_pressed_image = 0x7f0800e6;
        public static final int ic_bluetooth = 0x7f0800e7;
        public static final int ic_btn_search = 0x7f0800e8;
        public static final int ic_cab_done_holo_dark = 0x7f0800e9;
        public static final int ic_car = 0x7f0800ea;
        public static final int ic_car_normal_image = 0x7f0800eb;
        public static final int ic_car_pressed_image = 0x7f0800ec;
        public static final int ic_checkmark_holo_light = 0x7f0800ed;
        public static final int ic_cloud = 0x7f0800ee;
        /**
         * Five ic_cloud entries at 0x7f0800ee through 0x7f0800f2: the base plus failed, green,
         * in_progress and off. Code that maps a sync state to an icon should list each constant
         * explicitly, since the states are distinguished only by name.
         */
        public static final int ic_cloud_failed = 0x7f0800ef;
        public static final int ic_cloud_green = 0x7f0800f0;
        public static final int ic_cloud_in_progress = 0x7f0800f1;
        public static final int ic_cloud_off = 0x7f0800f2;
        public static final int ic_contact_picture = 0x7f0800f3;
        public static final int ic_coolant_temp = 0x7f0800f4;
        public static final int ic_cost = 0x7f0800f5;
        public static final int ic_distance = 0x7f0800f6;
        public static final int ic_dtc = 0x7f0800f7;
        public static final int ic_eco = 0x7f0800f8;
        public static final int ic_find_next_holo_light = 0x7f0800f9;
        public static final int ic_find_previous_holo_light = 0x7f0800fa;
        public static final int ic_gas_pedal = 0x7f0800fb;
        public static final int ic_help = 0x7f0800fc;
        public static final int ic_home = 0x7f0800fd;
        public static final int ic_launcher2 = 0x7f0800fe;
        public static final int ic_maf = 0x7f0800ff;
        public static final int ic_map_maker_inverted = 0x7f080100;
        public static final int ic_map_marker_unviewed = 0x7f080101;
        /**
         * The ic_menu_ run covers 0x7f080102 through 0x7f080112, 17 entries. Its names overlap in
         * meaning with some ic_action_ names above, such as search, but the IDs differ, so each
         * call site decides which drawable it gets.
         */
        public static final int ic_menu = 0x7f080102;
        public static final int ic_menu_add = 0x7f080103;
        public static final int ic_menu_back = 0x7f080104;
        public static final int ic_menu_block = 0x7f080105;
        public static final int ic_menu_camera = 0x7f080106;
        public static final int ic_menu_delete = 0x7f080107;
        public static final int ic_menu_edit = 0x7f080108;
        public static final int ic_menu_forward = 0x7f080109;
        public static final int ic_menu_gallery = 0x7f08010a;
        public static final int ic_menu_help = 0x7f08010b;
        public static final int ic_menu_info_details = 0x7f08010c;
        public static final int ic_menu_mylocation = 0x7f08010d;
        public static final int ic_menu_recent_history = 0x7f08010e;
        public static final int ic_menu_refresh = 0x7f08010f;
        public static final int ic_menu_revert = 0x7f080110;
        public static final int ic_menu_rotate = 0x7f080111;
        public static final int ic_menu_search = 0x7f080112;
        public static final int ic_obd = 0x7f080113;
        public static final int ic_obd_adapter = 0x7f080114;
        /**
         * ic_odometer is 0x7f080115, while odometer further down is 0x7f0801c2. They are two
         * distinct drawables, and replacing one name with the other silently changes the image.
         */
        public static final int ic_odometer = 0x7f080115;
        public static final int ic_perm_group_calendar = 0x7f080116;
        public static final int ic_perm_group_device_alarms = 0x7f080117;
        public static final int ic_police = 0x7f080118;
        public static final int ic_profile = 0x7f080119;
        public static final int ic_reminder = 0x7f08011a;
        public static final int ic_search = 0x7f08011b;
        /**
         * The ic_service_ run covers 0x7f08011c through 0x7f08014a, 47 entries, the largest named
         * group here. Adding a service icon inserts one value in this block and shifts every later
         * ID in the class by one, as laid out in this list.
         */
        public static final int ic_service_additives = 0x7f08011c;
        public static final int ic_service_air_condition = 0x7f08011d;
        public static final int ic_service_air_filter = 0x7f08011e;
        public static final int ic_service_alignment = 0x7f08011f;
        public static final int ic_service_battery = 0x7f080120;
        public static final int ic_service_body = 0x7f080121;
        public static final int ic_service_brake = 0x7f080122;
        public static final int ic_service_brake_drum_shoes = 0x7f080123;
        public static final int ic_service_brake_oil = 0x7f080124;
        public static final int ic_service_brake_pads_front = 0x7f080125;
        public static final int ic_service_brake_pads_rear = 0x7f080126;
        public static final int ic_service_brake_rotor_front = 0x7f080127;
        public static final int ic_service_brake_rotor_rear = 0x7f080128;
        public static final int ic_service_bushing = 0x7f080129;
        public static final int ic_service_cabin_air_filter = 0x7f08012a;
        public static final int ic_service_car_wash = 0x7f08012b;
        public static final int ic_service_coolant = 0x7f08012c;
        public static final int ic_service_cpu = 0x7f08012d;
        public static final int ic_service_engine = 0x7f08012e;
        public static final int ic_service_engine_oil = 0x7f08012f;
        public static final int ic_service_exhaust = 0x7f080130;
        public static final int ic_service_flat_tire = 0x7f080131;
        public static final int ic_service_fuel_filter = 0x7f080132;
        public static final int ic_service_fuel_pump = 0x7f080133;
        public static final int ic_service_glow_plug = 0x7f080134;
        public static final int ic_service_intake_system = 0x7f080135;
        public static final int ic_service_light = 0x7f080136;
        public static final int ic_service_o2_sensor = 0x7f080137;
        public static final int ic_service_paint = 0x7f080138;
        public static final int ic_service_power_steering_fluid = 0x7f080139;
        public static final int ic_service_radiator = 0x7f08013a;
        public static final int ic_service_rim = 0x7f08013b;
        public static final int ic_service_serpentine_belt = 0x7f08013c;
        public static final int ic_service_spark_plug = 0x7f08013d;
        public static final int ic_service_suspension = 0x7f08013e;
        public static final int ic_service_timing_belt = 0x7f08013f;
        /**
         * The tire entries run 0x140 tire, 0x141 tire_pressure, 0x142 tire_rotation, 0x143 tires.
         * tires comes last because underscore (code 95) sorts before the letter s (code 115),
         * which shows that the order follows character codes rather than word length.
         */
        public static final int ic_service_tire = 0x7f080140;
        public static final int ic_service_tire_pressure = 0x7f080141;
        public static final int ic_service_tire_rotation = 0x7f080142;
        public static final int ic_service_tires = 0x7f080143;
        public static final int ic_service_trans_oil = 0x7f080144;
        public static final int ic_service_transmission_automatic = 0x7f080145;
        public static final int ic_service_transmission_manual = 0x7f080146;
        public static final int ic_service_turbocharger = 0x7f080147;
        public static final int ic_service_water_pump = 0x7f080148;
        public static final int ic_service_wheel_lug = 0x7f080149;
        public static final int ic_service_wiper = 0x7f08014a;
        public static final int ic_settings = 0x7f08014b;
        public static final int ic_settings_dark = 0x7f08014c;
        public static final int ic_star_full = 0x7f08014d;
        public static final int ic_star_half = 0x7f08014e;
        public static final int ic_sync_center_blue = 0x7f08014f;
        public static final int ic_sync_progress_blue = 0x7f080150;
        public static final int ic_sysbar_quicksettings = 0x7f080151;
        public static final int ic_tip = 0x7f080152;
        public static final int ic_triangle_right = 0x7f080153;
        public static final int ic_triangle_right_placeholder = 0x7f080154;
        public static final int ic_trip = 0x7f080155;
        public static final int ic_trip_white = 0x7f080156;
        public static final int ic_up_arrow = 0x7f080157;
        public static final int ic_walk = 0x7f080158;
        public static final int ic_walk_normal_image = 0x7f080159;
        public static final int ic_walk_pressed_image = 0x7f08015a;
        public static final int ic_wheel = 0x7f08015b;
        public static final int ic_wheel_retorquing = 0x7f08015c;
        /**
         * The icon_ names are a separate prefix from ic_ and form their own run of 8, 0x7f08015d
         * through 0x7f080164. icon_gas and icon_location, for example, are not the same drawables
         * as the gas or location entries.
         */
        public static final int icon_calendar = 0x7f08015d;
        public static final int icon_cloud_sync = 0x7f08015e;
        public static final int icon_gas = 0x7f08015f;
        public static final int icon_location = 0x7f080160;
        public static final int icon_money = 0x7f080161;
        public static final int icon_tag = 0x7f080162;
        public static final int icon_trends = 0x7f080163;
        public static final int icon_type = 0x7f080164;
        public static final int import_gas_template = 0x7f080165;
        public static final int import_repair_template = 0x7f080166;
        /**
         * The non-prefixed twins of abc_item_background_holo_dark and light (0x2d and 0x2e). Here
         * they sit at 0x167 and 0x168, with separate IDs and separate resources.
         */
        public static final int item_background_holo_dark = 0x7f080167;
        public static final int item_background_holo_light = 0x7f080168;
        public static final int like = 0x7f080169;
        public static final int line_middle_full = 0x7f08016a;
        public static final int line_middle_full_gradient = 0x7f08016b;
        public static final int line_middle_left_half = 0x7f08016c;
        public static final int line_middle_right_half = 0x7f08016d;
        /**
         * The list_ run covers 0x7f08016e through 0x7f080177, 10 entries. It adds
         * list_divider_dark and list_selected_holo_light, which have no abc_ counterpart, and
         * lacks the abc_ selector_holo pair, so the two sets are not interchangeable.
         */
        public static final int list_divider_dark = 0x7f08016e;
        public static final int list_focused_holo = 0x7f08016f;
        public static final int list_longpressed_holo = 0x7f080170;
        public static final int list_pressed_holo_dark = 0x7f080171;
        public static final int list_pressed_holo_light = 0x7f080172;
        public static final int list_selected_holo_light = 0x7f080173;
        public static final int list_selector_background_transition_holo_dark = 0x7f080174;
        public static final int list_selector_background_transition_holo_light = 0x7f080175;
        public static final int list_selector_disabled_holo_dark = 0x7f080176;
        public static final int list_selector_disabled_holo_light = 0x7f080177;
        public static final int loading_dots = 0x7f080178;
        public static final int location = 0x7f080179;
        /**
         * Worked value: 0x7f08017a has entry number 0x17a, which is 378, so the decimal ID is
         * 2131230720 + 378 = 2131231098.
         */
        public static final int logo = 0x7f08017a;
        /**
         * The maker_ run covers 0x7f08017b through 0x7f0801ad, 51 entries in name order. Code that
         * maps a maker string to an icon must list the pairs explicitly, because nothing in the
         * values themselves links a name to its drawable beyond the constant name.
         */
        public static final int maker_acura = 0x7f08017b;
        public static final int maker_alfa_romeo = 0x7f08017c;
        public static final int maker_aston = 0x7f08017d;
        public static final int maker_audi = 0x7f08017e;
        public static final int maker_bmw = 0x7f08017f;
        public static final int maker_buick = 0x7f080180;
        public static final int maker_cadillac = 0x7f080181;
        public static final int maker_chevrolet = 0x7f080182;
        public static final int maker_chrysler = 0x7f080183;
        public static final int maker_citroen = 0x7f080184;
        public static final int maker_daihatsu = 0x7f080185;
        public static final int maker_dodge = 0x7f080186;
        public static final int maker_ferrari = 0x7f080187;
        public static final int maker_fiat = 0x7f080188;
        public static final int maker_ford = 0x7f080189;
        public static final int maker_gmc = 0x7f08018a;
        public static final int maker_honda = 0x7f08018b;
        public static final int maker_hyundai = 0x7f08018c;
        public static final int maker_infiniti = 0x7f08018d;
        public static final int maker_isuzu = 0x7f08018e;
        public static final int maker_jaguar = 0x7f08018f;
        public static final int maker_jeep = 0x7f080190;
        public static final int maker_john_deere = 0x7f080191;
        public static final int maker_kia = 0x7f080192;
        public static final int maker_lamborghini = 0x7f080193;
        public static final int maker_landrover = 0x7f080194;
        public static final int maker_lexus = 0x7f080195;
        public static final int maker_lincoln = 0x7f080196;
        public static final int maker_lotus = 0x7f080197;
        public static final int maker_maserati = 0x7f080198;
        public static final int maker_mazda = 0x7f080199;
        public static final int maker_mercedes = 0x7f08019a;
        public static final int maker_mercury = 0x7f08019b;
        public static final int maker_mini = 0x7f08019c;
        public static final int maker_mitsubishi = 0x7f08019d;
        public static final int maker_nissan = 0x7f08019e;
        public static final int maker_opel = 0x7f08019f;
        public static final int maker_pontiac = 0x7f0801a0;
        public static final int maker_porsche = 0x7f0801a1;
        public static final int maker_renault = 0x7f0801a2;
        public static final int maker_rolls = 0x7f0801a3;
        public static final int maker_saab = 0x7f0801a4;
        public static final int maker_scion = 0x7f0801a5;
        public static final int maker_seat = 0x7f0801a6;
        public static final int maker_skoda = 0x7f0801a7;
        public static final int maker_subaru = 0x7f0801a8;
        public static final int maker_suzuki = 0x7f0801a9;
        public static final int maker_toyota = 0x7f0801aa;
        public static final int maker_volvo = 0x7f0801ab;
        public static final int maker_vw = 0x7f0801ac;
        public static final int maker_yamaha = 0x7f0801ad;
        public static final int map = 0x7f0801ae;
        public static final int map_holder = 0x7f0801af;
        public static final int menu_pen = 0x7f0801b0;
        public static final int move = 0x7f0801b1;
        public static final int nav_bar = 0x7f0801b2;
        public static final int navigation_empty_icon = 0x7f0801b3;
        /**
         * The notification_ run covers 0x7f0801b4 through 0x7f0801be, 11 entries.
         * notify_panel_notification_icon_bg at 0x1bf is a different prefix and follows right after
         * it.
         */
        public static final int notification_action_background = 0x7f0801b4;
        public static final int notification_bg = 0x7f0801b5;
        public static final int notification_bg_low = 0x7f0801b6;
        public static final int notification_bg_low_normal = 0x7f0801b7;
        public static final int notification_bg_low_pressed = 0x7f0801b8;
        public static final int notification_bg_normal = 0x7f0801b9;
        public static final int notification_bg_normal_pressed = 0x7f0801ba;
        public static final int notification_icon_background = 0x7f0801bb;
        public static final int notification_template_icon_bg = 0x7f0801bc;
        public static final int notification_template_icon_low_bg = 0x7f0801bd;
        public static final int notification_tile_bg = 0x7f0801be;
        public static final int notify_panel_notification_icon_bg = 0x7f0801bf;
        /**
         * np_numberpicker_selection_divider is 0x7f0801c0 and numberpicker_selection_divider is
         * 0x7f0801c1. They are distinct resources that differ only by the np_ prefix.
         */
        public static final int np_numberpicker_selection_divider = 0x7f0801c0;
        public static final int numberpicker_selection_divider = 0x7f0801c1;
        public static final int odometer = 0x7f0801c2;
        public static final int oil_drop = 0x7f0801c3;
        public static final int oval_blue = 0x7f0801c4;
        public static final int panel_bg_holo_light = 0x7f0801c5;
        /**
         * Three panel_ entries at 0x1c6, 0x1c7 and 0x1c8. panel_gas is its own ID, apart from the
         * gas and icon_gas entries.
         */
        public static final int panel_distance = 0x7f0801c6;
        public static final int panel_dollar = 0x7f0801c7;
        public static final int panel_gas = 0x7f0801c8;
        public static final int panel_picture_frame_bg_normal = 0x7f0801c9;
        /**
         * A base name and its _bright form at adjacent values 0x1ca and 0x1cb. The same
         * base/variant shape appears for picture_frame and picture_frame_selected at 0x1cf and
         * 0x1d0.
         */
        public static final int parking = 0x7f0801ca;
        public static final int parking_bright = 0x7f0801cb;
        public static final int pattern_carbon = 0x7f0801cc;
        public static final int pen = 0x7f0801cd;
        public static final int perm_group_phone_calls = 0x7f0801ce;
        public static final int picture_frame = 0x7f0801cf;
        public static final int picture_frame_selected = 0x7f0801d0;
        public static final int place = 0x7f0801d1;
        public static final int place_empty = 0x7f0801d2;
        public static final int powered_by_google_on_non_white = 0x7f0801d3;
        public static final int powered_by_google_on_white = 0x7f0801d4;
        public static final int pressed = 0x7f0801d5;
        /**
         * Ten progress_background_ entries, 0x7f0801d6 through 0x7f0801df, distinguished by colour
         * or role suffix. The three progress_ bar entries that follow (0x1e0 to 0x1e2) are a
         * separate set.
         */
        public static final int progress_background_gradient = 0x7f0801d6;
        public static final int progress_background_green = 0x7f0801d7;
        public static final int progress_background_light_green = 0x7f0801d8;
        public static final int progress_background_orange = 0x7f0801d9;
        public static final int progress_background_red = 0x7f0801da;
        public static final int progress_background_sync = 0x7f0801db;
        public static final int progress_background_transparent_blue = 0x7f0801dc;
        public static final int progress_background_transparent_orange = 0x7f0801dd;
        public static final int progress_background_transparent_red = 0x7f0801de;
        public static final int progress_background_yellow = 0x7f0801df;
        public static final int progress_horizontal_bar = 0x7f0801e0;
        public static final int progress_vertical_bar = 0x7f0801e1;
        public static final int progress_vertical_bar_orange = 0x7f0801e2;
        public static final int racing_flag = 0x7f0801e3;
        /**
         * The radiobutton_ run covers 0x7f0801e4 through 0x7f0801ec, 9 entries: one plain
         * background, a checked/unchecked rect pair, and left and right roundrect triplets, each
         * made up of a base, checked and unchecked. Every state is its own ID.
         */
        public static final int radiobutton_background = 0x7f0801e4;
        public static final int radiobutton_background_rect_checked = 0x7f0801e5;
        public static final int radiobutton_background_rect_unchecked = 0x7f0801e6;
        public static final int radiobutton_background_roundrect_left = 0x7f0801e7;
        public static final int radiobutton_background_roundrect_left_checked = 0x7f0801e8;
        public static final int radiobutton_background_roundrect_left_unchecked = 0x7f0801e9;
        public static final int radiobutton_background_roundrect_right = 0x7f0801ea;
        public static final int radiobutton_background_roundrect_right_checked = 0x7f0801eb;
        public static final int radiobutton_background_roundrect_right_unchecked = 0x7f0801ec;
        /**
         * Six ratingbar_ entries at 0x1ed through 0x1f2: medium and small, then star off/on pairs
         * for each size. In each pair off is one below on, only because of how the names sort.
         */
        public static final int ratingbar_medium = 0x7f0801ed;
        public static final int ratingbar_small = 0x7f0801ee;
        public static final int ratingbar_star_medium_off = 0x7f0801ef;
        public static final int ratingbar_star_medium_on = 0x7f0801f0;
        public static final int ratingbar_star_small_off = 0x7f0801f1;
        public static final int ratingbar_star_small_on = 0x7f0801f2;
        public static final int repair_icon = 0x7f0801f3;
        public static final int road = 0x7f0801f4;
        /**
         * Four rounded_ edittext shapes (bottom, plain, mid, top) at 0x1f5 through 0x1f8, followed
         * by rounded_white_bkgrd at 0x1f9. Their order here is alphabetical, not the top-to-bottom
         * order the names suggest.
         */
        public static final int rounded_bottom_edittext = 0x7f0801f5;
        public static final int rounded_edittext = 0x7f0801f6;
        public static final int rounded_mid_edittext = 0x7f0801f7;
        public static final int rounded_top_edittext = 0x7f0801f8;
        public static final int rounded_white_bkgrd = 0x7f0801f9;
        public static final int sdcard = 0x7f0801fa;
        public static final int search = 0x7f0801fb;
        public static final int service = 0x7f0801fc;
        public static final int service_settings = 0x7f0801fd;
        public static final int service_small = 0x7f0801fe;
        public static final int splash_flag = 0x7f0801ff;
        public static final int steering = 0x7f080200;
        public static final int swipe_down = 0x7f080201;
        public static final int swipe_right = 0x7f080202;
        public static final int switch_bg_focused_holo_light = 0x7f080203;
        /**
         * Three sync_btn_ parts at 0x204, 0x205 and 0x206. Each one is a separate drawable, so
         * code that stacks them needs all three constants.
         */
        public static final int sync_btn_base = 0x7f080204;
        public static final int sync_btn_button = 0x7f080205;
        public static final int sync_btn_circle_inside = 0x7f080206;
        /**
         * Six tab_bar_ entries, 0x7f080207 through 0x7f08020c. Each colour has a normal and a
         * pressed form, with separate IDs, except blue and white, which have only one each.
         */
        public static final int tab_bar_blue_pressed = 0x7f080207;
        public static final int tab_bar_grey = 0x7f080208;
        public static final int tab_bar_grey_pressed = 0x7f080209;
        public static final int tab_bar_skyblue = 0x7f08020a;
        public static final int tab_bar_skyblue_pressed = 0x7f08020b;
        public static final int tab_bar_white = 0x7f08020c;
        public static final int tooltip_bg_inverted = 0x7f08020d;
        public static final int tooltip_frame_dark = 0x7f08020e;
        public static final int tooltip_frame_light = 0x7f08020f;
        public static final int transmission = 0x7f080210;
        public static final int type_no_image_available = 0x7f080211;
        public static final int user = 0x7f080212;
        /**
         * wallpaper at 0x213 and wallpaper_night at 0x214. A day/night choice must name both,
         * since nothing in the values marks one as the night form of the other.
         */
        public static final int wallpaper = 0x7f080213;
        public static final int wallpaper_night = 0x7f080214;
        public static final int warning = 0x7f080215;
        /**
         * Ten _off/_on pairs fill 0x216 through 0x22b, interrupted only by warning_level_1 and
         * warning_level_2. In every pair the off value is even and on is off + 1; for example
         * airfilter_off is 0x216 and airfilter_on is 0x217. Code should still reference both names
         * instead of relying on that parity.
         */
        public static final int warning_airfilter_off = 0x7f080216;
        public static final int warning_airfilter_on = 0x7f080217;
        public static final int warning_brake_off = 0x7f080218;
        public static final int warning_brake_on = 0x7f080219;
        public static final int warning_bushing_off = 0x7f08021a;
        public static final int warning_bushing_on = 0x7f08021b;
        public static final int warning_coolant_off = 0x7f08021c;
        public static final int warning_coolant_on = 0x7f08021d;
        public static final int warning_engineoil_off = 0x7f08021e;
        public static final int warning_engineoil_on = 0x7f08021f;
        /**
         * warning_level_1 at 0x220 and warning_level_2 at 0x221 sit between the
         * brake/bushing/coolant/engineoil pairs and the serpentinebelt pair. An index over the
         * pairs that skips two entries would have to account for them, which is another reason to
         * list constants by name.
         */
        public static final int warning_level_1 = 0x7f080220;
        public static final int warning_level_2 = 0x7f080221;
        public static final int warning_serpentinebelt_off = 0x7f080222;
        public static final int warning_serpentinebelt_on = 0x7f080223;
        public static final int warning_sparkplug_off = 0x7f080224;
        public static final int warning_sparkplug_on = 0x7f080225;
        public static final int warning_timingbelt_off = 0x7f080226;
        public static final int warning_timingbelt_on = 0x7f080227;
        public static final int warning_tire_off = 0x7f080228;
        public static final int warning_tire_on = 0x7f080229;
        public static final int warning_transoil_off = 0x7f08022a;
        public static final int warning_transoil_on = 0x7f08022b;
        public static final int widget_two_by_two = 0x7f08022c;
        public static final int wifi = 0x7f08022d;
        /**
         * Last and highest entry: 0x7f08022e has entry number 0x22e, which is 558, so its decimal
         * value is 2131230720 + 558 = 2131231278. Counting from the first entry gives 558 − 6 + 1
         * = 553 constants, matching the number of declarations.
         */
        public static final int wrench_bright = 0x7f08022e;
}
