/*
 * Declares 1266 int constants, one per named string, for callers to pass to resource lookups
 * rather than use as data in their own right. The values rise by exactly one in declaration order,
 * from 0x7f0e0000 for the first field to 0x7f0e04f1 for the last. Every field therefore shares the
 * upper half 0x7f0e and differs only in its lower 16 bits. There are no methods, instances or
 * mutable state, so no call order applies: other code only reads the constants, for example as
 * getString arguments or as switch case labels.
 */
package com.obvaza;

/**
 * Lookup table of string resource IDs for the com.obvaza package. Each field holds only an
 * integer handle, not the text, so the text comes from the resources at run time, for example
 * through Resources.getString or Context.getString. Every field is a compile-time constant (public
 * static final int with a literal value). Java copies such constants straight into each class that
 * reads them. Changing a value here therefore has no effect on classes that were not recompiled,
 * and those classes keep asking for the old ID.
 */
public final class R$string {
    /**
     * Offset zero of the sequence. 0x7f0e0000 is 2131623936 in decimal (0x7f0e is 32526, times
     * 65536), which is the form the ID takes when printed with Integer.toString or in a decimal
     * log line. Every later field adds its position in the list to this base. So a field's value
     * minus 0x7f0e0000 equals the number of fields declared above it.
     */
    public static final int abc_action_bar_home_description       = 0x7f0e0000;
    /**
     * One above the previous field. Because each value is the base plus a running position, id &
     * 0xffff recovers that position, here 1, and id >>> 16 yields 0x7f0e for every field in the
     * class. Both relations hold only while the numbering stays exactly as declared.
     */
    public static final int abc_action_bar_up_description        = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done                 = 0x7f0e0003;
    /**
     * These two near-identical names are separate fields with separate values, 0x7f0e0004 and
     * 0x7f0e0005. A lookup by name, such as Resources.getIdentifier, must match the exact spelling
     * including underscores, or it returns 0 instead of either ID.
     */
    public static final int abc_activity_chooser_view_see_all    = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off                      = 0x7f0e0006;
    public static final int abc_capital_on                       = 0x7f0e0007;
    /**
     * First of twelve abc_font_family_*_material fields, covering 0x7f0e0008 through 0x7f0e0013,
     * which are offsets 8 to 19. Despite the font wording, each field is only an int handle. Code
     * that needs the font family name must fetch the text with getString and resolve it itself.
     */
    public static final int abc_font_family_body_1_material      = 0x7f0e0008;
    public static final int abc_font_family_body_2_material      = 0x7f0e0009;
    public static final int abc_font_family_button_material      = 0x7f0e000a;
    public static final int abc_font_family_caption_material     = 0x7f0e000b;
    public static final int abc_font_family_display_1_material   = 0x7f0e000c;
    public static final int abc_font_family_display_2_material   = 0x7f0e000d;
    public static final int abc_font_family_display_3_material   = 0x7f0e000e;
    public static final int abc_font_family_display_4_material   = 0x7f0e000f;
    public static final int abc_font_family_headline_material    = 0x7f0e0010;
    public static final int abc_font_family_menu_material        = 0x7f0e0011;
    public static final int abc_font_family_subhead_material     = 0x7f0e0012;
    public static final int abc_font_family_title_material       = 0x7f0e0013;
    public static final int abc_search_hint                      = 0x7f0e0014;
    public static final int abc_searchview_description_clear     = 0x7f0e0015;
    public static final int abc_searchview_description_query     = 0x7f0e0016;
    public static final int abc_searchview_description_search    = 0x7f0e0017;
    public static final int abc_searchview_description_submit    = 0x7f0e0018;
    public static final int abc_searchview_description_voice     = 0x7f0e0019;
    public static final int abc_shareactionprovider_share_with   = 0x7f0e001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e001b;
    /**
     * Closes the abc_ prefix at offset 0x1c, which is 28. The abc_ fields thus take the 29 values
     * 0x7f0e0000 to 0x7f0e001c, and the next field, about, begins the rest of the table at 0x1d.
     */
    public static final int abc_toolbar_collapse_description     = 0x7f0e001c;
    public static final int about                                = 0x7f0e001d;
    public static final int acceleration                         = 0x7f0e001e;
    public static final int accept                               = 0x7f0e001f;
    public static final int action_type                          = 0x7f0e0020;
    public static final int active                               = 0x7f0e0021;
    public static final int active_desc                          = 0x7f0e0022;
    /**
     * Holds 0x7f0e0023, the handle only; the text it names is read with
     * getString(R$string.ad_unit_id) at run time. Because the field is a compile-time constant,
     * its value is fixed for a given build. Reading the text behind it still needs a Context or
     * Resources.
     */
    public static final int ad_unit_id                           = 0x7f0e0023;
    public static final int add                                  = 0x7f0e0024;
    public static final int add_car_tutorial_tip                 = 0x7f0e0025;
    public static final int add_gas_submit_tip                   = 0x7f0e0026;
    public static final int add_gas_tips                         = 0x7f0e0027;
    public static final int add_service_type                     = 0x7f0e0028;
    /**
     * 0x29 equals 2 × 16 + 9 = 41, so 41 fields precede this one. Counting fields from the top is
     * the quickest way to confirm that a value still fits the one-step sequence.
     */
    public static final int additional_pay_amount                = 0x7f0e0029;
    public static final int advance_by                           = 0x7f0e002a;
    public static final int advanced_settings                    = 0x7f0e002b;
    public static final int air_fuel_ratio                       = 0x7f0e002c;
    public static final int air_fuel_ratio_desc                  = 0x7f0e002d;
    public static final int air_fuel_ratio_short                 = 0x7f0e002e;
    public static final int alert_speed_limit                    = 0x7f0e002f;
    public static final int alerts                               = 0x7f0e0030;
    public static final int already_in_progress                  = 0x7f0e0031;
    public static final int always_send_error_logs               = 0x7f0e0032;
    public static final int ambient_air_temp                     = 0x7f0e0033;
    public static final int ambient_air_temp_short               = 0x7f0e0034;
    /**
     * Although the name says multiplier, the field is the ID 0x7f0e0035, not a factor to scale by.
     * Multiplying by it would use 2131623989 (2131623936 + 53). To obtain a number, fetch the text
     * with getString and parse it, for example with Float.parseFloat, which throws
     * NumberFormatException on text that is not a number.
     */
    public static final int ampm_circle_radius_multiplier        = 0x7f0e0035;
    public static final int and                                  = 0x7f0e0036;
    /**
     * Offset 0x37, which is 55. Like every field here, it is a constant expression and can serve
     * as a case label in a switch. The compiler rejects a switch whose labels repeat a value, and
     * that cannot happen between fields of this class because every value is distinct.
     */
    public static final int app_name                             = 0x7f0e0037;
    public static final int appbar_scrolling_view_behavior       = 0x7f0e0038;
    public static final int append_notes_from_history            = 0x7f0e0039;
    /**
     * Month names are not in calendar order: april is 0x7f0e003a, while january is 0x7f0e024b and
     * february is 0x7f0e01d4. Code that needs the month strings in order must list the twelve
     * fields explicitly, for example in an int array. Adding a month index to one of them would
     * not work.
     */
    public static final int april                                = 0x7f0e003a;
    public static final int arrival                              = 0x7f0e003b;
    public static final int arrival_date                         = 0x7f0e003c;
    public static final int arrival_odometer                     = 0x7f0e003d;
    public static final int arrival_time                         = 0x7f0e003e;
    public static final int aspect_ratio                         = 0x7f0e003f;
    public static final int attachment_file_not_found            = 0x7f0e0040;
    public static final int attachments                          = 0x7f0e0041;
    public static final int august                               = 0x7f0e0042;
    public static final int auto                                 = 0x7f0e0043;
    public static final int auto_complete_optional_fields        = 0x7f0e0044;
    public static final int auto_connect                         = 0x7f0e0045;
    public static final int auto_connect_desc                    = 0x7f0e0046;
    public static final int auto_detect_gas_station              = 0x7f0e0047;
    public static final int auto_nine_decimal                    = 0x7f0e0048;
    public static final int auto_nine_decimal_desc               = 0x7f0e0049;
    /**
     * The _param suffix is not reflected in the value; the ID is an ordinary int either way.
     * getString(id, args...) runs the text through String.format with the current locale.
     * getString(id) returns the text unformatted, so any format specifiers in it would appear as
     * written.
     */
    public static final int auto_reminder_triggered_param        = 0x7f0e004a;
    public static final int auto_sort_service_items              = 0x7f0e004b;
    public static final int auto_sync_deactivated                = 0x7f0e004c;
    public static final int auto_sync_deactivated_body           = 0x7f0e004d;
    public static final int auto_sync_internet                   = 0x7f0e004e;
    public static final int auto_sync_wifi_only                  = 0x7f0e004f;
    public static final int automatic                            = 0x7f0e0050;
    public static final int available_obd_pid_list               = 0x7f0e0051;
    public static final int available_pro_version                = 0x7f0e0052;
    public static final int average                              = 0x7f0e0053;
    public static final int average_economy_short                = 0x7f0e0054;
    public static final int average_speed                        = 0x7f0e0055;
    public static final int average_speed_short                  = 0x7f0e0056;
    /**
     * avg is offset 0x57, which is 5 × 16 + 7 = 87. average sits at 0x53, four places earlier,
     * with average_economy_short and average_speed between them. Nothing in the values ties a
     * short name to its longer namesake.
     */
    public static final int avg                                  = 0x7f0e0057;
    public static final int avg_acceleration                     = 0x7f0e0058;
    public static final int avg_engine_load                      = 0x7f0e0059;
    public static final int avg_ratio_not_available              = 0x7f0e005a;
    public static final int background                           = 0x7f0e005b;
    public static final int barometric_air_pressure_short        = 0x7f0e005c;
    public static final int best_economy_short                   = 0x7f0e005d;
    public static final int bluetooth                            = 0x7f0e005e;
    public static final int bluetooth_connected                  = 0x7f0e005f;
    public static final int bluetooth_disabled                   = 0x7f0e0060;
    /**
     * Like appbar_scrolling_view_behavior at 0x7f0e0038, this field is only the ID 0x7f0e0061,
     * which is offset 97. Whatever the text names, turning it into an object is the job of the
     * code that reads the text, not of this class.
     */
    public static final int bottom_sheet_behavior                = 0x7f0e0061;
    public static final int bus_init_failed                      = 0x7f0e0062;
    public static final int camera                               = 0x7f0e0063;
    public static final int can_error                            = 0x7f0e0064;
    public static final int cancel                               = 0x7f0e0065;
    public static final int cancel_adding_car                    = 0x7f0e0066;
    /**
     * cancel is 0x65 and cancel_caps is 0x67, with cancel_adding_car between them. No fixed
     * distance links a plain field to its _caps form anywhere in the table. Code that picks one or
     * the other must name both fields.
     */
    public static final int cancel_caps                          = 0x7f0e0067;
    public static final int cancel_creating_fuel_log             = 0x7f0e0068;
    public static final int cannot_checkin_odometer              = 0x7f0e0069;
    public static final int cannot_checkin_odometer_card         = 0x7f0e006a;
    public static final int cannot_edit_odometer                 = 0x7f0e006b;
    public static final int cannot_find_service_item             = 0x7f0e006c;
    public static final int cannot_update_odometer               = 0x7f0e006d;
    /**
     * car is offset 0x6e, which is 6 × 16 + 14 = 110. The car_ fields that follow step on from
     * 0x6f to 0x73 in declaration order.
     */
    public static final int car                                  = 0x7f0e006e;
    public static final int car_photos                           = 0x7f0e006f;
    public static final int car_profile                          = 0x7f0e0070;
    public static final int car_profile_created                  = 0x7f0e0071;
    public static final int car_profile_unit_override_desc       = 0x7f0e0072;
    public static final int car_profile_updated                  = 0x7f0e0073;
    /**
     * First of 31 card_desc_ fields, 0x74 through 0x92. The card_title_ block that follows has
     * only 30 entries, so a card_desc_ field and its card_title_ namesake are not a fixed distance
     * apart. The gap starts at 0x20: break_in goes from 0x74 to 0x94.
     */
    public static final int card_desc_break_in                   = 0x7f0e0074;
    public static final int card_desc_ch_ratio                   = 0x7f0e0075;
    public static final int card_desc_check_lug_nuts             = 0x7f0e0076;
    public static final int card_desc_coolant_temp               = 0x7f0e0077;
    public static final int card_desc_engine_rpm                 = 0x7f0e0078;
    public static final int card_desc_estimated_service_date     = 0x7f0e0079;
    public static final int card_desc_fuel_cost                  = 0x7f0e007a;
    public static final int card_desc_fuel_cost_estimation       = 0x7f0e007b;
    public static final int card_desc_fuel_economy               = 0x7f0e007c;
    public static final int card_desc_fuel_level                 = 0x7f0e007d;
    public static final int card_desc_fuel_trims                 = 0x7f0e007e;
    public static final int card_desc_ignition_timing            = 0x7f0e007f;
    /**
     * No card_title_ field shares this name. From here on the gap to the card_title_ namesake
     * shrinks to 0x1f: card_desc_lateral_g is 0x81 and card_title_lateral_g is 0xa0.
     */
    public static final int card_desc_instant_fuel_economy       = 0x7f0e0080;
    public static final int card_desc_lateral_g                  = 0x7f0e0081;
    public static final int card_desc_latest_status              = 0x7f0e0082;
    public static final int card_desc_maf                        = 0x7f0e0083;
    public static final int card_desc_monthly_status             = 0x7f0e0084;
    public static final int card_desc_obd_status                 = 0x7f0e0085;
    public static final int card_desc_obd_summary                = 0x7f0e0086;
    public static final int card_desc_odometer_evolution         = 0x7f0e0087;
    public static final int card_desc_overall_cost               = 0x7f0e0088;
    /**
     * The second card_desc_ entry with no card_title_ namesake. After it the gap shrinks to 0x1e:
     * card_desc_overall_status is 0x8a against card_title_overall_status at 0xa8, and
     * card_desc_overview is 0x8b against 0xa9.
     */
    public static final int card_desc_overall_stat               = 0x7f0e0089;
    public static final int card_desc_overall_status             = 0x7f0e008a;
    public static final int card_desc_overview                   = 0x7f0e008b;
    public static final int card_desc_real_time_performance      = 0x7f0e008c;
    public static final int card_desc_sensors                    = 0x7f0e008d;
    public static final int card_desc_speedometer                = 0x7f0e008e;
    public static final int card_desc_total_fuel_cost            = 0x7f0e008f;
    public static final int card_desc_unit_price_transition      = 0x7f0e0090;
    public static final int card_desc_voltage                    = 0x7f0e0091;
    public static final int card_desc_warranty                   = 0x7f0e0092;
    /**
     * Sits at 0x93, between the last card_desc_ value 0x92 and the first card_title_ value 0x94. A
     * range test such as id >= 0x7f0e0074 && id <= 0x7f0e00b1 would therefore also catch this
     * field.
     */
    public static final int card_settings_description            = 0x7f0e0093;
    /**
     * First of 30 card_title_ fields, 0x94 through 0xb1. Together with the gaps shown above, this
     * means a title ID cannot be computed from a description ID by one fixed addition.
     */
    public static final int card_title_break_in                  = 0x7f0e0094;
    public static final int card_title_ch_ratio                  = 0x7f0e0095;
    public static final int card_title_check_lug_nuts            = 0x7f0e0096;
    public static final int card_title_coolant_temp              = 0x7f0e0097;
    public static final int card_title_engine_rpm                = 0x7f0e0098;
    public static final int card_title_estimated_service_date    = 0x7f0e0099;
    public static final int card_title_fuel_cost                 = 0x7f0e009a;
    public static final int card_title_fuel_cost_estimation      = 0x7f0e009b;
    public static final int card_title_fuel_economy              = 0x7f0e009c;
    public static final int card_title_fuel_level                = 0x7f0e009d;
    public static final int card_title_fuel_trims                = 0x7f0e009e;
    public static final int card_title_ignition_timing           = 0x7f0e009f;
    public static final int card_title_lateral_g                 = 0x7f0e00a0;
    public static final int card_title_latest_status             = 0x7f0e00a1;
    public static final int card_title_maf                       = 0x7f0e00a2;
    public static final int card_title_monthly_status            = 0x7f0e00a3;
    public static final int card_title_obd_status                = 0x7f0e00a4;
    public static final int card_title_obd_summary               = 0x7f0e00a5;
    public static final int card_title_odometer_evolution        = 0x7f0e00a6;
    public static final int card_title_overall_cost              = 0x7f0e00a7;
    public static final int card_title_overall_status            = 0x7f0e00a8;
    public static final int card_title_overview                  = 0x7f0e00a9;
    /**
     * No card_desc_ field shares this name. This title-only entry pushes the gap back to 0x1f for
     * the fields after it: real_time_performance goes from 0x8c to 0xab, and warranty from 0x92 to
     * 0xb1.
     */
    public static final int card_title_real_time_fuel_economy    = 0x7f0e00aa;
    public static final int card_title_real_time_performance     = 0x7f0e00ab;
    public static final int card_title_sensors                   = 0x7f0e00ac;
    public static final int card_title_speedometer               = 0x7f0e00ad;
    public static final int card_title_total_fuel_cost           = 0x7f0e00ae;
    public static final int card_title_unit_price_transition     = 0x7f0e00af;
    public static final int card_title_voltage                   = 0x7f0e00b0;
    public static final int card_title_warranty                  = 0x7f0e00b1;
    public static final int cards                                = 0x7f0e00b2;
    /**
     * Declared between cards and case_number and numbered 0x7f0e00b3, the value right after cards.
     * The numbering follows declaration order, not the alphabetical order of names. Sorting the
     * fields by name therefore does not sort them by ID.
     */
    public static final int obvaza_benefits                     = 0x7f0e00b3;
    public static final int case_number                          = 0x7f0e00b4;
    public static final int caution                              = 0x7f0e00b5;
    /**
     * Temperature unit labels lie far apart: celsius_caps is 0xb6, fahrenheit_caps is 0x1cb and
     * kelvin_caps is 0x250. Code that picks a label by unit has to map each unit to its field
     * explicitly.
     */
    public static final int celsius_caps                         = 0x7f0e00b6;
    public static final int change                               = 0x7f0e00b7;
    public static final int change_password                      = 0x7f0e00b8;
    public static final int character_counter_pattern            = 0x7f0e00b9;
    public static final int check                                = 0x7f0e00ba;
    public static final int check_in                             = 0x7f0e00bb;
    public static final int check_in_scheduled                   = 0x7f0e00bc;
    public static final int checked_in                           = 0x7f0e00bd;
    /**
     * Six consecutive checked_in_by_ values, from 0xbe for auto_reminder to 0xc3 for trip. An
     * index i from 0 to 5 matches 0x7f0e00be + i only while nothing is declared between them. An
     * explicit array of the six fields keeps working if the table is renumbered.
     */
    public static final int checked_in_by_auto_reminder          = 0x7f0e00be;
    public static final int checked_in_by_fuel_log               = 0x7f0e00bf;
    public static final int checked_in_by_manual_input           = 0x7f0e00c0;
    public static final int checked_in_by_obd                    = 0x7f0e00c1;
    public static final int checked_in_by_service_log            = 0x7f0e00c2;
    public static final int checked_in_by_trip                   = 0x7f0e00c3;
    public static final int checkin_odometer                     = 0x7f0e00c4;
    public static final int circle_radius_multiplier             = 0x7f0e00c5;
    /**
     * The name mixes lower and upper case. Resource names are case-sensitive, so a lookup by name
     * must use circle_radius_multiplier_24HourMode exactly. Its value, 0xc6, sits one above
     * circle_radius_multiplier.
     */
    public static final int circle_radius_multiplier_24HourMode  = 0x7f0e00c6;
    public static final int citation                             = 0x7f0e00c7;
    public static final int city                                 = 0x7f0e00c8;
    public static final int city_high_ratio                      = 0x7f0e00c9;
    public static final int clear_cache                          = 0x7f0e00ca;
    public static final int clear_cache_explain                  = 0x7f0e00cb;
    public static final int clear_cache_label                    = 0x7f0e00cc;
    public static final int close                                = 0x7f0e00cd;
    public static final int cold                                 = 0x7f0e00ce;
    public static final int comment                              = 0x7f0e00cf;
    /**
     * First of eighteen fields whose names begin with common_, running from 0xd0 through 0xe1.
     * Each is only an ID; the texts behind them are fetched with getString like any other.
     */
    public static final int common_google_play_services_enable_button = 0x7f0e00d0;
    public static final int common_google_play_services_enable_text = 0x7f0e00d1;
    public static final int common_google_play_services_enable_title = 0x7f0e00d2;
    public static final int common_google_play_services_install_button = 0x7f0e00d3;
    public static final int common_google_play_services_install_text = 0x7f0e00d4;
    public static final int common_google_play_services_install_title = 0x7f0e00d5;
    public static final int common_google_play_services_notification_channel_name = 0x7f0e00d6;
    public static final int common_google_play_services_notification_ticker = 0x7f0e00d7;
    public static final int common_google_play_services_unknown_issue = 0x7f0e00d8;
    public static final int common_google_play_services_unsupported_text = 0x7f0e00d9;
    public static final int common_google_play_services_update_button = 0x7f0e00da;
    public static final int common_google_play_services_update_text = 0x7f0e00db;
    public static final int common_google_play_services_update_title = 0x7f0e00dc;
    public static final int common_google_play_services_updating_text = 0x7f0e00dd;
    public static final int common_google_play_services_wear_update_text = 0x7f0e00de;
    public static final int common_open_on_phone                 = 0x7f0e00df;
    public static final int common_signin_button_text            = 0x7f0e00e0;
    public static final int common_signin_button_text_long       = 0x7f0e00e1;
    public static final int completed                            = 0x7f0e00e2;
    public static final int conditions_of_use                    = 0x7f0e00e3;
    public static final int conditions_of_use_title              = 0x7f0e00e4;
    public static final int confirmation                         = 0x7f0e00e5;
    public static final int confirmation_delete_this_item        = 0x7f0e00e6;
    /**
     * connect_caps, connected_caps and connecting_caps take 0xe7, 0xe8 and 0xe9. The disconnect_
     * trio at 0x132 to 0x134 is in the same order. In this numbering each disconnect_ field is
     * therefore 0x4b (75) above its counterpart, for example 0x132 − 0xe7.
     */
    public static final int connect_caps                         = 0x7f0e00e7;
    public static final int connected_caps                       = 0x7f0e00e8;
    public static final int connecting_caps                      = 0x7f0e00e9;
    public static final int connection_timeout                   = 0x7f0e00ea;
    public static final int contact                              = 0x7f0e00eb;
    public static final int contact_body                         = 0x7f0e00ec;
    public static final int contact_title                        = 0x7f0e00ed;
    public static final int contact_us_caps                      = 0x7f0e00ee;
    public static final int coolant_temp_short                   = 0x7f0e00ef;
    public static final int cost                                 = 0x7f0e00f0;
    public static final int cost_adapter_label                   = 0x7f0e00f1;
    public static final int cost_cap                             = 0x7f0e00f2;
    public static final int cost_missing                         = 0x7f0e00f3;
    public static final int cost_per_unit_distance               = 0x7f0e00f4;
    public static final int cost_relative                        = 0x7f0e00f5;
    /**
     * Two IDs, 0xf6 and 0xf7. Despite the speed wording, the fields hold no speeds. Any numeric
     * meaning sits in the text, which has to be fetched and parsed before use.
     */
    public static final int cpb_default_rotation_speed           = 0x7f0e00f6;
    public static final int cpb_default_sweep_speed              = 0x7f0e00f7;
    public static final int create_caps                          = 0x7f0e00f8;
    public static final int create_default_reminder_desc         = 0x7f0e00f9;
    public static final int create_log                           = 0x7f0e00fa;
    public static final int create_odometer_update_reminder      = 0x7f0e00fb;
    public static final int create_profile                       = 0x7f0e00fc;
    public static final int create_service_log                   = 0x7f0e00fd;
    public static final int creating_account                     = 0x7f0e00fe;
    /**
     * Offset 0xff, which is 255, the highest value with 00 in the third and fourth hex digits from
     * the right. The next field, currency, is 0x7f0e0100. Printed with %x, both IDs keep eight
     * digits because the upper half 0x7f0e is nonzero, so the carry shows only in the lower
     * digits.
     */
    public static final int creating_account_title               = 0x7f0e00ff;
    public static final int currency                             = 0x7f0e0100;
    public static final int currency_per_distance                = 0x7f0e0101;
    public static final int currency_setting                     = 0x7f0e0102;
    public static final int current                              = 0x7f0e0103;
    public static final int current_status                       = 0x7f0e0104;
    public static final int current_year                         = 0x7f0e0105;
    public static final int custom_periodic_service_log          = 0x7f0e0106;
    public static final int custom_sporadic_service_log          = 0x7f0e0107;
    /**
     * Frequency names are scattered by name order: daily is 0x108, weekly 0x4e3, monthly 0x2b3 and
     * yearly 0x4eb. Ordering options by frequency therefore needs an explicit list of the four
     * fields, not an ID comparison.
     */
    public static final int daily                                = 0x7f0e0108;
    public static final int dashboard_settings_background_type_description = 0x7f0e0109;
    public static final int dashboard_settings_sticky_menu       = 0x7f0e010a;
    public static final int dashboard_settings_swipe_description = 0x7f0e010b;
    public static final int date                                 = 0x7f0e010c;
    public static final int date_formats                         = 0x7f0e010d;
    public static final int date_missing                         = 0x7f0e010e;
    public static final int date_of_violation                    = 0x7f0e010f;
    public static final int date_of_violation_missing            = 0x7f0e0110;
    public static final int date_time_of_occurrence              = 0x7f0e0111;
    public static final int day_of_week_label_typeface           = 0x7f0e0112;
    public static final int day_picker_description               = 0x7f0e0113;
    public static final int days                                 = 0x7f0e0114;
    public static final int days_cap                             = 0x7f0e0115;
    public static final int december                             = 0x7f0e0116;
    /**
     * Holds 0x7f0e0117, a handle only. The text it names is read at run time through getString,
     * and nothing in this class shows or checks that text.
     */
    public static final int default_web_client_id                = 0x7f0e0117;
    public static final int define_smoothprogressbar             = 0x7f0e0118;
    public static final int delete                               = 0x7f0e0119;
    public static final int delete_caps                          = 0x7f0e011a;
    public static final int delete_car_message                   = 0x7f0e011b;
    public static final int delete_gas_desc                      = 0x7f0e011c;
    public static final int delete_gas_log                       = 0x7f0e011d;
    public static final int delete_service_history               = 0x7f0e011e;
    public static final int delete_service_type                  = 0x7f0e011f;
    public static final int delete_this_item                     = 0x7f0e0120;
    public static final int deleted_key                          = 0x7f0e0121;
    public static final int departure                            = 0x7f0e0122;
    /**
     * Offset 0x123, which is 291. The long name does not matter to the value, which is simply one
     * above departure and one below departure_date.
     */
    public static final int departure_cannot_be_earlier_than_arrival = 0x7f0e0123;
    public static final int departure_date                       = 0x7f0e0124;
    public static final int departure_odometer                   = 0x7f0e0125;
    public static final int departure_time                       = 0x7f0e0126;
    public static final int desc_note_tire_offset                = 0x7f0e0127;
    public static final int desc_tire                            = 0x7f0e0128;
    public static final int description                          = 0x7f0e0129;
    public static final int detail                               = 0x7f0e012a;
    public static final int detail_missing                       = 0x7f0e012b;
    public static final int dialog_add_fuel_type                 = 0x7f0e012c;
    public static final int dialog_add_station                   = 0x7f0e012d;
    public static final int dialog_enter_service_type            = 0x7f0e012e;
    public static final int dictionary                           = 0x7f0e012f;
    public static final int disable_this_item                    = 0x7f0e0130;
    public static final int disabled                             = 0x7f0e0131;
    public static final int disconnect_caps                      = 0x7f0e0132;
    public static final int disconnected_caps                    = 0x7f0e0133;
    public static final int disconnecting_caps                   = 0x7f0e0134;
    public static final int displacement                         = 0x7f0e0135;
    public static final int distance                             = 0x7f0e0136;
    public static final int distance_caps                        = 0x7f0e0137;
    public static final int dollars                              = 0x7f0e0138;
    public static final int done                                 = 0x7f0e0139;
    public static final int done_label                           = 0x7f0e013a;
    public static final int driven_distance                      = 0x7f0e013b;
    public static final int dtc_caps                             = 0x7f0e013c;
    public static final int dtc_count_updated                    = 0x7f0e013d;
    public static final int due_date                             = 0x7f0e013e;
    public static final int duration                             = 0x7f0e013f;
    /**
     * economy is offset 0x140, which is 320. The four economy_ fields after it take 0x141 to
     * 0x144, with nothing else in between.
     */
    public static final int economy                               = 0x7f0e0140;
    public static final int economy_caps                         = 0x7f0e0141;
    public static final int economy_graph_faq                    = 0x7f0e0142;
    public static final int economy_over_rpm                     = 0x7f0e0143;
    public static final int economy_short                        = 0x7f0e0144;
    public static final int edit                                 = 0x7f0e0145;
    public static final int edit_interval_mileage                = 0x7f0e0146;
    public static final int edit_interval_time                   = 0x7f0e0147;
    public static final int edit_odometer                        = 0x7f0e0148;
    public static final int edit_odometer_car_checkin            = 0x7f0e0149;
    public static final int edit_odometer_car_profile            = 0x7f0e014a;
    /**
     * First of 34 edit_title_ fields, 0x14b through 0x16c. They run in name order, so a new
     * edit_title_ entry placed among them would move the value of every field after it.
     */
    public static final int edit_title_alert_speed               = 0x7f0e014b;
    public static final int edit_title_bluetooth                 = 0x7f0e014c;
    public static final int edit_title_car_name                  = 0x7f0e014d;
    public static final int edit_title_city_mpg                  = 0x7f0e014e;
    public static final int edit_title_daily_distance            = 0x7f0e014f;
    public static final int edit_title_distance_unit             = 0x7f0e0150;
    public static final int edit_title_fuel_economy_unit         = 0x7f0e0151;
    public static final int edit_title_gas_tank                  = 0x7f0e0152;
    public static final int edit_title_gas_type                  = 0x7f0e0153;
    public static final int edit_title_high_mpg                  = 0x7f0e0154;
    public static final int edit_title_ip_address                = 0x7f0e0155;
    public static final int edit_title_manufacturer              = 0x7f0e0156;
    public static final int edit_title_model                     = 0x7f0e0157;
    public static final int edit_title_obd_afr                   = 0x7f0e0158;
    public static final int edit_title_obd_compound_pid          = 0x7f0e0159;
    public static final int edit_title_obd_connection_type       = 0x7f0e015a;
    public static final int edit_title_obd_delay_between_commands = 0x7f0e015b;
    public static final int edit_title_obd_enabled               = 0x7f0e015c;
    public static final int edit_title_obd_gps_speed             = 0x7f0e015d;
    public static final int edit_title_obd_manage_data           = 0x7f0e015e;
    public static final int edit_title_obd_pre_execution_delay   = 0x7f0e015f;
    public static final int edit_title_obd_protocol              = 0x7f0e0160;
    public static final int edit_title_obd_terminate_on_zero     = 0x7f0e0161;
    public static final int edit_title_odometer                  = 0x7f0e0162;
    public static final int edit_title_odometer_notification_enabled = 0x7f0e0163;
    public static final int edit_title_odometer_notification_time = 0x7f0e0164;
    /**
     * edit_title_shift_1, _2 and _3 are 0x165, 0x166 and 0x167. In this numbering
     * edit_title_shift_n equals edit_title_shift_1 + (n − 1). That holds only while the three stay
     * adjacent.
     */
    public static final int edit_title_shift_1                   = 0x7f0e0165;
    public static final int edit_title_shift_2                   = 0x7f0e0166;
    public static final int edit_title_shift_3                   = 0x7f0e0167;
    public static final int edit_title_temperature               = 0x7f0e0168;
    public static final int edit_title_transmission              = 0x7f0e0169;
    public static final int edit_title_type                      = 0x7f0e016a;
    public static final int edit_title_volume_unit               = 0x7f0e016b;
    public static final int edit_title_year                      = 0x7f0e016c;
    public static final int email                                = 0x7f0e016d;
    public static final int email_already_exists                 = 0x7f0e016e;
    public static final int email_hint                           = 0x7f0e016f;
    public static final int email_purpose                        = 0x7f0e0170;
    public static final int enable_obd2_feature                  = 0x7f0e0171;
    public static final int enable_obd_features                  = 0x7f0e0172;
    public static final int enable_obd_via_car_profile           = 0x7f0e0173;
    public static final int enabled                              = 0x7f0e0174;
    public static final int engine_check_light_on                = 0x7f0e0175;
    public static final int engine_load                          = 0x7f0e0176;
    public static final int engine_load_over_time                = 0x7f0e0177;
    public static final int engine_runtime                       = 0x7f0e0178;
    public static final int enter_car_name                       = 0x7f0e0179;
    public static final int enter_car_type                       = 0x7f0e017a;
    public static final int enter_city_mpg                       = 0x7f0e017b;
    public static final int enter_cost                           = 0x7f0e017c;
    public static final int enter_fuel_quantity                  = 0x7f0e017d;
    public static final int enter_high_mpg                       = 0x7f0e017e;
    public static final int enter_manufacturer                   = 0x7f0e017f;
    public static final int enter_mileage                        = 0x7f0e0180;
    public static final int enter_model                          = 0x7f0e0181;
    public static final int enter_service_type                   = 0x7f0e0182;
    public static final int enter_title                          = 0x7f0e0183;
    public static final int enter_total_cost                     = 0x7f0e0184;
    public static final int enter_unit_price                     = 0x7f0e0185;
    public static final int enter_vin                            = 0x7f0e0186;
    public static final int enter_year                           = 0x7f0e0187;
    public static final int enter_your_email_address             = 0x7f0e0188;
    /**
     * error is 0x189 and opens 38 consecutive values through 0x1ae; the 37 fields after it all
     * start with error_. A value inside 0x7f0e0189..0x7f0e01ae is one of these fields. Other
     * error-like fields, such as error_occurred's neighbours outside the range and
     * invalid_data_found at 0x233, fall outside it.
     */
    public static final int error                                = 0x7f0e0189;
    public static final int error_bluetooth_disabled             = 0x7f0e018a;
    public static final int error_cannot_add_gas_for_previously_owned_car = 0x7f0e018b;
    public static final int error_cannot_update_while_obd_connected = 0x7f0e018c;
    public static final int error_different_password             = 0x7f0e018d;
    public static final int error_disconnect_obd                 = 0x7f0e018e;
    public static final int error_enter_email                    = 0x7f0e018f;
    public static final int error_enter_password                 = 0x7f0e0190;
    public static final int error_enter_username                 = 0x7f0e0191;
    public static final int error_failed_to_deliver_email        = 0x7f0e0192;
    public static final int error_failed_to_reset_password       = 0x7f0e0193;
    public static final int error_fill_out_all_blanks            = 0x7f0e0194;
    public static final int error_invalid_email                  = 0x7f0e0195;
    public static final int error_invalid_username               = 0x7f0e0196;
    public static final int error_login_message                  = 0x7f0e0197;
    public static final int error_login_required                 = 0x7f0e0198;
    public static final int error_no_intent_found                = 0x7f0e0199;
    public static final int error_no_network_message             = 0x7f0e019a;
    public static final int error_no_server_response_message     = 0x7f0e019b;
    public static final int error_obd_config_missing             = 0x7f0e019c;
    public static final int error_obd_disabled                   = 0x7f0e019d;
    public static final int error_obd_disconnected               = 0x7f0e019e;
    public static final int error_occurred                       = 0x7f0e019f;
    public static final int error_on_activity_result             = 0x7f0e01a0;
    public static final int error_password_contain_space         = 0x7f0e01a1;
    public static final int error_reenter_password               = 0x7f0e01a2;
    public static final int error_registration_failed            = 0x7f0e01a3;
    public static final int error_reset_password_no_match        = 0x7f0e01a4;
    public static final int error_service_item_not_found         = 0x7f0e01a5;
    public static final int error_service_type_exists            = 0x7f0e01a6;
    public static final int error_short_password                 = 0x7f0e01a7;
    public static final int error_system_component_missing       = 0x7f0e01a8;
    public static final int error_title_exists                   = 0x7f0e01a9;
    public static final int error_too_long_text_for_location     = 0x7f0e01aa;
    public static final int error_too_long_text_for_note         = 0x7f0e01ab;
    public static final int error_too_short_username             = 0x7f0e01ac;
    public static final int error_unauthorized                   = 0x7f0e01ad;
    /**
     * Offset 0x1ae, the last error_ field. It is distinct from error_occurred at 0x19f and from
     * unstable_connection_error at 0x4ab. Code that groups errors by ID cannot rely on all error
     * texts sharing one range.
     */
    public static final int error_unexpected_error               = 0x7f0e01ae;
    public static final int est_expiration_date_colon            = 0x7f0e01af;
    public static final int estimate_service_due_by_mileage      = 0x7f0e01b0;
    public static final int estimate_service_due_by_time         = 0x7f0e01b1;
    public static final int estimated_distance                   = 0x7f0e01b2;
    public static final int estimated_fuel_cost_a_day            = 0x7f0e01b3;
    public static final int estimated_fuel_rate                  = 0x7f0e01b4;
    public static final int estimated_range                      = 0x7f0e01b5;
    public static final int estimated_service_due                = 0x7f0e01b6;
    public static final int estimated_service_due_by_mileage     = 0x7f0e01b7;
    public static final int estimated_service_due_by_time        = 0x7f0e01b8;
    public static final int example_by_mileage                   = 0x7f0e01b9;
    public static final int example_by_time                      = 0x7f0e01ba;
    public static final int example_label                        = 0x7f0e01bb;
    /**
     * Offset 0x1bc, which is 444. It sits between example_label and expense, consistent with name
     * order at this point in the table.
     */
    public static final int exit_obvaza                         = 0x7f0e01bc;
    public static final int expense                              = 0x7f0e01bd;
    /**
     * Another _param name at 0x1be; expires_at_param follows at 0x1c2. Whether either text takes
     * arguments is decided by the text, not by the field. Pass arguments through getString(id,
     * args...) when the text expects them.
     */
    public static final int expired_at_param                     = 0x7f0e01be;
    public static final int expired_by_mileage                   = 0x7f0e01bf;
    public static final int expired_by_mileage_and_time          = 0x7f0e01c0;
    public static final int expired_by_time                      = 0x7f0e01c1;
    public static final int expires_at_param                     = 0x7f0e01c2;
    public static final int export_auto_desc                     = 0x7f0e01c3;
    public static final int export_caps                          = 0x7f0e01c4;
    public static final int export_desc                          = 0x7f0e01c5;
    public static final int export_instruction                   = 0x7f0e01c6;
    /**
     * export_logs_to_csv is 0x1c7, inside the export_ run from export_auto_desc at 0x1c3 to
     * export_option_us_desc at 0x1c9. exporting comes right after it at 0x1ca.
     */
    public static final int export_logs_to_csv                   = 0x7f0e01c7;
    public static final int export_option_current_desc           = 0x7f0e01c8;
    public static final int export_option_us_desc                = 0x7f0e01c9;
    public static final int exporting                            = 0x7f0e01ca;
    public static final int fahrenheit_caps                      = 0x7f0e01cb;
    public static final int failed                               = 0x7f0e01cc;
    public static final int failed_to_connect_to_google_play     = 0x7f0e01cd;
    public static final int failed_to_connect_to_google_play_desc = 0x7f0e01ce;
    public static final int failed_to_detect_location            = 0x7f0e01cf;
    public static final int failed_to_save_attachment            = 0x7f0e01d0;
    public static final int failed_to_sync_attachments           = 0x7f0e01d1;
    public static final int failed_to_sync_data                  = 0x7f0e01d2;
    public static final int fb_error                             = 0x7f0e01d3;
    public static final int february                             = 0x7f0e01d4;
    public static final int field_prepopulation                  = 0x7f0e01d5;
    public static final int fill_status_instruction              = 0x7f0e01d6;
    public static final int filter_by_types                      = 0x7f0e01d7;
    public static final int fine                                 = 0x7f0e01d8;
    /**
     * Holds 0x7f0e01d9, an ID only. Whatever text the resource table holds for this name is
     * fetched with getString when needed. The field's value says nothing about that text.
     */
    public static final int firebase_database_url                = 0x7f0e01d9;
    public static final int forgot_info                          = 0x7f0e01da;
    public static final int forgot_password                      = 0x7f0e01db;
    public static final int forgot_username                      = 0x7f0e01dc;
    public static final int friday                               = 0x7f0e01dd;
    public static final int fuel_cost                            = 0x7f0e01de;
    public static final int fuel_economy_base_rating             = 0x7f0e01df;
    public static final int fuel_economy_baseline                = 0x7f0e01e0;
    public static final int fuel_input_method                    = 0x7f0e01e1;
    public static final int fuel_input_method_desc               = 0x7f0e01e2;
    public static final int fuel_log                             = 0x7f0e01e3;
    public static final int fuel_qty                             = 0x7f0e01e4;
    public static final int fuel_refill_detected_param           = 0x7f0e01e5;
    public static final int full_tank                            = 0x7f0e01e6;
    /**
     * gallon_caps is 0x1e8 and gallon_us_caps is 0x1e9, while liter_caps is 0x267. Volume unit
     * labels, like the others, are not grouped by their values.
     */
    public static final int gallery                              = 0x7f0e01e7;
    public static final int gallon_caps                          = 0x7f0e01e8;
    public static final int gallon_us_caps                       = 0x7f0e01e9;
    public static final int gas                                  = 0x7f0e01ea;
    public static final int gas_economy_option                   = 0x7f0e01eb;
    public static final int gas_log_created                      = 0x7f0e01ec;
    public static final int gauges_caps                          = 0x7f0e01ed;
    /**
     * The name mixes case, so a lookup by name must use gcm_defaultSenderId exactly. Its value is
     * 0x1ee, which is 494.
     */
    public static final int gcm_defaultSenderId                  = 0x7f0e01ee;
    public static final int general                              = 0x7f0e01ef;
    public static final int generate                             = 0x7f0e01f0;
    public static final int get_pro_version                      = 0x7f0e01f1;
    public static final int go_tester                            = 0x7f0e01f2;
    public static final int go_tester_desc                       = 0x7f0e01f3;
    /**
     * google_api_key, google_app_id, google_crash_reporting_api_key and google_storage_bucket hold
     * IDs 0x1f4 to 0x1f6 and 0x1fa. The texts behind them are read with getString at run time;
     * nothing about those texts can be checked from these values.
     */
    public static final int google_api_key                       = 0x7f0e01f4;
    public static final int google_app_id                        = 0x7f0e01f5;
    public static final int google_crash_reporting_api_key       = 0x7f0e01f6;
    public static final int google_plus_community                = 0x7f0e01f7;
    public static final int google_plus_community_desc           = 0x7f0e01f8;
    public static final int google_plus_community_go             = 0x7f0e01f9;
    public static final int google_storage_bucket                = 0x7f0e01fa;
    public static final int got_it                               = 0x7f0e01fb;
    public static final int grant_permissions_to_proceed         = 0x7f0e01fc;
    public static final int graph_caps                           = 0x7f0e01fd;
    public static final int group_items_desc                     = 0x7f0e01fe;
    /**
     * Offset 0x1ff; the next field, header_cost, is 0x7f0e0200. The lower half carries from 01ff
     * to 0200 exactly as it did at 00ff to 0100.
     */
    public static final int having_issues_desc                   = 0x7f0e01ff;
    /**
     * First of fifteen header_ fields, 0x200 through 0x20e. header_unit_price is 0x20c and
     * header_unit_price_avg is 0x20d. A plain field and its _avg variant happen to be adjacent
     * here, but nothing in the table requires it.
     */
    public static final int header_cost                          = 0x7f0e0200;
    public static final int header_date_range                    = 0x7f0e0201;
    public static final int header_date_time                     = 0x7f0e0202;
    public static final int header_fill_status                   = 0x7f0e0203;
    public static final int header_gas_type                      = 0x7f0e0204;
    public static final int header_location                      = 0x7f0e0205;
    public static final int header_note                          = 0x7f0e0206;
    public static final int header_odometer                      = 0x7f0e0207;
    public static final int header_option                        = 0x7f0e0208;
    public static final int header_options                       = 0x7f0e0209;
    public static final int header_station                       = 0x7f0e020a;
    public static final int header_total_cost                    = 0x7f0e020b;
    public static final int header_unit_price                    = 0x7f0e020c;
    public static final int header_unit_price_avg                = 0x7f0e020d;
    public static final int header_volume                        = 0x7f0e020e;
    public static final int healthy_voltage                      = 0x7f0e020f;
    /**
     * high is 0x210 and highest is 0x211; low is 0x27b and lowest is 0x27c. Each pair is adjacent,
     * but the distance between the pairs, 0x6b, comes only from how many names sort between them.
     */
    public static final int high                                 = 0x7f0e0210;
    public static final int highest                              = 0x7f0e0211;
    public static final int history                              = 0x7f0e0212;
    public static final int horse_power                          = 0x7f0e0213;
    public static final int hot                                  = 0x7f0e0214;
    public static final int hour_picker_description              = 0x7f0e0215;
    public static final int how_periodic_service_work            = 0x7f0e0216;
    public static final int ignore                               = 0x7f0e0217;
    public static final int import_date_instruction              = 0x7f0e0218;
    public static final int import_from_csv                      = 0x7f0e0219;
    public static final int import_gas_instruction               = 0x7f0e021a;
    public static final int import_gas_optional_keys             = 0x7f0e021b;
    public static final int import_gas_required_keys             = 0x7f0e021c;
    public static final int import_repair_instruction            = 0x7f0e021d;
    public static final int import_repair_keys                   = 0x7f0e021e;
    public static final int import_str                           = 0x7f0e021f;
    public static final int import_tips                          = 0x7f0e0220;
    public static final int import_unit_instruction              = 0x7f0e0221;
    public static final int in_progress                          = 0x7f0e0222;
    public static final int inactive                             = 0x7f0e0223;
    public static final int information                          = 0x7f0e0224;
    public static final int input                                = 0x7f0e0225;
    public static final int inspection                           = 0x7f0e0226;
    public static final int inspection_notification_param        = 0x7f0e0227;
    public static final int instruction_tire_offset              = 0x7f0e0228;
    /**
     * intake_air_temp is 0x229 and intake_air_temperature is 0x22a. They are different fields with
     * different IDs even though the names overlap. Picking the wrong one compiles and returns a
     * different text.
     */
    public static final int intake_air_temp                      = 0x7f0e0229;
    public static final int intake_air_temperature               = 0x7f0e022a;
    public static final int intake_air_temperature_desc          = 0x7f0e022b;
    public static final int intake_air_temperature_short         = 0x7f0e022c;
    public static final int interval                             = 0x7f0e022d;
    /**
     * First of 28 invalid_ fields, 0x22e through 0x249. Like every group here, the range depends
     * on name order. A new field sorted inside it would push every later value up by one.
     */
    public static final int invalid_arrival_odometer             = 0x7f0e022e;
    public static final int invalid_car_manufacturer             = 0x7f0e022f;
    public static final int invalid_car_name                     = 0x7f0e0230;
    public static final int invalid_city_economy                 = 0x7f0e0231;
    public static final int invalid_cost_value                   = 0x7f0e0232;
    public static final int invalid_data_found                   = 0x7f0e0233;
    public static final int invalid_economy_value                = 0x7f0e0234;
    public static final int invalid_fuel_type                    = 0x7f0e0235;
    public static final int invalid_fuel_volume                  = 0x7f0e0236;
    public static final int invalid_highway_economy              = 0x7f0e0237;
    public static final int invalid_input                        = 0x7f0e0238;
    public static final int invalid_interval                     = 0x7f0e0239;
    public static final int invalid_mileage                      = 0x7f0e023a;
    public static final int invalid_mileage_date_match           = 0x7f0e023b;
    public static final int invalid_model                        = 0x7f0e023c;
    public static final int invalid_note_link                    = 0x7f0e023d;
    public static final int invalid_obd_delay                    = 0x7f0e023e;
    public static final int invalid_period                       = 0x7f0e023f;
    public static final int invalid_rate                         = 0x7f0e0240;
    public static final int invalid_reminder_date                = 0x7f0e0241;
    public static final int invalid_reminder_time                = 0x7f0e0242;
    public static final int invalid_service_type                 = 0x7f0e0243;
    public static final int invalid_trigger_date_time            = 0x7f0e0244;
    public static final int invalid_type                         = 0x7f0e0245;
    public static final int invalid_unit_price                   = 0x7f0e0246;
    public static final int invalid_user_credentials             = 0x7f0e0247;
    public static final int invalid_vin_number                   = 0x7f0e0248;
    public static final int invalid_year                         = 0x7f0e0249;
    public static final int item_is_selected                     = 0x7f0e024a;
    /**
     * january is 0x24b, which is 587. Month strings indexed from zero cannot be reached by adding
     * to this value, since february is 0x1d4 and march is 0x285.
     */
    public static final int january                              = 0x7f0e024b;
    public static final int july                                 = 0x7f0e024c;
    public static final int june                                 = 0x7f0e024d;
    public static final int keep_screen_on                       = 0x7f0e024e;
    public static final int keep_screen_on_desc                  = 0x7f0e024f;
    public static final int kelvin_caps                          = 0x7f0e0250;
    /**
     * kilometer is 0x251, and km_caps, kpg_caps and kpl_caps follow at 0x252 to 0x254. mile is
     * 0x2a7 and mi_caps is 0x2a6. A field's position relative to its unit family follows only name
     * order.
     */
    public static final int kilometer                            = 0x7f0e0251;
    public static final int km_caps                              = 0x7f0e0252;
    public static final int kpg_caps                             = 0x7f0e0253;
    public static final int kpl_caps                             = 0x7f0e0254;
    public static final int last_service                         = 0x7f0e0255;
    public static final int latest                               = 0x7f0e0256;
    public static final int latest_eco_caps                      = 0x7f0e0257;
    public static final int latest_economy                       = 0x7f0e0258;
    public static final int latest_economy_title                 = 0x7f0e0259;
    public static final int latest_trip_caps                     = 0x7f0e025a;
    public static final int lean                                 = 0x7f0e025b;
    /**
     * First of nine library_smoothprogressbar_ fields, 0x25c through 0x264. Some of the names mix
     * case, for example authorWebsite and isOpenSource, so lookups by name must match that case
     * exactly.
     */
    public static final int library_smoothprogressbar_author     = 0x7f0e025c;
    public static final int library_smoothprogressbar_authorWebsite = 0x7f0e025d;
    public static final int library_smoothprogressbar_isOpenSource = 0x7f0e025e;
    public static final int library_smoothprogressbar_libraryDescription = 0x7f0e025f;
    public static final int library_smoothprogressbar_libraryName = 0x7f0e0260;
    public static final int library_smoothprogressbar_libraryVersion = 0x7f0e0261;
    public static final int library_smoothprogressbar_libraryWebsite = 0x7f0e0262;
    public static final int library_smoothprogressbar_licenseId   = 0x7f0e0263;
    public static final int library_smoothprogressbar_repositoryLink = 0x7f0e0264;
    public static final int license_plate                        = 0x7f0e0265;
    public static final int link_note                            = 0x7f0e0266;
    public static final int liter_caps                           = 0x7f0e0267;
    public static final int location                             = 0x7f0e0268;
    public static final int location_saved_desc                   = 0x7f0e0269;
    public static final int locked                               = 0x7f0e026a;
    public static final int log_submit_tip                       = 0x7f0e026b;
    public static final int logging_in                           = 0x7f0e026c;
    public static final int login                                = 0x7f0e026d;
    public static final int login_required                       = 0x7f0e026e;
    public static final int login_signup                         = 0x7f0e026f;
    public static final int login_success                        = 0x7f0e0270;
    public static final int login_to_your_account                = 0x7f0e0271;
    public static final int logout_button                        = 0x7f0e0272;
    public static final int logout_desc                          = 0x7f0e0273;
    public static final int logout_description                   = 0x7f0e0274;
    public static final int logout_title                         = 0x7f0e0275;
    public static final int long_press_car_profile               = 0x7f0e0276;
    public static final int long_press_for_more_actions          = 0x7f0e0277;
    /**
     * long_term_fuel_trim_bank_one_short and bank_two_short are 0x278 and 0x279. Their short_term_
     * counterparts are 0x400 and 0x401, so in this numbering each short_term_ field sits 0x188
     * (392) above its long_term_ namesake.
     */
    public static final int long_term_fuel_trim_bank_one_short   = 0x7f0e0278;
    public static final int long_term_fuel_trim_bank_two_short   = 0x7f0e0279;
    public static final int longest_distance_between_fill_ups    = 0x7f0e027a;
    public static final int low                                  = 0x7f0e027b;
    public static final int lowest                               = 0x7f0e027c;
    public static final int lowest_afr                           = 0x7f0e027d;
    public static final int lowest_afr_over_rpm                  = 0x7f0e027e;
    /**
     * lp100k_caps is 0x27f and lp10k_caps is 0x280. In name order the 0 of "100k" sorts before the
     * k of "10k", which is why the larger number comes first.
     */
    public static final int lp100k_caps                          = 0x7f0e027f;
    public static final int lp10k_caps                           = 0x7f0e0280;
    public static final int make_this_service_periodic           = 0x7f0e0281;
    public static final int make_this_service_sporadic           = 0x7f0e0282;
    public static final int manual                               = 0x7f0e0283;
    public static final int maps_not_supported                   = 0x7f0e0284;
    public static final int march                                = 0x7f0e0285;
    public static final int mass_air_flow                        = 0x7f0e0286;
    public static final int mass_air_flow_desc                   = 0x7f0e0287;
    public static final int mass_air_flow_short                  = 0x7f0e0288;
    public static final int max_coolant_temperature              = 0x7f0e0289;
    public static final int max_intake_air_temperature           = 0x7f0e028a;
    public static final int max_mass_air_flow                    = 0x7f0e028b;
    public static final int max_rpm                              = 0x7f0e028c;
    public static final int max_rpm_caps                         = 0x7f0e028d;
    public static final int may                                  = 0x7f0e028e;
    public static final int measure                              = 0x7f0e028f;
    /**
     * menu is 0x290, and fifteen menu_ fields follow at 0x291 to 0x29f. The run ends with
     * menu_shops, and message takes 0x2a0.
     */
    public static final int menu                                 = 0x7f0e0290;
    public static final int menu_community                        = 0x7f0e0291;
    public static final int menu_gas                             = 0x7f0e0292;
    public static final int menu_my_locations                    = 0x7f0e0293;
    public static final int menu_mycars                          = 0x7f0e0294;
    public static final int menu_note                            = 0x7f0e0295;
    public static final int menu_obd_data                        = 0x7f0e0296;
    public static final int menu_refresh                         = 0x7f0e0297;
    public static final int menu_reminder                        = 0x7f0e0298;
    public static final int menu_scan_dtc_code                   = 0x7f0e0299;
    public static final int menu_search                          = 0x7f0e029a;
    public static final int menu_select_car                      = 0x7f0e029b;
    public static final int menu_service                         = 0x7f0e029c;
    public static final int menu_setting                         = 0x7f0e029d;
    public static final int menu_share                           = 0x7f0e029e;
    public static final int menu_shops                           = 0x7f0e029f;
    public static final int message                              = 0x7f0e02a0;
    public static final int message_check_lug_nuts               = 0x7f0e02a1;
    public static final int meter_per_sec                        = 0x7f0e02a2;
    /**
     * method_unit_price_cost, method_unit_price_volume and method_volume_cost take 0x2a3, 0x2a4
     * and 0x2a5. As three adjacent constants, they can serve as the cases of one switch with no
     * value clash.
     */
    public static final int method_unit_price_cost               = 0x7f0e02a3;
    public static final int method_unit_price_volume             = 0x7f0e02a4;
    public static final int method_volume_cost                   = 0x7f0e02a5;
    public static final int mi_caps                              = 0x7f0e02a6;
    public static final int mile                                 = 0x7f0e02a7;
    public static final int mileage                              = 0x7f0e02a8;
    public static final int mileage_caps                         = 0x7f0e02a9;
    public static final int mileage_since_last_service           = 0x7f0e02aa;
    public static final int min_coolant_temperature              = 0x7f0e02ab;
    public static final int minute_picker_description            = 0x7f0e02ac;
    public static final int missed_log                           = 0x7f0e02ad;
    public static final int missed_previous_log                  = 0x7f0e02ae;
    public static final int missed_previous_log_message          = 0x7f0e02af;
    /**
     * Weekday names are scattered by name order: monday 0x2b0, tuesday 0x496, wednesday 0x4e2,
     * thursday 0x43b, friday 0x1dd, saturday 0x39f, sunday 0x420. A weekday index has to go
     * through an explicit array of these seven fields.
     */
    public static final int monday                               = 0x7f0e02b0;
    public static final int money_spent                          = 0x7f0e02b1;
    public static final int month_cap                            = 0x7f0e02b2;
    public static final int monthly                              = 0x7f0e02b3;
    public static final int months                               = 0x7f0e02b4;
    public static final int mpg_caps                             = 0x7f0e02b5;
    public static final int mpl_caps                             = 0x7f0e02b6;
    public static final int my_car_tips                          = 0x7f0e02b7;
    public static final int need_attention                       = 0x7f0e02b8;
    public static final int new_account                          = 0x7f0e02b9;
    public static final int next                                 = 0x7f0e02ba;
    public static final int next_inspection_by_mileage           = 0x7f0e02bb;
    public static final int next_inspection_by_time              = 0x7f0e02bc;
    /**
     * no is 0x2bd, ok is 0x2fd and yes is 0x4ed. Dialog button texts are found by name, not by any
     * numeric relation between these values.
     */
    public static final int no                                   = 0x7f0e02bd;
    public static final int no_camera_app_available              = 0x7f0e02be;
    public static final int no_car_card_desc                     = 0x7f0e02bf;
    public static final int no_error_found                       = 0x7f0e02c0;
    public static final int no_issues                            = 0x7f0e02c1;
    public static final int no_items_found                       = 0x7f0e02c2;
    public static final int no_logs_available                    = 0x7f0e02c3;
    public static final int no_network_available                 = 0x7f0e02c4;
    public static final int no_options_available                 = 0x7f0e02c5;
    public static final int no_refuel_records                    = 0x7f0e02c6;
    public static final int no_registered_cars                   = 0x7f0e02c7;
    public static final int no_reminders                         = 0x7f0e02c8;
    public static final int no_selected_car                      = 0x7f0e02c9;
    public static final int no_service_history                   = 0x7f0e02ca;
    public static final int no_service_selected                  = 0x7f0e02cb;
    public static final int no_trouble_code                      = 0x7f0e02cc;
    public static final int not_available_data                   = 0x7f0e02cd;
    public static final int not_available_long                   = 0x7f0e02ce;
    public static final int not_available_short                  = 0x7f0e02cf;
    public static final int not_specified                        = 0x7f0e02d0;
    public static final int not_supported                        = 0x7f0e02d1;
    public static final int note                                 = 0x7f0e02d2;
    public static final int note_auto_commit_obd2_message        = 0x7f0e02d3;
    public static final int note_caps                            = 0x7f0e02d4;
    public static final int note_created                         = 0x7f0e02d5;
    public static final int notification                         = 0x7f0e02d6;
    public static final int november                             = 0x7f0e02d7;
    public static final int number_of_dtc_detected               = 0x7f0e02d8;
    public static final int number_of_items                      = 0x7f0e02d9;
    /**
     * numbers_radius_multiplier_inner, _normal and _outer take 0x2da to 0x2dc.
     * text_size_multiplier_ in the same inner, normal, outer order takes 0x433 to 0x435. So each
     * text_size field is 0x159 (345) above its numbers_radius namesake in this numbering.
     */
    public static final int numbers_radius_multiplier_inner      = 0x7f0e02da;
    public static final int numbers_radius_multiplier_normal     = 0x7f0e02db;
    public static final int numbers_radius_multiplier_outer      = 0x7f0e02dc;
    public static final int obd2_enable_confirmation             = 0x7f0e02dd;
    public static final int obd2_service_running                 = 0x7f0e02de;
    public static final int obd2_service_stopped                 = 0x7f0e02df;
    /**
     * The digits in the obd_2_ names do not appear in the values. obd_2_00 is 0x2e0, and each
     * later obd_2_ field adds one, up to obd_2_700_800 at 0x2e6.
     */
    public static final int obd_2_00                             = 0x7f0e02e0;
    public static final int obd_2_200                            = 0x7f0e02e1;
    public static final int obd_2_300                            = 0x7f0e02e2;
    public static final int obd_2_400                            = 0x7f0e02e3;
    public static final int obd_2_500                            = 0x7f0e02e4;
    public static final int obd_2_600                            = 0x7f0e02e5;
    public static final int obd_2_700_800                        = 0x7f0e02e6;
    public static final int obd_command_delay                    = 0x7f0e02e7;
    public static final int obd_data                             = 0x7f0e02e8;
    public static final int obd_fields                           = 0x7f0e02e9;
    /**
     * obd_manage_data_option_1 to _6 are 0x2ea to 0x2ef. In this numbering option_n equals
     * option_1 + (n − 1); for example option_4 is 0x2ea + 3 = 0x2ed. Code that relies on that sum
     * breaks if a field is declared among the six.
     */
    public static final int obd_manage_data_option_1             = 0x7f0e02ea;
    public static final int obd_manage_data_option_2             = 0x7f0e02eb;
    public static final int obd_manage_data_option_3             = 0x7f0e02ec;
    public static final int obd_manage_data_option_4             = 0x7f0e02ed;
    public static final int obd_manage_data_option_5             = 0x7f0e02ee;
    public static final int obd_manage_data_option_6             = 0x7f0e02ef;
    public static final int obd_overall_statistics                = 0x7f0e02f0;
    public static final int october                              = 0x7f0e02f1;
    public static final int odometer                             = 0x7f0e02f2;
    public static final int odometer_caps                        = 0x7f0e02f3;
    public static final int odometer_daily_update                = 0x7f0e02f4;
    public static final int odometer_date_validation             = 0x7f0e02f5;
    public static final int odometer_date_validation_desc        = 0x7f0e02f6;
    public static final int odometer_range_title                 = 0x7f0e02f7;
    public static final int odometer_update                      = 0x7f0e02f8;
    /**
     * off is 0x2f9 and on is 0x2fe; oil_level and ok lie between them. A boolean switch between
     * the two labels has to name both fields rather than add an offset.
     */
    public static final int off                                  = 0x7f0e02f9;
    public static final int offense                              = 0x7f0e02fa;
    public static final int offense_missing                      = 0x7f0e02fb;
    public static final int oil_level                            = 0x7f0e02fc;
    public static final int ok                                   = 0x7f0e02fd;
    public static final int on                                   = 0x7f0e02fe;
    /**
     * Offset 0x2ff, one below oops at 0x7f0e0300. This is the third carry in the lower half, after
     * 00ff to 0100 and 01ff to 0200.
     */
    public static final int on_average_you_drive_param_param_a_day = 0x7f0e02ff;
    public static final int oops                                 = 0x7f0e0300;
    public static final int open_menu_to_register_car            = 0x7f0e0301;
    public static final int operation_blocked                    = 0x7f0e0302;
    public static final int opt_in_beta                          = 0x7f0e0303;
    public static final int option_add_to_service_list           = 0x7f0e0304;
    public static final int option_estimate_service_mileage      = 0x7f0e0305;
    public static final int option_estimate_service_time         = 0x7f0e0306;
    public static final int optional                             = 0x7f0e0307;
    public static final int optional_fields                      = 0x7f0e0308;
    public static final int optional_fields_desc                 = 0x7f0e0309;
    public static final int optional_keys                        = 0x7f0e030a;
    public static final int or                                   = 0x7f0e030b;
    public static final int other_cost                           = 0x7f0e030c;
    public static final int others                               = 0x7f0e030d;
    public static final int output_obd2_data_to_file             = 0x7f0e030e;
    public static final int overall                              = 0x7f0e030f;
    public static final int overall_economy                      = 0x7f0e0310;
    public static final int overview                             = 0x7f0e0311;
    public static final int ownership                            = 0x7f0e0312;
    public static final int panel_title_total_mileage            = 0x7f0e0313;
    public static final int parking_caps                         = 0x7f0e0314;
    public static final int parking_hint                         = 0x7f0e0315;
    public static final int partial_fill                         = 0x7f0e0316;
    public static final int password_current                     = 0x7f0e0317;
    public static final int password_hint                        = 0x7f0e0318;
    public static final int password_new                         = 0x7f0e0319;
    public static final int password_reenter                     = 0x7f0e031a;
    public static final int password_requirement                 = 0x7f0e031b;
    public static final int password_reset                       = 0x7f0e031c;
    public static final int password_toggle_content_description  = 0x7f0e031d;
    public static final int password_updated                     = 0x7f0e031e;
    public static final int past_12_months                       = 0x7f0e031f;
    /**
     * Four path_password_ fields take 0x320 to 0x323. Each is a string ID, not drawing data. Code
     * that needs the content must read the text with getString first.
     */
    public static final int path_password_eye                    = 0x7f0e0320;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0321;
    public static final int path_password_eye_mask_visible        = 0x7f0e0322;
    public static final int path_password_strike_through          = 0x7f0e0323;
    public static final int pending                                = 0x7f0e0324;
    /**
     * percentage_param is 0x325. Like the other _param fields, it is an ordinary ID. Arguments, if
     * the text takes any, go through getString(id, args...), which formats with the current
     * locale.
     */
    public static final int percentage_param                      = 0x7f0e0325;
    public static final int periodic                               = 0x7f0e0326;
    public static final int permanent                              = 0x7f0e0327;
    public static final int permission_denied                      = 0x7f0e0328;
    public static final int photo_picker_desc                      = 0x7f0e0329;
    public static final int photos_caps                            = 0x7f0e032a;
    public static final int pick_photo                             = 0x7f0e032b;
    public static final int please_wait                            = 0x7f0e032c;
    public static final int post                                   = 0x7f0e032d;
    public static final int press_next                             = 0x7f0e032e;
    public static final int previously_owned                       = 0x7f0e032f;
    public static final int price_cap                              = 0x7f0e0330;
    public static final int privacy_policy                         = 0x7f0e0331;
    public static final int pro_version                            = 0x7f0e0332;
    public static final int prohibited_conduct                     = 0x7f0e0333;
    public static final int prohibited_conduct_title               = 0x7f0e0334;
    /**
     * project_id is 0x335, an ID only. The text behind it comes from the resource table at run
     * time, and its content cannot be checked from here.
     */
    public static final int project_id                             = 0x7f0e0335;
    public static final int quick_menu                             = 0x7f0e0336;
    public static final int radial_numbers_typeface                = 0x7f0e0337;
    public static final int range_caps                             = 0x7f0e0338;
    public static final int rate                                   = 0x7f0e0339;
    public static final int rate_app_desc                          = 0x7f0e033a;
    public static final int rate_obvaza_caps                      = 0x7f0e033b;
    public static final int re_enter                               = 0x7f0e033c;
    public static final int reached_optimal_temp                   = 0x7f0e033d;
    public static final int recommended_fields                     = 0x7f0e033e;
    public static final int refuel_count                           = 0x7f0e033f;
    public static final int register_car_caps                      = 0x7f0e0340;
    public static final int registered_date                        = 0x7f0e0341;
    public static final int registering                            = 0x7f0e0342;
    public static final int registration_success                   = 0x7f0e0343;
    public static final int reimbursement                          = 0x7f0e0344;
    public static final int remaining                              = 0x7f0e0345;
    public static final int remaining_by_mileage_notification_param = 0x7f0e0346;
    public static final int remaining_by_time_notification_param   = 0x7f0e0347;
    public static final int remaining_days                         = 0x7f0e0348;
    public static final int remaining_notification_param           = 0x7f0e0349;
    public static final int remaining_time_until_next_service      = 0x7f0e034a;
    public static final int reminder                               = 0x7f0e034b;
    public static final int reminder_created                       = 0x7f0e034c;
    public static final int repair_copy_entire_desc                = 0x7f0e034d;
    public static final int repair_copy_missing_desc               = 0x7f0e034e;
    public static final int repair_copy_select_desc                = 0x7f0e034f;
    public static final int repair_note_o2_sensor                  = 0x7f0e0350;
    public static final int repair_note_water_pump                 = 0x7f0e0351;
    /**
     * First of 48 repair_title_ fields, 0x352 through 0x381. The 48 service_key_ fields later in
     * the table carry the same suffixes in the same order, additives through wiper.
     */
    public static final int repair_title_additives                 = 0x7f0e0352;
    public static final int repair_title_air_condition             = 0x7f0e0353;
    public static final int repair_title_air_filter                = 0x7f0e0354;
    public static final int repair_title_alignment                 = 0x7f0e0355;
    public static final int repair_title_automatic_transmission    = 0x7f0e0356;
    public static final int repair_title_battery                   = 0x7f0e0357;
    public static final int repair_title_body_work                 = 0x7f0e0358;
    public static final int repair_title_brake_fluid               = 0x7f0e0359;
    public static final int repair_title_brake_parts               = 0x7f0e035a;
    public static final int repair_title_bushings                  = 0x7f0e035b;
    public static final int repair_title_cabin_air_filter          = 0x7f0e035c;
    public static final int repair_title_car_wash                  = 0x7f0e035d;
    public static final int repair_title_coolant                   = 0x7f0e035e;
    public static final int repair_title_drum_brake_shoes          = 0x7f0e035f;
    public static final int repair_title_engine_oil                = 0x7f0e0360;
    public static final int repair_title_engine_work               = 0x7f0e0361;
    public static final int repair_title_exhaust_system            = 0x7f0e0362;
    public static final int repair_title_front_brake_pads          = 0x7f0e0363;
    public static final int repair_title_front_brake_rotor         = 0x7f0e0364;
    public static final int repair_title_fuel_filter               = 0x7f0e0365;
    public static final int repair_title_fuel_injector             = 0x7f0e0366;
    public static final int repair_title_fuel_pump                 = 0x7f0e0367;
    public static final int repair_title_glow_plug                 = 0x7f0e0368;
    public static final int repair_title_intake_system             = 0x7f0e0369;
    public static final int repair_title_light_bulb                = 0x7f0e036a;
    public static final int repair_title_manual_transmission       = 0x7f0e036b;
    public static final int repair_title_o2_sensor                 = 0x7f0e036c;
    public static final int repair_title_paint                     = 0x7f0e036d;
    public static final int repair_title_power_steering_fluid      = 0x7f0e036e;
    public static final int repair_title_radiator                  = 0x7f0e036f;
    public static final int repair_title_rear_brake_pads           = 0x7f0e0370;
    public static final int repair_title_rear_brake_rotor          = 0x7f0e0371;
    public static final int repair_title_rim                       = 0x7f0e0372;
    public static final int repair_title_sensors                   = 0x7f0e0373;
    public static final int repair_title_serpentine_belt           = 0x7f0e0374;
    public static final int repair_title_spark_plug                = 0x7f0e0375;
    public static final int repair_title_suspension_system         = 0x7f0e0376;
    public static final int repair_title_timing_belt               = 0x7f0e0377;
    public static final int repair_title_tire_inspection           = 0x7f0e0378;
    public static final int repair_title_tire_pressure             = 0x7f0e0379;
    public static final int repair_title_tire_repair               = 0x7f0e037a;
    public static final int repair_title_tire_replacement          = 0x7f0e037b;
    public static final int repair_title_tire_rotation             = 0x7f0e037c;
    public static final int repair_title_trans_oil                 = 0x7f0e037d;
    public static final int repair_title_turbo                     = 0x7f0e037e;
    public static final int repair_title_water_pump                = 0x7f0e037f;
    public static final int repair_title_wheel_lug_nuts            = 0x7f0e0380;
    public static final int repair_title_wiper                     = 0x7f0e0381;
    public static final int repeat                                 = 0x7f0e0382;
    public static final int repeat_desc                            = 0x7f0e0383;
    public static final int requesting_caps                        = 0x7f0e0384;
    public static final int required_car_name                      = 0x7f0e0385;
    public static final int required_email                         = 0x7f0e0386;
    public static final int required_fields                        = 0x7f0e0387;
    public static final int required_fields_missing                = 0x7f0e0388;
    public static final int required_keys                          = 0x7f0e0389;
    public static final int required_password                      = 0x7f0e038a;
    public static final int required_username                      = 0x7f0e038b;
    public static final int reset                                  = 0x7f0e038c;
    public static final int reset_dtc                              = 0x7f0e038d;
    public static final int reset_service_list                     = 0x7f0e038e;
    public static final int reset_service_list_label               = 0x7f0e038f;
    public static final int reset_to_default                       = 0x7f0e0390;
    public static final int retard_by                              = 0x7f0e0391;
    public static final int revolution_per_minute                  = 0x7f0e0392;
    public static final int revolution_per_minute_short            = 0x7f0e0393;
    public static final int rich                                   = 0x7f0e0394;
    public static final int run_background                         = 0x7f0e0395;
    /**
     * s1 to s7 take the seven values 0x396 to 0x39c. In this numbering sN equals s1 + (N − 1); for
     * example s5 is 0x396 + 4 = 0x39a. That holds only while the seven stay adjacent.
     */
    public static final int s1                                     = 0x7f0e0396;
    public static final int s2                                     = 0x7f0e0397;
    public static final int s3                                     = 0x7f0e0398;
    public static final int s4                                     = 0x7f0e0399;
    public static final int s5                                     = 0x7f0e039a;
    public static final int s6                                     = 0x7f0e039b;
    public static final int s7                                     = 0x7f0e039c;
    public static final int sampled_data_size                      = 0x7f0e039d;
    /**
     * sans_serif is 0x39e, an ID only. A typeface name in its text would have to be read with
     * getString and passed to whatever code builds the typeface.
     */
    public static final int sans_serif                             = 0x7f0e039e;
    public static final int saturday                               = 0x7f0e039f;
    public static final int save_location_desc                     = 0x7f0e03a0;
    public static final int saved                                  = 0x7f0e03a1;
    public static final int scan                                   = 0x7f0e03a2;
    public static final int search_menu_title                      = 0x7f0e03a3;
    public static final int select                                 = 0x7f0e03a4;
    public static final int select_action_type                     = 0x7f0e03a5;
    public static final int select_an_action                       = 0x7f0e03a6;
    public static final int select_an_item                         = 0x7f0e03a7;
    public static final int select_bluetooth                       = 0x7f0e03a8;
    public static final int select_day                             = 0x7f0e03a9;
    public static final int select_fill_status                     = 0x7f0e03aa;
    public static final int select_hours                           = 0x7f0e03ab;
    public static final int select_items                           = 0x7f0e03ac;
    public static final int select_minutes                         = 0x7f0e03ad;
    public static final int select_obd_protocol                    = 0x7f0e03ae;
    public static final int select_service_type                    = 0x7f0e03af;
    public static final int select_service_types                   = 0x7f0e03b0;
    public static final int select_transmission_type               = 0x7f0e03b1;
    public static final int select_year                            = 0x7f0e03b2;
    public static final int selected_car                           = 0x7f0e03b3;
    public static final int selected_car_caps                      = 0x7f0e03b4;
    public static final int selection_radius_multiplier            = 0x7f0e03b5;
    public static final int send_logs                              = 0x7f0e03b6;
    public static final int send_request                           = 0x7f0e03b7;
    public static final int september                              = 0x7f0e03b8;
    public static final int service                                = 0x7f0e03b9;
    public static final int service_check                          = 0x7f0e03ba;
    public static final int service_contents_updated               = 0x7f0e03bb;
    public static final int service_cost                           = 0x7f0e03bc;
    public static final int service_date                           = 0x7f0e03bd;
    public static final int service_due_notification_param         = 0x7f0e03be;
    public static final int service_due_tracking_disabled          = 0x7f0e03bf;
    public static final int service_history                        = 0x7f0e03c0;
    public static final int service_intervals                      = 0x7f0e03c1;
    public static final int service_item_name                      = 0x7f0e03c2;
    /**
     * First of 48 service_key_ fields, 0x3c3 through 0x3f2, with the same suffixes in the same
     * order as repair_title_. So each service_key_X is repair_title_X + 0x71 (113) in this
     * numbering: 0x3c3 − 0x352 = 0x71.
     */
    public static final int service_key_additives                  = 0x7f0e03c3;
    public static final int service_key_air_condition              = 0x7f0e03c4;
    public static final int service_key_air_filter                 = 0x7f0e03c5;
    public static final int service_key_alignment                  = 0x7f0e03c6;
    public static final int service_key_automatic_transmission     = 0x7f0e03c7;
    public static final int service_key_battery                    = 0x7f0e03c8;
    public static final int service_key_body_work                  = 0x7f0e03c9;
    public static final int service_key_brake_fluid                = 0x7f0e03ca;
    public static final int service_key_brake_parts                = 0x7f0e03cb;
    public static final int service_key_bushings                   = 0x7f0e03cc;
    public static final int service_key_cabin_air_filter           = 0x7f0e03cd;
    public static final int service_key_car_wash                   = 0x7f0e03ce;
    public static final int service_key_coolant                    = 0x7f0e03cf;
    public static final int service_key_drum_brake_shoes           = 0x7f0e03d0;
    /**
     * Worked case of that gap: repair_title_engine_oil is 0x360 and service_key_engine_oil is
     * 0x3d1, and 0x3d1 − 0x360 = 0x71. The gap lasts only while nothing is declared between the
     * blocks' matching entries or inside either block.
     */
    public static final int service_key_engine_oil                 = 0x7f0e03d1;
    public static final int service_key_engine_work                = 0x7f0e03d2;
    public static final int service_key_exhaust_system             = 0x7f0e03d3;
    public static final int service_key_front_brake_pads           = 0x7f0e03d4;
    public static final int service_key_front_brake_rotor          = 0x7f0e03d5;
    public static final int service_key_fuel_filter                = 0x7f0e03d6;
    public static final int service_key_fuel_injector              = 0x7f0e03d7;
    public static final int service_key_fuel_pump                  = 0x7f0e03d8;
    public static final int service_key_glow_plug                  = 0x7f0e03d9;
    public static final int service_key_intake_system              = 0x7f0e03da;
    public static final int service_key_light_bulb                 = 0x7f0e03db;
    public static final int service_key_manual_transmission        = 0x7f0e03dc;
    public static final int service_key_o2_sensor                  = 0x7f0e03dd;
    public static final int service_key_paint                      = 0x7f0e03de;
    public static final int service_key_power_steering_fluid       = 0x7f0e03df;
    public static final int service_key_radiator                   = 0x7f0e03e0;
    public static final int service_key_rear_brake_pads            = 0x7f0e03e1;
    public static final int service_key_rear_brake_rotor           = 0x7f0e03e2;
    public static final int service_key_rim                        = 0x7f0e03e3;
    public static final int service_key_sensors                    = 0x7f0e03e4;
    public static final int service_key_serpentine_belt            = 0x7f0e03e5;
    public static final int service_key_spark_plug                 = 0x7f0e03e6;
    public static final int service_key_suspension_system          = 0x7f0e03e7;
    public static final int service_key_timing_belt                = 0x7f0e03e8;
    public static final int service_key_tire_inspection            = 0x7f0e03e9;
    public static final int service_key_tire_pressure              = 0x7f0e03ea;
    public static final int service_key_tire_repair                = 0x7f0e03eb;
    public static final int service_key_tire_replacement           = 0x7f0e03ec;
    public static final int service_key_tire_rotation              = 0x7f0e03ed;
    public static final int service_key_trans_oil                  = 0x7f0e03ee;
    public static final int service_key_turbo                      = 0x7f0e03ef;
    public static final int service_key_water_pump                 = 0x7f0e03f0;
    public static final int service_key_wheel_lug_nuts             = 0x7f0e03f1;
    public static final int service_key_wiper                      = 0x7f0e03f2;
    public static final int service_log                            = 0x7f0e03f3;
    public static final int service_log_created                    = 0x7f0e03f4;
    public static final int service_log_deleted                    = 0x7f0e03f5;
    public static final int service_note_hint                      = 0x7f0e03f6;
    public static final int service_prepopulation_desc             = 0x7f0e03f7;
    public static final int service_settings                       = 0x7f0e03f8;
    public static final int service_type                           = 0x7f0e03f9;
    public static final int service_type_caps                      = 0x7f0e03fa;
    public static final int service_type_in_track                  = 0x7f0e03fb;
    public static final int service_types                          = 0x7f0e03fc;
    public static final int setting_me_login_tip                   = 0x7f0e03fd;
    public static final int settings                               = 0x7f0e03fe;
    /**
     * Offset 0x3ff, one below short_term_fuel_trim_bank_one_short at 0x7f0e0400. This is the last
     * carry of that kind, since the highest offset in the table is 0x4f1.
     */
    public static final int severity_control                       = 0x7f0e03ff;
    public static final int short_term_fuel_trim_bank_one_short    = 0x7f0e0400;
    public static final int short_term_fuel_trim_bank_two_short    = 0x7f0e0401;
    public static final int show_optional_fields                   = 0x7f0e0402;
    public static final int skip                                   = 0x7f0e0403;
    public static final int smaller_odometer_warning_message       = 0x7f0e0404;
    public static final int sound_effects                          = 0x7f0e0405;
    /**
     * spb_default_speed is 0x406, while cpb_default_rotation_speed and cpb_default_sweep_speed are
     * 0xf6 and 0xf7. The three speed-named fields are unrelated in value. Any speed must be read
     * from the text and parsed.
     */
    public static final int spb_default_speed                      = 0x7f0e0406;
    public static final int speed                                  = 0x7f0e0407;
    public static final int speed_short                            = 0x7f0e0408;
    public static final int speeding_hint                          = 0x7f0e0409;
    public static final int sporadic                               = 0x7f0e040a;
    public static final int starting_up                            = 0x7f0e040b;
    public static final int station_prompt                         = 0x7f0e040c;
    public static final int statistics                             = 0x7f0e040d;
    public static final int status_bar_notification_info_overflow  = 0x7f0e040e;
    /**
     * First of thirteen step_ fields, 0x40f through 0x41b. The step_enter_ and step_select_ names
     * sort ahead of step_service_ names, so their values do not follow any sequence of screens.
     */
    public static final int step_enter_attachments                 = 0x7f0e040f;
    public static final int step_enter_current_odometer            = 0x7f0e0410;
    public static final int step_enter_notes                       = 0x7f0e0411;
    public static final int step_enter_service_cost                = 0x7f0e0412;
    public static final int step_enter_service_location            = 0x7f0e0413;
    public static final int step_select_confirm_next_service_interval = 0x7f0e0414;
    public static final int step_select_service_date               = 0x7f0e0415;
    public static final int step_select_service_type               = 0x7f0e0416;
    public static final int step_service_date                      = 0x7f0e0417;
    public static final int step_service_interval                  = 0x7f0e0418;
    public static final int step_service_title                     = 0x7f0e0419;
    public static final int step_service_type                      = 0x7f0e041a;
    public static final int step_tire_mileage_offset               = 0x7f0e041b;
    public static final int stopped                                = 0x7f0e041c;
    public static final int submit_caps                            = 0x7f0e041d;
    public static final int success                                = 0x7f0e041e;
    public static final int summary                                = 0x7f0e041f;
    public static final int sunday                                 = 0x7f0e0420;
    public static final int suppress_sound_effects                 = 0x7f0e0421;
    public static final int swipe                                  = 0x7f0e0422;
    public static final int swipe_down_to_scroll                   = 0x7f0e0423;
    public static final int swipe_right_to_open_menu               = 0x7f0e0424;
    public static final int sync_caps                              = 0x7f0e0425;
    public static final int sync_completed                         = 0x7f0e0426;
    public static final int sync_desc_logged_in                    = 0x7f0e0427;
    public static final int sync_desc_not_logged_in                = 0x7f0e0428;
    public static final int sync_in_progress                       = 0x7f0e0429;
    public static final int tap_camera_to_add_image                = 0x7f0e042a;
    public static final int tap_to_add_car                         = 0x7f0e042b;
    public static final int tap_to_view_long_press_fore_actions    = 0x7f0e042c;
    public static final int tap_tutorial_car_profile               = 0x7f0e042d;
    public static final int tax_deduction                          = 0x7f0e042e;
    public static final int technical_support_caps                 = 0x7f0e042f;
    public static final int temperature                            = 0x7f0e0430;
    public static final int terms_and_conditions                   = 0x7f0e0431;
    public static final int terms_and_conditions_agreed            = 0x7f0e0432;
    /**
     * text_size_multiplier_inner, _normal and _outer are 0x433 to 0x435. They pair with
     * numbers_radius_multiplier_ by adding 0x159 each. Each field holds an ID, so a factor must be
     * parsed from the text.
     */
    public static final int text_size_multiplier_inner             = 0x7f0e0433;
    public static final int text_size_multiplier_normal            = 0x7f0e0434;
    public static final int text_size_multiplier_outer             = 0x7f0e0435;
    public static final int this_month                             = 0x7f0e0436;
    public static final int threshold                              = 0x7f0e0437;
    public static final int throttle_position                      = 0x7f0e0438;
    public static final int throttle_position_desc                 = 0x7f0e0439;
    public static final int throttle_position_short                = 0x7f0e043a;
    public static final int thursday                               = 0x7f0e043b;
    public static final int ticket                                 = 0x7f0e043c;
    public static final int time                                   = 0x7f0e043d;
    public static final int time_missing                           = 0x7f0e043e;
    public static final int time_of_repeating_occurrence           = 0x7f0e043f;
    public static final int time_of_violation                      = 0x7f0e0440;
    public static final int time_of_violation_missing              = 0x7f0e0441;
    public static final int time_placeholder                       = 0x7f0e0442;
    public static final int time_separator                         = 0x7f0e0443;
    public static final int times                                  = 0x7f0e0444;
    /**
     * title is 0x445, and 38 title_ fields follow through 0x46b. title_caps is 0x44a and
     * title_missing is 0x456. A field with the plain name does not start a block of equal length
     * in any fixed pattern.
     */
    public static final int title                                  = 0x7f0e0445;
    public static final int title_bluetooth                        = 0x7f0e0446;
    public static final int title_break_in_clutch                  = 0x7f0e0447;
    public static final int title_break_in_engine                  = 0x7f0e0448;
    public static final int title_break_in_transmission            = 0x7f0e0449;
    public static final int title_caps                             = 0x7f0e044a;
    public static final int title_car_profile                      = 0x7f0e044b;
    public static final int title_create_log                       = 0x7f0e044c;
    public static final int title_create_trip                      = 0x7f0e044d;
    public static final int title_dashboard                        = 0x7f0e044e;
    public static final int title_dashboard_settings               = 0x7f0e044f;
    public static final int title_economy                          = 0x7f0e0450;
    public static final int title_expenses                         = 0x7f0e0451;
    public static final int title_forgot_password                  = 0x7f0e0452;
    public static final int title_forgot_username                  = 0x7f0e0453;
    public static final int title_general                          = 0x7f0e0454;
    public static final int title_graph_settings                   = 0x7f0e0455;
    public static final int title_missing                          = 0x7f0e0456;
    public static final int title_monthly_status                   = 0x7f0e0457;
    public static final int title_my_cars                          = 0x7f0e0458;
    public static final int title_my_services                      = 0x7f0e0459;
    public static final int title_note                             = 0x7f0e045a;
    public static final int title_obd                              = 0x7f0e045b;
    public static final int title_obd_data                         = 0x7f0e045c;
    public static final int title_obd_dictionary                   = 0x7f0e045d;
    public static final int title_obd_dtc                          = 0x7f0e045e;
    public static final int title_obd_graphs                       = 0x7f0e045f;
    public static final int title_obd_summary                      = 0x7f0e0460;
    public static final int title_refuel_log                       = 0x7f0e0461;
    public static final int title_register_car                     = 0x7f0e0462;
    public static final int title_registration                     = 0x7f0e0463;
    public static final int title_reminder                         = 0x7f0e0464;
    public static final int title_search_shops                     = 0x7f0e0465;
    public static final int title_service_histories                = 0x7f0e0466;
    public static final int title_tickets                          = 0x7f0e0467;
    public static final int title_total_service_cost               = 0x7f0e0468;
    public static final int title_trips                            = 0x7f0e0469;
    public static final int title_update_trip                      = 0x7f0e046a;
    public static final int title_warnings                         = 0x7f0e046b;
    public static final int toast_same_station_exists              = 0x7f0e046c;
    public static final int toggle_title                           = 0x7f0e046d;
    public static final int top                                    = 0x7f0e046e;
    public static final int top_acceleration                       = 0x7f0e046f;
    public static final int top_acceleration_over_speed            = 0x7f0e0470;
    public static final int top_deceleration                       = 0x7f0e0471;
    public static final int top_speed                              = 0x7f0e0472;
    public static final int top_speed_short                        = 0x7f0e0473;
    public static final int torque                                 = 0x7f0e0474;
    public static final int total                                  = 0x7f0e0475;
    public static final int total_fuel_consumption                 = 0x7f0e0476;
    public static final int total_idle_item                        = 0x7f0e0477;
    public static final int total_mileage                          = 0x7f0e0478;
    public static final int traveled                               = 0x7f0e0479;
    public static final int traveled_distance                      = 0x7f0e047a;
    public static final int trip                                   = 0x7f0e047b;
    public static final int trip_in_progress                       = 0x7f0e047c;
    public static final int trip_information                       = 0x7f0e047d;
    public static final int trouble                                = 0x7f0e047e;
    public static final int trouble_code_list                      = 0x7f0e047f;
    public static final int try_again_when_connected               = 0x7f0e0480;
    /**
     * First of 21 tts_ fields, 0x481 through 0x495. The _bank_one, _bank_one_two and _bank_two
     * triples for ltft and stft are in the same order, so each stft_ field is its ltft_ namesake +
     * 3 in this numbering.
     */
    public static final int tts_abnormal_ltft_bank_one             = 0x7f0e0481;
    public static final int tts_abnormal_ltft_bank_one_two         = 0x7f0e0482;
    public static final int tts_abnormal_ltft_bank_two             = 0x7f0e0483;
    public static final int tts_abnormal_stft_bank_one             = 0x7f0e0484;
    public static final int tts_abnormal_stft_bank_one_two         = 0x7f0e0485;
    public static final int tts_abnormal_stft_bank_two             = 0x7f0e0486;
    public static final int tts_afr_too_lean                       = 0x7f0e0487;
    public static final int tts_afr_too_rich                       = 0x7f0e0488;
    public static final int tts_alternator_output_too_high         = 0x7f0e0489;
    public static final int tts_alternator_output_too_low          = 0x7f0e048a;
    public static final int tts_coolant_temp_high                  = 0x7f0e048b;
    public static final int tts_coolant_temp_optimal               = 0x7f0e048c;
    public static final int tts_dtc_number                         = 0x7f0e048d;
    public static final int tts_maf_no_response                    = 0x7f0e048e;
    public static final int tts_maf_slow_response                  = 0x7f0e048f;
    public static final int tts_mil_on                             = 0x7f0e0490;
    public static final int tts_obd_fuel_low_level                 = 0x7f0e0491;
    public static final int tts_obd_fuel_refill_detected           = 0x7f0e0492;
    public static final int tts_obd_reconnecting                   = 0x7f0e0493;
    public static final int tts_rev_high_when_engine_cold          = 0x7f0e0494;
    public static final int tts_weak_battery                       = 0x7f0e0495;
    public static final int tuesday                                = 0x7f0e0496;
    /**
     * First of eleven tutorial_ fields, 0x497 through 0x4a1. The periodic_settings_1 to _3 entries
     * take 0x49a to 0x49c, and _N equals _1 + (N − 1) while they stay adjacent.
     */
    public static final int tutorial_blue_indicator                = 0x7f0e0497;
    public static final int tutorial_service_periodic_create_log   = 0x7f0e0498;
    public static final int tutorial_service_periodic_history      = 0x7f0e0499;
    public static final int tutorial_service_periodic_settings_1   = 0x7f0e049a;
    public static final int tutorial_service_periodic_settings_2   = 0x7f0e049b;
    public static final int tutorial_service_periodic_settings_3   = 0x7f0e049c;
    public static final int tutorial_service_sporadic_create_log   = 0x7f0e049d;
    public static final int tutorial_service_sporadic_history      = 0x7f0e049e;
    public static final int tutorial_service_sporadic_settings     = 0x7f0e049f;
    public static final int tutorial_tap_to_view_service           = 0x7f0e04a0;
    public static final int tutorial_tracked_service_type          = 0x7f0e04a1;
    /**
     * two_string_params is 0x4a2. Passing it to getString(id, a, b) formats the text with the two
     * arguments. Passing it to getString(id) returns the text as stored.
     */
    public static final int two_string_params                      = 0x7f0e04a2;
    public static final int type_prompt                            = 0x7f0e04a3;
    public static final int unable_to_connect                      = 0x7f0e04a4;
    public static final int under_warranty                         = 0x7f0e04a5;
    public static final int unit                                   = 0x7f0e04a6;
    public static final int unit_setting_summary                   = 0x7f0e04a7;
    public static final int unsaved_changes_found                  = 0x7f0e04a8;
    public static final int unsaved_changes_found_message          = 0x7f0e04a9;
    public static final int unspecified_fill                       = 0x7f0e04aa;
    public static final int unstable_connection_error              = 0x7f0e04ab;
    public static final int unsupported_obd_protocol               = 0x7f0e04ac;
    public static final int unsynced_log_detected                  = 0x7f0e04ad;
    public static final int until_trigger                          = 0x7f0e04ae;
    public static final int unusual_distance_message               = 0x7f0e04af;
    public static final int update_caps                            = 0x7f0e04b0;
    public static final int update_completed                       = 0x7f0e04b1;
    public static final int update_mileage_message                 = 0x7f0e04b2;
    public static final int update_mileage_title                   = 0x7f0e04b3;
    public static final int update_odometer_question               = 0x7f0e04b4;
    public static final int update_password                        = 0x7f0e04b5;
    public static final int upgrade_pro_version_desc               = 0x7f0e04b6;
    public static final int upgrade_pro_version_to_sync_data       = 0x7f0e04b7;
    /**
     * Holds 0x7f0e04b8, a string ID. Any address the text contains is only available after
     * getString resolves it at run time.
     */
    public static final int url_google_geolocation_xml             = 0x7f0e04b8;
    public static final int username_hint                          = 0x7f0e04b9;
    public static final int username_in_use                        = 0x7f0e04ba;
    public static final int username_instruction                   = 0x7f0e04bb;
    public static final int username_requirement                   = 0x7f0e04bc;
    public static final int username_reset_success                 = 0x7f0e04bd;
    public static final int username_valid                         = 0x7f0e04be;
    public static final int vehicle                                = 0x7f0e04bf;
    public static final int verification                           = 0x7f0e04c0;
    public static final int version_param                          = 0x7f0e04c1;
    public static final int vin                                    = 0x7f0e04c2;
    public static final int voltage_param                          = 0x7f0e04c3;
    public static final int volume                                 = 0x7f0e04c4;
    public static final int volume_caps                            = 0x7f0e04c5;
    public static final int warm_up_duration                       = 0x7f0e04c6;
    /**
     * First of 23 warning_ fields, 0x4c7 through 0x4dd. The numbers in names such as
     * warning_air_filter_0 and warning_air_filter_neg_50 are part of the names only. They play no
     * role in the values, which just follow name order.
     */
    public static final int warning_air_filter_0                   = 0x7f0e04c7;
    public static final int warning_air_filter_5                   = 0x7f0e04c8;
    public static final int warning_air_filter_neg_10              = 0x7f0e04c9;
    public static final int warning_air_filter_neg_50              = 0x7f0e04ca;
    public static final int warning_alignment_neg_50               = 0x7f0e04cb;
    public static final int warning_brake_fluid                    = 0x7f0e04cc;
    public static final int warning_brake_pads                     = 0x7f0e04cd;
    public static final int warning_brake_rotors                   = 0x7f0e04ce;
    public static final int warning_bushing                        = 0x7f0e04cf;
    public static final int warning_cabin_airfilter                = 0x7f0e04d0;
    public static final int warning_coolant                        = 0x7f0e04d1;
    public static final int warning_engine_oil_0                   = 0x7f0e04d2;
    public static final int warning_engine_oil_5                   = 0x7f0e04d3;
    public static final int warning_engine_oil_neg_10              = 0x7f0e04d4;
    public static final int warning_engine_oil_neg_50              = 0x7f0e04d5;
    public static final int warning_serpentine_belt                = 0x7f0e04d6;
    public static final int warning_spark_plug_0                   = 0x7f0e04d7;
    public static final int warning_spark_plug_5                   = 0x7f0e04d8;
    public static final int warning_spark_plug_neg_10              = 0x7f0e04d9;
    public static final int warning_spark_plug_neg_50              = 0x7f0e04da;
    public static final int warning_time_engine_oil_neg_50         = 0x7f0e04db;
    public static final int warning_timing_belt                    = 0x7f0e04dc;
    public static final int warning_tire_pressure                  = 0x7f0e04dd;
    /**
     * warranty_mileage, warranty_months and warranty_start_date are 0x4de to 0x4e0. They are
     * unrelated to card_title_warranty at 0xb1 and card_desc_warranty at 0x92, which share only a
     * word with them.
     */
    public static final int warranty_mileage                       = 0x7f0e04de;
    public static final int warranty_months                        = 0x7f0e04df;
    public static final int warranty_start_date                    = 0x7f0e04e0;
    public static final int wear_progress                          = 0x7f0e04e1;
    public static final int wednesday                              = 0x7f0e04e2;
    public static final int weekly                                 = 0x7f0e04e3;
    public static final int weight                                 = 0x7f0e04e4;
    public static final int welcome                                = 0x7f0e04e5;
    public static final int wifi                                   = 0x7f0e04e6;
    public static final int wifi_not_connected                     = 0x7f0e04e7;
    public static final int worst_economy_short                    = 0x7f0e04e8;
    public static final int wot_duration                           = 0x7f0e04e9;
    /**
     * Picker descriptions lie apart: day_picker_description is 0x113, hour_ 0x215, minute_ 0x2ac
     * and year_ 0x4ea. Code that chooses one per picker type must map each type to its field.
     */
    public static final int year_picker_description                = 0x7f0e04ea;
    public static final int yearly                                 = 0x7f0e04eb;
    public static final int years                                  = 0x7f0e04ec;
    public static final int yes                                    = 0x7f0e04ed;
    public static final int you_cannot_update_volume               = 0x7f0e04ee;
    public static final int you_do_not_have_cars                   = 0x7f0e04ef;
    public static final int your_data_is_up_to_date                = 0x7f0e04f0;
    /**
     * Last and highest value: 0x7f0e04f1, offset 0x4f1 = 1265, which is 2131625201 in decimal. Any
     * ID from 0x7f0e04f2 up is not one of these fields, and Resources.getString throws
     * Resources.NotFoundException for an ID the resource table does not hold.
     */
    public static final int your_latest_fuel_economy_is            = 0x7f0e04f1;
}
