/*
 * Gives each view-id name in the com.obvaza Android app a fixed int, which code passes to view
 * lookups, click handlers and switch statements instead of the name itself. Every value has the
 * 0xPPTTEEEE form of Android resource ids: package byte 0x7f, type byte 0x09, then a 16-bit entry
 * index. The 1489 constants run without gaps from entry 0x0000 at ALT to 0x05d0 at
 * zeroToSixtyTextView, ordered by the character codes of their names. There is no state, no method
 * and no call order here. The one rule is that each number must match the id the packaged
 * resources carry for that name.
 */
package com.obvaza;

/**
 * Holds only public static final int fields set from literals, so each one is a compile-time
 * constant. Java copies such a value into every class that reads it, and a class built against one
 * value keeps it until it is recompiled. The same property lets the fields serve as switch case
 * labels, which works because no two fields share a value. A view lookup with an id that no view
 * in the tree carries returns null.
 */
public final class R$id {
  /**
   * Decodes as package 0x7f, type 0x09, entry 0x0000. As an int it is 0x7f09 × 65536 =
   * 2,131,296,256. It is positive because the top bit of 0x7f is clear, so signed comparisons
   * order these ids the same way the hex does. Uppercase names come first because 'A' to 'Z'
   * (0x41–0x5A) are below '_' (0x5F) and below every lowercase letter (0x61–0x7A).
   */
  public static final int ALT=0x7f090000;
  public static final int CTRL=0x7f090001;
  public static final int FUNCTION=0x7f090002;
  public static final int META=0x7f090003;
  /**
   * SHIFT comes before SYM because at the second character 'H' (0x48) is below 'Y' (0x59). The six
   * uppercase names fill entries 0 to 5.
   */
  public static final int SHIFT=0x7f090004;
  public static final int SYM=0x7f090005;
  /**
   * Entry 6 is the first lowercase name: 0x7f090006 − 0x7f090000 = 6, exactly the number of
   * uppercase names before it. "aat" sorts ahead of "acc" because 'a' < 'c' at the second
   * character.
   */
  public static final int aatTextView=0x7f090006;
  public static final int accelerationGraphView=0x7f090007;
  public static final int accelerationScaleView=0x7f090008;
  public static final int accountEmailTextView=0x7f090009;
  public static final int account_build=0x7f09000a;
  public static final int account_joinDateTV=0x7f09000b;
  public static final int account_photoBtn=0x7f09000c;
  public static final int account_usernameTV=0x7f09000d;
  public static final int account_version=0x7f09000e;
  /**
   * Entry 0x0f (15). The action* names show the ordering rule: action0, actionSpinner,
   * actionTypeTextView, then action_bar. At the seventh character '0' (0x30) < 'S' (0x53) < 'T'
   * (0x54) < '_' (0x5F).
   */
  public static final int action0=0x7f09000f;
  public static final int actionSpinner=0x7f090010;
  public static final int actionTypeTextView=0x7f090011;
  /**
   * Entry 0x12 (18). action_bar comes before action_bar_activity_content because a name always
   * sorts ahead of any longer name that begins with it. This keeps the action_bar* names together.
   */
  public static final int action_bar=0x7f090012;
  public static final int action_bar_activity_content=0x7f090013;
  public static final int action_bar_container=0x7f090014;
  public static final int action_bar_root=0x7f090015;
  public static final int action_bar_spinner=0x7f090016;
  public static final int action_bar_subtitle=0x7f090017;
  public static final int action_bar_title=0x7f090018;
  public static final int action_container=0x7f090019;
  public static final int action_context_bar=0x7f09001a;
  public static final int action_divider=0x7f09001b;
  public static final int action_image=0x7f09001c;
  public static final int action_menu_divider=0x7f09001d;
  public static final int action_menu_presenter=0x7f09001e;
  public static final int action_mode_bar=0x7f09001f;
  public static final int action_mode_bar_stub=0x7f090020;
  public static final int action_mode_close_button=0x7f090021;
  public static final int action_text=0x7f090022;
  /**
   * Entry 0x23 (35). actionbar_compat follows action_text, not action_bar, because after "action"
   * the next characters are '_' (0x5F) and 'b' (0x62). action_bar and actionbar_compat are
   * unrelated ids 17 entries apart.
   */
  public static final int actionbar_compat=0x7f090023;
  public static final int actionbar_compat_item_refresh=0x7f090024;
  public static final int actionbar_compat_item_refresh_progress=0x7f090025;
  public static final int actionbar_compat_title=0x7f090026;
  /**
   * Entry 0x27 (39). actions comes after every actionbar_* name because 's' (0x73) is above 'b'
   * (0x62).
   */
  public static final int actions=0x7f090027;
  public static final int activeStateTextView=0x7f090028;
  public static final int activeSwitch=0x7f090029;
  public static final int activity_chooser_view_content=0x7f09002a;
  /**
   * adView (0x2b) comes before add (0x2c) because at the third character 'V' (0x56) is below 'd'
   * (0x64). Case therefore affects a name's position as well as its identity.
   */
  public static final int adView=0x7f09002b;
  public static final int add=0x7f09002c;
  public static final int addGasInstructionLayout=0x7f09002d;
  public static final int addLocationBtn=0x7f09002e;
  public static final int addServiceTypesBtn=0x7f09002f;
  /**
   * The add_gas_* block starts at entry 0x30 (48), after addGasInstructionLayout, addLocationBtn
   * and addServiceTypesBtn, because uppercase letters sort below '_'. addGas... and add_gas_...
   * names are separate ids with no fixed offset between them.
   */
  public static final int add_gas_cost=0x7f090030;
  public static final int add_gas_date=0x7f090031;
  public static final int add_gas_mileage=0x7f090032;
  public static final int add_gas_mileage_unit=0x7f090033;
  public static final int add_gas_note=0x7f090034;
  public static final int add_gas_prevMileage=0x7f090035;
  public static final int add_gas_priceperunit=0x7f090036;
  public static final int add_gas_station_add_button=0x7f090037;
  public static final int add_gas_station_delete_button=0x7f090038;
  public static final int add_gas_station_progress=0x7f090039;
  public static final int add_gas_station_progress_layout=0x7f09003a;
  public static final int add_gas_station_refresh=0x7f09003b;
  public static final int add_gas_station_spinner=0x7f09003c;
  public static final int add_gas_time=0x7f09003d;
  /**
   * additionalPayEditText (0x3e) follows the whole add_gas_* block because after "add" the
   * character '_' (0x5F) is below 'i' (0x69).
   */
  public static final int additionalPayEditText=0x7f09003e;
  public static final int additionalPayTextView=0x7f09003f;
  public static final int adjust_height=0x7f090040;
  public static final int adjust_width=0x7f090041;
  public static final int advanceIndicator=0x7f090042;
  public static final int advanceLabel=0x7f090043;
  public static final int advanceSeekBar=0x7f090044;
  public static final int adview_layout=0x7f090045;
  public static final int afrGraphView=0x7f090046;
  public static final int afrLayout=0x7f090047;
  public static final int afrScaleView=0x7f090048;
  public static final int afrTextView=0x7f090049;
  public static final int agree_button=0x7f09004a;
  public static final int alertTitle=0x7f09004b;
  /**
   * Short word-like names such as all and always are ordinary entries in the same space as view
   * ids. Code compares only the number, so 0x7f09004c is matched by plain equality.
   */
  public static final int all=0x7f09004c;
  public static final int always=0x7f09004d;
  public static final int alwaysSendLogsCheckBox=0x7f09004e;
  public static final int ampm_hitspace=0x7f09004f;
  public static final int ampm_label=0x7f090050;
  public static final int analogRpmLayout=0x7f090051;
  public static final int analogRpmSpeedView=0x7f090052;
  public static final int animator=0x7f090053;
  /**
   * arrivalDateBtn is entry 0x54 (84) and departureDateBtn is 0x136 (310). Names built the same
   * way land 226 (0xe2) entries apart because of where they fall alphabetically. Code must name
   * each constant and cannot derive one id from another by offset.
   */
  public static final int arrivalDateBtn=0x7f090054;
  public static final int arrivalDateTextView=0x7f090055;
  public static final int arrivalLocationEditText=0x7f090056;
  public static final int arrivalLocationTextView=0x7f090057;
  public static final int arrivalOdometerEditText=0x7f090058;
  public static final int arrivalOdometerTextView=0x7f090059;
  public static final int arrivalTimeBtn=0x7f09005a;
  public static final int arrowIV=0x7f09005b;
  public static final int arrowImageView=0x7f09005c;
  public static final int async=0x7f09005d;
  /**
   * attachmentImageView1 to 3 take consecutive entries 0x5e, 0x5f and 0x60. Single trailing digits
   * sort in numeric order, and no other name falls between them.
   */
  public static final int attachmentImageView1=0x7f09005e;
  public static final int attachmentImageView2=0x7f09005f;
  public static final int attachmentImageView3=0x7f090060;
  public static final int auto=0x7f090061;
  /**
   * autoCompleteOptionalFieldsBtn, autoExportCb, autoFieldPopulateCb, autoNineCb and
   * autoSortSwitchLayout come before auto_scale_cb and auto_sync_*. This follows from 'C' < 'E' <
   * 'F' < 'N' < 'S' < '_'. The bare name auto comes first by the prefix rule.
   */
  public static final int autoCompleteOptionalFieldsBtn=0x7f090062;
  public static final int autoExportCb=0x7f090063;
  public static final int autoFieldPopulateCb=0x7f090064;
  public static final int autoNineCb=0x7f090065;
  public static final int autoSortSwitchLayout=0x7f090066;
  public static final int auto_scale_cb=0x7f090067;
  public static final int auto_sync_checkbox=0x7f090068;
  public static final int auto_sync_wifi_only_checkbox=0x7f090069;
  public static final int auxBtn=0x7f09006a;
  public static final int auxLayout=0x7f09006b;
  public static final int auxTextView=0x7f09006c;
  /**
   * All average* names come before avg* names because 'e' < 'g' at the third character. So
   * averageEngineLoadTextView (0x6f) and avgEngineLoadTextView (0x74) are different ids, and a
   * view found with one is not found with the other.
   */
  public static final int averageEconomyLabel=0x7f09006d;
  public static final int averageEconomyValue=0x7f09006e;
  public static final int averageEngineLoadTextView=0x7f09006f;
  public static final int averageMpgTextView=0x7f090070;
  public static final int averageSpeedTextView=0x7f090071;
  public static final int avgAccelerationTextView=0x7f090072;
  public static final int avgEcoGraphView=0x7f090073;
  public static final int avgEngineLoadTextView=0x7f090074;
  public static final int avgFuelUnitPriceLabel=0x7f090075;
  public static final int avgFuelUnitPriceValue=0x7f090076;
  public static final int avgSpeedTextView=0x7f090077;
  public static final int backPanel=0x7f090078;
  public static final int backgroundTypeDesc=0x7f090079;
  public static final int backgroundTypeSpinner=0x7f09007a;
  public static final int background_button=0x7f09007b;
  public static final int bar_container_layout=0x7f09007c;
  public static final int beginning=0x7f09007d;
  public static final int bestEconomyLabel=0x7f09007e;
  public static final int bestEconomyValue=0x7f09007f;
  public static final int betaBtn=0x7f090080;
  public static final int blocking=0x7f090081;
  public static final int bluetoothImageView=0x7f090082;
  public static final int bluetoothTextView=0x7f090083;
  public static final int blurThresholdView=0x7f090084;
  public static final int bottom=0x7f090085;
  public static final int bottom_view=0x7f090086;
  /**
   * btn_add is entry 0x87 (135) and begins 19 contiguous btn_* names, sorted by suffix from add to
   * toc. They stay contiguous only because no other name sorts inside that range.
   */
  public static final int btn_add=0x7f090087;
  public static final int btn_contact=0x7f090088;
  public static final int btn_create_service_log=0x7f090089;
  public static final int btn_date=0x7f09008a;
  public static final int btn_done=0x7f09008b;
  public static final int btn_export=0x7f09008c;
  public static final int btn_filter=0x7f09008d;
  public static final int btn_help=0x7f09008e;
  public static final int btn_import=0x7f09008f;
  public static final int btn_layout=0x7f090090;
  public static final int btn_login=0x7f090091;
  public static final int btn_next=0x7f090092;
  public static final int btn_privacy=0x7f090093;
  public static final int btn_pro=0x7f090094;
  public static final int btn_rate=0x7f090095;
  public static final int btn_show_optional=0x7f090096;
  public static final int btn_sync=0x7f090097;
  public static final int btn_time=0x7f090098;
  public static final int btn_toc=0x7f090099;
  public static final int build_icon=0x7f09009a;
  public static final int buttonPanel=0x7f09009b;
  /**
   * cancel_action, cancel_btn and cancel_button are three distinct ids: 0x9c, 0x9d and 0x9e.
   * cancel_btn comes before cancel_button because 't' (0x74) is below 'u' (0x75).
   */
  public static final int cancel_action=0x7f09009c;
  public static final int cancel_btn=0x7f09009d;
  public static final int cancel_button=0x7f09009e;
  public static final int carImageView=0x7f09009f;
  public static final int carLabelTextView=0x7f0900a0;
  public static final int carNameTextView=0x7f0900a1;
  public static final int carProfileTextView=0x7f0900a2;
  /**
   * car_name (0xa3) and carname (0xa6) are separate ids, with cardContainer and cardViewLayout
   * between them by '_' < 'd' < 'n'. Writing one spelling where the other was meant still compiles
   * and simply refers to a different view id.
   */
  public static final int car_name=0x7f0900a3;
  public static final int cardContainer=0x7f0900a4;
  public static final int cardViewLayout=0x7f0900a5;
  public static final int carname=0x7f0900a6;
  public static final int caseNumber=0x7f0900a7;
  public static final int caseNumberEditText=0x7f0900a8;
  public static final int caseNumberLabel=0x7f0900a9;
  public static final int categoryIndicatorLayout=0x7f0900aa;
  public static final int categoryLayout=0x7f0900ab;
  /**
   * cb is entry 0xac (172). The cb_* names follow it because a name sorts before every longer name
   * it prefixes.
   */
  public static final int cb=0x7f0900ac;
  public static final int cb_box_under_curve=0x7f0900ad;
  public static final int cb_draw_circles=0x7f0900ae;
  public static final int cb_overlay_text=0x7f0900af;
  public static final int center=0x7f0900b0;
  public static final int center_horizontal=0x7f0900b1;
  public static final int center_layout=0x7f0900b2;
  public static final int center_vertical=0x7f0900b3;
  public static final int center_view=0x7f0900b4;
  public static final int changeComponentTypeBtn=0x7f0900b5;
  public static final int checkInTypeImageView=0x7f0900b6;
  /**
   * The 17 check_* names fill 0xb7 (183) to 0xc7 (199). Their suffixes recur in the progress_* and
   * textview_* runs far below, but other names sort between those runs. No fixed offset links a
   * check_ id to a like-named one, so code that pairs them must name each constant.
   */
  public static final int check_car_delete=0x7f0900b7;
  public static final int check_car_uploads=0x7f0900b8;
  /**
   * check_cars_download (0xb9) comes after check_car_uploads (0xb8) because after "check_car" the
   * character '_' (0x5F) is below 's' (0x73).
   */
  public static final int check_cars_download=0x7f0900b9;
  public static final int check_gas_delete=0x7f0900ba;
  public static final int check_gas_download=0x7f0900bb;
  public static final int check_gas_uploads=0x7f0900bc;
  public static final int check_note_delete=0x7f0900bd;
  public static final int check_note_download=0x7f0900be;
  public static final int check_preference_download=0x7f0900bf;
  public static final int check_preference_uploads=0x7f0900c0;
  public static final int check_repair_component=0x7f0900c1;
  public static final int check_repair_component_delete=0x7f0900c2;
  public static final int check_repair_delete=0x7f0900c3;
  public static final int check_repair_download=0x7f0900c4;
  public static final int check_repair_list_order_download=0x7f0900c5;
  public static final int check_repair_list_order_sync=0x7f0900c6;
  public static final int check_repair_uploads=0x7f0900c7;
  /**
   * checkbox follows the check_* run because '_' (0x5F) is below 'b' (0x62). Its value 0x7f0900c8
   * has no relation to check_repair_uploads just before it.
   */
  public static final int checkbox=0x7f0900c8;
  public static final int checkedInByTextView=0x7f0900c9;
  public static final int checkinBtn=0x7f0900ca;
  public static final int chronometer=0x7f0900cb;
  public static final int circleInside=0x7f0900cc;
  public static final int circleOutside=0x7f0900cd;
  public static final int citation=0x7f0900ce;
  public static final int citationEditText=0x7f0900cf;
  public static final int citationLabel=0x7f0900d0;
  public static final int city_mpg=0x7f0900d1;
  public static final int clear=0x7f0900d2;
  public static final int clearCacheBtn=0x7f0900d3;
  public static final int clickOverlay=0x7f0900d4;
  public static final int clickRemove=0x7f0900d5;
  public static final int clip_horizontal=0x7f0900d6;
  public static final int clip_vertical=0x7f0900d7;
  public static final int closeBtn=0x7f0900d8;
  /**
   * cloud_attach is 0x7f0900d9 and unsync_attach is 0x7f09058a, 1201 (0x4b1) entries later. Each
   * eight-name run keeps its own alphabetical order, and only the name links an entry in one run
   * to an entry in the other.
   */
  public static final int cloud_attach=0x7f0900d9;
  public static final int cloud_car=0x7f0900da;
  public static final int cloud_component=0x7f0900db;
  public static final int cloud_gas=0x7f0900dc;
  public static final int cloud_note=0x7f0900dd;
  public static final int cloud_odometer=0x7f0900de;
  public static final int cloud_service=0x7f0900df;
  public static final int cloud_settings=0x7f0900e0;
  public static final int code=0x7f0900e1;
  public static final int collapseActionView=0x7f0900e2;
  public static final int colorView=0x7f0900e3;
  public static final int column_layout=0x7f0900e4;
  public static final int completeImageView=0x7f0900e5;
  public static final int componentNameTextView=0x7f0900e6;
  public static final int conditions=0x7f0900e7;
  public static final int conditions_title=0x7f0900e8;
  public static final int connectionStateTextView=0x7f0900e9;
  public static final int consGraphView=0x7f0900ea;
  public static final int consumedFuelTextView=0x7f0900eb;
  /**
   * container is 0xec (236). container1 to container4 follow at 0xed–0xf0 and container_layout at
   * 0xf1, because the digits (0x31–0x34) sort below '_'.
   */
  public static final int container=0x7f0900ec;
  public static final int container1=0x7f0900ed;
  public static final int container2=0x7f0900ee;
  public static final int container3=0x7f0900ef;
  public static final int container4=0x7f0900f0;
  public static final int container_layout=0x7f0900f1;
  public static final int contentPanel=0x7f0900f2;
  public static final int control_layout=0x7f0900f3;
  public static final int coolantTempGaugeView=0x7f0900f4;
  public static final int coolantTextView=0x7f0900f5;
  public static final int coordinator=0x7f0900f6;
  public static final int copyEntireBtn=0x7f0900f7;
  public static final int copyMissingBtn=0x7f0900f8;
  public static final int copySelectionBtn=0x7f0900f9;
  public static final int costEditText=0x7f0900fa;
  public static final int costHistorySearchBtn=0x7f0900fb;
  public static final int costLayout=0x7f0900fc;
  public static final int costPerDistanceLabel=0x7f0900fd;
  public static final int costPerDistanceValue=0x7f0900fe;
  /**
   * costValue is entry 0xff (255), the last index that fits in one byte. count, next, is 0x100
   * (256), so the carry moves into the third hex digit while the type byte 0x09 stays the same.
   * The 16-bit entry field holds up to 0xffff, and this class reaches 0x5d0.
   */
  public static final int costValue=0x7f0900ff;
  public static final int count=0x7f090100;
  public static final int countTextView=0x7f090101;
  public static final int createBtn=0x7f090102;
  public static final int createOdometerReminderBtn=0x7f090103;
  public static final int creating_account=0x7f090104;
  public static final int creating_account_title=0x7f090105;
  public static final int csv_export_layout=0x7f090106;
  public static final int csv_import_layout=0x7f090107;
  public static final int currencySpinner=0x7f090108;
  public static final int currencyTextView=0x7f090109;
  public static final int currentPwdET=0x7f09010a;
  public static final int currentSpeedTextView=0x7f09010b;
  public static final int currentYearBar=0x7f09010c;
  public static final int currentYearEconomy=0x7f09010d;
  public static final int currentYearLabel=0x7f09010e;
  public static final int currentYearRatio=0x7f09010f;
  public static final int custom=0x7f090110;
  /**
   * customBtnLayout, customPanel and customRadioGroup follow custom (0x110) in the order 'B' < 'P'
   * < 'R'. The bare name comes first by the prefix rule.
   */
  public static final int customBtnLayout=0x7f090111;
  public static final int customPanel=0x7f090112;
  public static final int customRadioGroup=0x7f090113;
  public static final int dailyBtn=0x7f090114;
  public static final int dailyCostTextView=0x7f090115;
  public static final int dailyDistanceTextView=0x7f090116;
  public static final int dark=0x7f090117;
  public static final int dashboardViewPager=0x7f090118;
  /**
   * date (0x119) comes before dateBtn through dateView, and all camel-case date* names come before
   * date_picker_*, because uppercase letters sort below '_'.
   */
  public static final int date=0x7f090119;
  public static final int dateBtn=0x7f09011a;
  public static final int dateControlLayout=0x7f09011b;
  public static final int dateFormatPreviewTextView=0x7f09011c;
  public static final int dateIconImageView=0x7f09011d;
  public static final int dateLabel=0x7f09011e;
  public static final int dateLeftBtn=0x7f09011f;
  public static final int dateOfViolation=0x7f090120;
  public static final int dateOfViolationBtn=0x7f090121;
  public static final int dateOfViolationLabel=0x7f090122;
  public static final int dateRangeTextView=0x7f090123;
  public static final int dateRightBtn=0x7f090124;
  public static final int dateSpinner=0x7f090125;
  public static final int dateTextView=0x7f090126;
  public static final int dateView=0x7f090127;
  /**
   * The date_picker_* names run 0x128–0x12c. date_picker_month (0x12a) comes before
   * date_picker_month_and_day (0x12b) by the prefix rule. Both follow date_picker_header because
   * 'h' < 'm'.
   */
  public static final int date_picker_day=0x7f090128;
  public static final int date_picker_header=0x7f090129;
  public static final int date_picker_month=0x7f09012a;
  public static final int date_picker_month_and_day=0x7f09012b;
  public static final int date_picker_year=0x7f09012c;
  public static final int dayPicker=0x7f09012d;
  public static final int day_picker_selected_date_layout=0x7f09012e;
  public static final int daysLeftView=0x7f09012f;
  public static final int decor_content_parent=0x7f090130;
  public static final int default_activity_button=0x7f090131;
  public static final int degreeTextView=0x7f090132;
  /**
   * delete, deleteBtn and delete_button take 0x133–0x135, and done, doneBtn and done_button later
   * take 0x15b–0x15d. In both cases the bare name comes first, then the camel-case form, then the
   * underscore form, since 'B' < '_'.
   */
  public static final int delete=0x7f090133;
  public static final int deleteBtn=0x7f090134;
  public static final int delete_button=0x7f090135;
  public static final int departureDateBtn=0x7f090136;
  public static final int departureDateTextView=0x7f090137;
  public static final int departureLocationEditText=0x7f090138;
  public static final int departureLocationTextView=0x7f090139;
  public static final int departureOdometerEditText=0x7f09013a;
  public static final int departureOdometerTextView=0x7f09013b;
  public static final int departureTimeBtn=0x7f09013c;
  public static final int descTextView=0x7f09013d;
  public static final int descView=0x7f09013e;
  /**
   * design_bottom_sheet through design_navigation_view fill 0x13f–0x143.
   * design_menu_item_action_area comes before design_menu_item_action_area_stub by the prefix
   * rule.
   */
  public static final int design_bottom_sheet=0x7f09013f;
  public static final int design_menu_item_action_area=0x7f090140;
  public static final int design_menu_item_action_area_stub=0x7f090141;
  public static final int design_menu_item_text=0x7f090142;
  public static final int design_navigation_view=0x7f090143;
  public static final int detail=0x7f090144;
  public static final int detailEditText=0x7f090145;
  public static final int detailLabel=0x7f090146;
  public static final int detailTextView=0x7f090147;
  public static final int dialog_list=0x7f090148;
  public static final int dictionaryBtn=0x7f090149;
  public static final int disableBtn=0x7f09014a;
  public static final int disableHome=0x7f09014b;
  /**
   * dislike_button is 0x14c and like_button is 0x2d6. Names that differ by a prefix have unrelated
   * values, so a switch that handles both needs two case labels.
   */
  public static final int dislike_button=0x7f09014c;
  public static final int distanceLabel=0x7f09014d;
  public static final int distanceTextView=0x7f09014e;
  public static final int distanceUnitFormatPreviewTextView=0x7f09014f;
  public static final int distanceUnitLabel=0x7f090150;
  public static final int distanceUnitTextView=0x7f090151;
  public static final int distanceValue=0x7f090152;
  public static final int distanceView=0x7f090153;
  /**
   * distance_group (0x154) sorts ahead of distance_km_button (0x155) and distance_mile_button
   * (0x156) because 'g' < 'k' < 'm'. The order here reflects the names only, not the order of
   * views on screen, which the layouts set.
   */
  public static final int distance_group=0x7f090154;
  public static final int distance_km_button=0x7f090155;
  public static final int distance_mile_button=0x7f090156;
  /**
   * divider, divider1 and divider2 take 0x157–0x159: the bare name first, then the digits in
   * order.
   */
  public static final int divider=0x7f090157;
  public static final int divider1=0x7f090158;
  public static final int divider2=0x7f090159;
  public static final int dollarPerMileTextView=0x7f09015a;
  public static final int done=0x7f09015b;
  public static final int doneBtn=0x7f09015c;
  public static final int done_button=0x7f09015d;
  public static final int dotProgressBar=0x7f09015e;
  public static final int dragSortListView=0x7f09015f;
  public static final int drag_layout=0x7f090160;
  public static final int drawer_layout=0x7f090161;
  public static final int dtcCountTextView=0x7f090162;
  public static final int dueDate=0x7f090163;
  public static final int dueDateLabel=0x7f090164;
  public static final int dueDatePickerBtn=0x7f090165;
  public static final int dueTimePickerBtn=0x7f090166;
  public static final int duration=0x7f090167;
  public static final int ecoGraphView=0x7f090168;
  public static final int ecoScaleView=0x7f090169;
  public static final int ecoTextView=0x7f09016a;
  public static final int ecoTimeView=0x7f09016b;
  public static final int ecoUnitTextView=0x7f09016c;
  public static final int economyFuelTextView=0x7f09016d;
  public static final int economySpinner=0x7f09016e;
  public static final int economyTextView=0x7f09016f;
  public static final int economyView=0x7f090170;
  public static final int edit_button=0x7f090171;
  public static final int edit_button_divider=0x7f090172;
  public static final int edit_query=0x7f090173;
  public static final int edit_text=0x7f090174;
  /**
   * edittext_maximum (0x175) comes before edittext_minimum (0x176) because 'a' < 'i' at the tenth
   * character.
   */
  public static final int edittext_maximum=0x7f090175;
  public static final int edittext_minimum=0x7f090176;
  public static final int emailET=0x7f090177;
  public static final int enableSwitch=0x7f090178;
  public static final int enable_toggle=0x7f090179;
  public static final int enabledCheckBox=0x7f09017a;
  /**
   * end_padder directly follows end at 0x17c because no other name starts with "end" followed by a
   * character below '_'.
   */
  public static final int end=0x7f09017b;
  public static final int end_padder=0x7f09017c;
  public static final int engineCheckLightTextView=0x7f09017d;
  public static final int engineLoadView=0x7f09017e;
  public static final int engineRuntimeTextView=0x7f09017f;
  public static final int enterAlways=0x7f090180;
  public static final int enterAlwaysCollapsed=0x7f090181;
  public static final int estInspectionMileageText=0x7f090182;
  public static final int estInspectionPeriodText=0x7f090183;
  public static final int estMileageLabel=0x7f090184;
  public static final int estMileageText=0x7f090185;
  public static final int estPeriodLabel=0x7f090186;
  public static final int estPeriodText=0x7f090187;
  public static final int et_interval=0x7f090188;
  public static final int et_period=0x7f090189;
  public static final int exampleLabel=0x7f09018a;
  public static final int exitUntilCollapsed=0x7f09018b;
  public static final int expand_activities_button=0x7f09018c;
  public static final int expanded_menu=0x7f09018d;
  public static final int expenseBtn=0x7f09018e;
  public static final int expenseIndicator=0x7f09018f;
  public static final int exportInstructionTV=0x7f090190;
  public static final int exportToLogCheckBox=0x7f090191;
  public static final int export_button=0x7f090192;
  public static final int failedInfoBtn=0x7f090193;
  public static final int file_name=0x7f090194;
  public static final int fill=0x7f090195;
  public static final int fillStatusGroup=0x7f090196;
  public static final int fillStatusInfoBtn=0x7f090197;
  public static final int fill_horizontal=0x7f090198;
  public static final int fill_vertical=0x7f090199;
  public static final int filter_layout=0x7f09019a;
  public static final int filter_listview=0x7f09019b;
  public static final int filter_title=0x7f09019c;
  public static final int filter_title_layout=0x7f09019d;
  public static final int fine=0x7f09019e;
  public static final int fineEditText=0x7f09019f;
  public static final int fineLabel=0x7f0901a0;
  public static final int fixed=0x7f0901a1;
  /**
   * The three flag_* names run 0x1a2–0x1a4 in suffix order: fill_status, prev_skipped, sync.
   */
  public static final int flag_fill_status=0x7f0901a2;
  public static final int flag_prev_skipped=0x7f0901a3;
  public static final int flag_sync=0x7f0901a4;
  public static final int flashGaugeView=0x7f0901a5;
  public static final int flingRemove=0x7f0901a6;
  public static final int folderTV=0x7f0901a7;
  public static final int footerViewContainer=0x7f0901a8;
  public static final int footer_message=0x7f0901a9;
  public static final int forever=0x7f0901aa;
  public static final int forgotBtn=0x7f0901ab;
  public static final int fragmentControlLayout=0x7f0901ac;
  public static final int fragmentHolder=0x7f0901ad;
  public static final int fragmentPlaceHolder=0x7f0901ae;
  public static final int fragment_layout=0x7f0901af;
  public static final int frontPanel=0x7f0901b0;
  public static final int fuelConsumptionTextView=0x7f0901b1;
  public static final int fuelCostValue=0x7f0901b2;
  public static final int fuelEconomyButtonLayout=0x7f0901b3;
  public static final int fuelEconomyLabel=0x7f0901b4;
  public static final int fuelEconomyTextView=0x7f0901b5;
  public static final int fuelEconomyUnitTextView=0x7f0901b6;
  public static final int fuelGaugeView=0x7f0901b7;
  public static final int fuelInputMethodGroup=0x7f0901b8;
  public static final int fuelLevelTextView=0x7f0901b9;
  public static final int fuelLogCountValue=0x7f0901ba;
  public static final int fuelQtyValue=0x7f0901bb;
  public static final int fuelQuantityEditText=0x7f0901bc;
  public static final int fuelRateTextView=0x7f0901bd;
  public static final int fuelTypeAddBtn=0x7f0901be;
  public static final int fuelTypeDeleteBtn=0x7f0901bf;
  public static final int fuelTypeSpinner=0x7f0901c0;
  public static final int fullFillRadioBtn=0x7f0901c1;
  public static final int fullTankValue=0x7f0901c2;
  /**
   * gasBtn (0x1c3) through gasDate come before every gas_* name because uppercase letters sort
   * below '_'.
   */
  public static final int gasBtn=0x7f0901c3;
  public static final int gasCostTextView=0x7f0901c4;
  public static final int gasCostView=0x7f0901c5;
  public static final int gasDate=0x7f0901c6;
  /**
   * The nine gas_col_* names run from gas_col_date (0x1c7, 455) to gas_col_volume (0x1cf, 463) in
   * suffix order: date, eco, mileage, note, price, station, type, unitprice, volume. Stepping by 1
   * visits them in that order, which has nothing to do with column order. gas_count follows at
   * 0x1d0 because 'l' < 'u'.
   */
  public static final int gas_col_date=0x7f0901c7;
  public static final int gas_col_eco=0x7f0901c8;
  public static final int gas_col_mileage=0x7f0901c9;
  public static final int gas_col_note=0x7f0901ca;
  public static final int gas_col_price=0x7f0901cb;
  public static final int gas_col_station=0x7f0901cc;
  public static final int gas_col_type=0x7f0901cd;
  public static final int gas_col_unitprice=0x7f0901ce;
  public static final int gas_col_volume=0x7f0901cf;
  public static final int gas_count=0x7f0901d0;
  public static final int gas_no_records=0x7f0901d1;
  public static final int gaugeInspectionMileage=0x7f0901d2;
  public static final int gaugeInspectionTime=0x7f0901d3;
  public static final int gaugeServiceMileage=0x7f0901d4;
  public static final int gaugeServiceTime=0x7f0901d5;
  public static final int gauge_layout=0x7f0901d6;
  public static final int gaugesButton=0x7f0901d7;
  public static final int generalBtn=0x7f0901d8;
  public static final int generalIndicator=0x7f0901d9;
  public static final int ghost_view=0x7f0901da;
  public static final int googlePlusBtn=0x7f0901db;
  public static final int googleSigninBtn=0x7f0901dc;
  public static final int google_map_not_supported=0x7f0901dd;
  public static final int gpsSourceTextView=0x7f0901de;
  public static final int graphImageView=0x7f0901df;
  public static final int graphInstruction=0x7f0901e0;
  public static final int graphTitle=0x7f0901e1;
  public static final int gridView=0x7f0901e2;
  /**
   * group_type1 to group_type3 take 0x1e3–0x1e5, while label_type1 is 0x27b and total_type1 is
   * 0x526. The shared numeral is the only link, since each prefix group sits at its own place in
   * the sorted list.
   */
  public static final int group_type1=0x7f0901e3;
  public static final int group_type2=0x7f0901e4;
  public static final int group_type3=0x7f0901e5;
  /**
   * The 20 hall_of_fame_* names fill 0x1e6 to 0x1f9. The hall_of_fame_col_* names come before
   * hall_of_fame_comment_col_* because after "co" the letter 'l' < 'm'.
   */
  public static final int hall_of_fame_col_date=0x7f0901e6;
  public static final int hall_of_fame_col_profile_picture=0x7f0901e7;
  public static final int hall_of_fame_col_title=0x7f0901e8;
  public static final int hall_of_fame_col_username=0x7f0901e9;
  public static final int hall_of_fame_comment_col_comment=0x7f0901ea;
  public static final int hall_of_fame_comment_col_datetime=0x7f0901eb;
  public static final int hall_of_fame_comment_col_name=0x7f0901ec;
  public static final int hall_of_fame_comment_col_profile_picture=0x7f0901ed;
  public static final int hall_of_fame_detail_date=0x7f0901ee;
  public static final int hall_of_fame_detail_desc=0x7f0901ef;
  public static final int hall_of_fame_detail_image=0x7f0901f0;
  public static final int hall_of_fame_detail_username=0x7f0901f1;
  public static final int hall_of_fame_detail_viewcount=0x7f0901f2;
  public static final int hall_of_fame_header=0x7f0901f3;
  public static final int hall_of_fame_likes_dislikes_gaugeIV=0x7f0901f4;
  public static final int hall_of_fame_likes_dislikes_textview=0x7f0901f5;
  public static final int hall_of_fame_post_desc_edittext=0x7f0901f6;
  public static final int hall_of_fame_post_imageview=0x7f0901f7;
  public static final int hall_of_fame_post_title_edittext=0x7f0901f8;
  public static final int hall_of_fame_user_photo=0x7f0901f9;
  /**
   * header1 to header9 take 0x1fa–0x202 in numeric order only because each suffix is a single
   * digit. A two-digit suffix such as 10 would sort between header1 and header2, because the
   * comparison is by character, not by number.
   */
  public static final int header1=0x7f0901fa;
  public static final int header2=0x7f0901fb;
  public static final int header3=0x7f0901fc;
  public static final int header4=0x7f0901fd;
  public static final int header5=0x7f0901fe;
  public static final int header6=0x7f0901ff;
  public static final int header7=0x7f090200;
  public static final int header8=0x7f090201;
  public static final int header9=0x7f090202;
  public static final int headerHolder=0x7f090203;
  public static final int help_button=0x7f090204;
  public static final int high_mpg=0x7f090205;
  /**
   * history_col_* run from 0x206 (cost) to 0x20d (type). history_image, history_layout and
   * history_prev_info follow because "history_c" < "history_i" < "history_l" < "history_p".
   */
  public static final int history_col_cost=0x7f090206;
  public static final int history_col_date=0x7f090207;
  public static final int history_col_location=0x7f090208;
  public static final int history_col_miles=0x7f090209;
  public static final int history_col_note=0x7f09020a;
  public static final int history_col_sysnote=0x7f09020b;
  public static final int history_col_title=0x7f09020c;
  public static final int history_col_type=0x7f09020d;
  public static final int history_image=0x7f09020e;
  public static final int history_layout=0x7f09020f;
  public static final int history_prev_info=0x7f090210;
  public static final int home=0x7f090211;
  public static final int homeAsUp=0x7f090212;
  public static final int hour_space=0x7f090213;
  public static final int hours=0x7f090214;
  public static final int hybrid=0x7f090215;
  public static final int iatGraphView=0x7f090216;
  public static final int iatLayout=0x7f090217;
  public static final int iatTextView=0x7f090218;
  public static final int icon=0x7f090219;
  public static final int iconImageView=0x7f09021a;
  public static final int icon_group=0x7f09021b;
  public static final int icon_layout=0x7f09021c;
  public static final int icon_only=0x7f09021d;
  public static final int idleTimeTextView=0x7f09021e;
  public static final int ifRoom=0x7f09021f;
  public static final int ignoreBtn=0x7f090220;
  public static final int image=0x7f090221;
  public static final int imageView=0x7f090222;
  public static final int imageview_finger=0x7f090223;
  public static final int importTypeTextView=0x7f090224;
  /**
   * Three runs share suffixes. The 57 indicator_* names fill 0x225 (549) to 0x25d (605), the 62
   * layout_* names fill 0x290 (656) to 0x2cd (717), and the 55 tv_* names fill 0x53e (1342) to
   * 0x574 (1396). Because the runs differ in length, subtracting run starts does not map one onto
   * another. Code that ties an indicator_ id to a layout_ or tv_ id must list the pairs by name.
   */
  public static final int indicator_bluetooth=0x7f090225;
  public static final int indicator_car=0x7f090226;
  public static final int indicator_carname=0x7f090227;
  public static final int indicator_cmpg=0x7f090228;
  /**
   * indicator_compound_pid (0x229) sits between indicator_cmpg and indicator_cost. "cm" sorts
   * before "co", and "com" sorts before "cos" because 'm' < 's'.
   */
  public static final int indicator_compound_pid=0x7f090229;
  public static final int indicator_cost=0x7f09022a;
  public static final int indicator_daily_distance=0x7f09022b;
  public static final int indicator_date=0x7f09022c;
  public static final int indicator_displacement=0x7f09022d;
  public static final int indicator_distance_unit=0x7f09022e;
  public static final int indicator_fuel_economy_unit=0x7f09022f;
  public static final int indicator_gas_tank=0x7f090230;
  public static final int indicator_gas_type=0x7f090231;
  public static final int indicator_gps_speed=0x7f090232;
  public static final int indicator_hmpg=0x7f090233;
  public static final int indicator_hp=0x7f090234;
  public static final int indicator_ip_address=0x7f090235;
  public static final int indicator_layout=0x7f090236;
  public static final int indicator_license_plate=0x7f090237;
  public static final int indicator_location=0x7f090238;
  public static final int indicator_maker=0x7f090239;
  public static final int indicator_max_coolant=0x7f09023a;
  public static final int indicator_max_iat=0x7f09023b;
  public static final int indicator_max_maf=0x7f09023c;
  public static final int indicator_max_rpm=0x7f09023d;
  public static final int indicator_min_coolant=0x7f09023e;
  public static final int indicator_model=0x7f09023f;
  public static final int indicator_note=0x7f090240;
  public static final int indicator_obd_connection_type=0x7f090241;
  public static final int indicator_obd_enabled=0x7f090242;
  public static final int indicator_obd_interval=0x7f090243;
  public static final int indicator_obd_manage_data=0x7f090244;
  public static final int indicator_obd_pre_execution_delay=0x7f090245;
  public static final int indicator_obd_protocol=0x7f090246;
  public static final int indicator_obd_terminate_on_zero=0x7f090247;
  public static final int indicator_odometer=0x7f090248;
  public static final int indicator_ownership=0x7f090249;
  public static final int indicator_photos=0x7f09024a;
  public static final int indicator_shift_alert_1=0x7f09024b;
  public static final int indicator_shift_alert_2=0x7f09024c;
  public static final int indicator_shift_alert_3=0x7f09024d;
  public static final int indicator_speed_alert=0x7f09024e;
  public static final int indicator_station=0x7f09024f;
  public static final int indicator_sysnote=0x7f090250;
  public static final int indicator_temperature_unit=0x7f090251;
  public static final int indicator_title=0x7f090252;
  public static final int indicator_torque=0x7f090253;
  public static final int indicator_transmission=0x7f090254;
  public static final int indicator_type=0x7f090255;
  public static final int indicator_unit_price=0x7f090256;
  public static final int indicator_vin=0x7f090257;
  public static final int indicator_volume_unit=0x7f090258;
  public static final int indicator_warranty_mileage=0x7f090259;
  public static final int indicator_warranty_months=0x7f09025a;
  public static final int indicator_warranty_start_date=0x7f09025b;
  public static final int indicator_weight=0x7f09025c;
  public static final int indicator_year=0x7f09025d;
  /**
   * info (0x25e) comes before infoBtn (0x25f) by the prefix rule. Both are plain ints with nothing
   * linking them except adjacency.
   */
  public static final int info=0x7f09025e;
  public static final int infoBtn=0x7f09025f;
  public static final int input_layout=0x7f090260;
  public static final int inspectionCheckBox=0x7f090261;
  public static final int inspectionLayout=0x7f090262;
  public static final int instruction1=0x7f090263;
  public static final int instruction2=0x7f090264;
  public static final int instructionTextView=0x7f090265;
  public static final int intervalPickerRootView=0x7f090266;
  public static final int intervalTextView=0x7f090267;
  public static final int interval_x_axis_layout=0x7f090268;
  public static final int interval_y_axis_left_layout=0x7f090269;
  public static final int italic=0x7f09026a;
  public static final int itemContainer=0x7f09026b;
  public static final int item_touch_helper_previous_elevation=0x7f09026c;
  /**
   * label1 to label7 take 0x26d–0x273. Then come labelDistance, labelGroupLayout and labelVolume,
   * then label_*, because digits sort below uppercase letters and uppercase letters sort below
   * '_'.
   */
  public static final int label1=0x7f09026d;
  public static final int label2=0x7f09026e;
  public static final int label3=0x7f09026f;
  public static final int label4=0x7f090270;
  public static final int label5=0x7f090271;
  public static final int label6=0x7f090272;
  public static final int label7=0x7f090273;
  public static final int labelDistance=0x7f090274;
  public static final int labelGroupLayout=0x7f090275;
  public static final int labelVolume=0x7f090276;
  public static final int label_cost=0x7f090277;
  public static final int label_email=0x7f090278;
  public static final int label_option=0x7f090279;
  public static final int label_password=0x7f09027a;
  public static final int label_type1=0x7f09027b;
  public static final int label_type2=0x7f09027c;
  public static final int label_type3=0x7f09027d;
  public static final int label_username=0x7f09027e;
  public static final int largeLabel=0x7f09027f;
  public static final int lastServiceTextView=0x7f090280;
  public static final int lastSyncTimestamp=0x7f090281;
  public static final int lastUnitPriceBtn=0x7f090282;
  public static final int lastYearBar=0x7f090283;
  public static final int lastYearEconomy=0x7f090284;
  public static final int lastYearGroup=0x7f090285;
  public static final int lastYearLabel=0x7f090286;
  public static final int lastYearRatio=0x7f090287;
  public static final int last_service=0x7f090288;
  public static final int latestBar=0x7f090289;
  public static final int latestEconomy=0x7f09028a;
  public static final int latestRatio=0x7f09028b;
  public static final int latestTripButtonLayout=0x7f09028c;
  public static final int latestTripLabel=0x7f09028d;
  public static final int layout1=0x7f09028e;
  public static final int layout2=0x7f09028f;
  /**
   * Every layout_* name falls in one block from layout_bluetooth (0x290) to layout_year (0x2cd),
   * because no name outside the prefix sorts between two layout_ names. Position inside the block
   * follows the suffix alone.
   */
  public static final int layout_bluetooth=0x7f090290;
  public static final int layout_car_delete=0x7f090291;
  public static final int layout_carname=0x7f090292;
  public static final int layout_compound_pid=0x7f090293;
  public static final int layout_cost=0x7f090294;
  public static final int layout_daily_distance=0x7f090295;
  public static final int layout_date=0x7f090296;
  public static final int layout_displacement=0x7f090297;
  public static final int layout_distance_unit=0x7f090298;
  public static final int layout_fill_status=0x7f090299;
  public static final int layout_fuel_economy_unit=0x7f09029a;
  public static final int layout_gas_tank=0x7f09029b;
  public static final int layout_gas_type=0x7f09029c;
  public static final int layout_gps_speed=0x7f09029d;
  public static final int layout_history=0x7f09029e;
  public static final int layout_hp=0x7f09029f;
  public static final int layout_ip_address=0x7f0902a0;
  public static final int layout_license_plate=0x7f0902a1;
  public static final int layout_location=0x7f0902a2;
  public static final int layout_manufacturer=0x7f0902a3;
  public static final int layout_max_coolant=0x7f0902a4;
  public static final int layout_max_iat=0x7f0902a5;
  public static final int layout_max_maf=0x7f0902a6;
  public static final int layout_max_rpm=0x7f0902a7;
  public static final int layout_mileage=0x7f0902a8;
  public static final int layout_min_coolant=0x7f0902a9;
  public static final int layout_model=0x7f0902aa;
  public static final int layout_mpg_c=0x7f0902ab;
  public static final int layout_mpg_h=0x7f0902ac;
  public static final int layout_note=0x7f0902ad;
  public static final int layout_obd_connection_type=0x7f0902ae;
  public static final int layout_obd_enabled=0x7f0902af;
  public static final int layout_obd_interval=0x7f0902b0;
  public static final int layout_obd_manage_data=0x7f0902b1;
  public static final int layout_obd_pre_execution_delay=0x7f0902b2;
  public static final int layout_obd_protocol=0x7f0902b3;
  public static final int layout_obd_terminate_on_zero=0x7f0902b4;
  public static final int layout_ownership=0x7f0902b5;
  public static final int layout_periodic=0x7f0902b6;
  public static final int layout_photo=0x7f0902b7;
  public static final int layout_previous_skipped=0x7f0902b8;
  public static final int layout_shift_alert_1=0x7f0902b9;
  public static final int layout_shift_alert_2=0x7f0902ba;
  public static final int layout_shift_alert_3=0x7f0902bb;
  public static final int layout_speed_alert=0x7f0902bc;
  public static final int layout_sporadic=0x7f0902bd;
  public static final int layout_station=0x7f0902be;
  public static final int layout_sysnote=0x7f0902bf;
  public static final int layout_temperature_unit=0x7f0902c0;
  public static final int layout_title=0x7f0902c1;
  public static final int layout_torque=0x7f0902c2;
  public static final int layout_transmission=0x7f0902c3;
  public static final int layout_type=0x7f0902c4;
  public static final int layout_unit_price=0x7f0902c5;
  public static final int layout_vin=0x7f0902c6;
  public static final int layout_volume=0x7f0902c7;
  public static final int layout_volume_unit=0x7f0902c8;
  public static final int layout_warranty_mileage=0x7f0902c9;
  public static final int layout_warranty_months=0x7f0902ca;
  public static final int layout_warranty_start_date=0x7f0902cb;
  public static final int layout_weight=0x7f0902cc;
  public static final int layout_year=0x7f0902cd;
  /**
   * left (0x2ce) comes before left_button and the left_layout* names. left_layout (0x2d1) comes
   * before left_layout_first_item (0x2d2) by the prefix rule, and _first < _interval < _last
   * because 'f' < 'i' < 'l'.
   */
  public static final int left=0x7f0902ce;
  public static final int left_button=0x7f0902cf;
  public static final int left_drawer=0x7f0902d0;
  public static final int left_layout=0x7f0902d1;
  public static final int left_layout_first_item=0x7f0902d2;
  public static final int left_layout_interval_between_first_last=0x7f0902d3;
  public static final int left_layout_last_item=0x7f0902d4;
  public static final int light=0x7f0902d5;
  public static final int like_button=0x7f0902d6;
  public static final int like_dislike_group=0x7f0902d7;
  public static final int like_dislike_loading_layout=0x7f0902d8;
  public static final int line1=0x7f0902d9;
  public static final int line3=0x7f0902da;
  public static final int line_title_layout=0x7f0902db;
  public static final int listMode=0x7f0902dc;
  /**
   * listView (0x2dd), list_item (0x2de) and listview (0x2df) differ only in case and one
   * underscore, yet they are three separate ids, ordered by 'V' (0x56) < '_' (0x5F) < 'v' (0x76).
   * A lookup must use the exact int, so using the wrong one finds no view.
   */
  public static final int listView=0x7f0902dd;
  public static final int list_item=0x7f0902de;
  public static final int listview=0x7f0902df;
  public static final int listview_cars=0x7f0902e0;
  public static final int listview_container=0x7f0902e1;
  public static final int listview_files=0x7f0902e2;
  /**
   * The listview_layout_* names sort after listview_files and before listview_mycars, because
   * "listview_l" falls between "listview_f" and "listview_m".
   */
  public static final int listview_layout_city_mpg_textview=0x7f0902e3;
  public static final int listview_layout_economy_unit_textview=0x7f0902e4;
  public static final int listview_layout_high_mpg_textview=0x7f0902e5;
  public static final int listview_layout_textView2=0x7f0902e6;
  public static final int listview_layout_year_textview=0x7f0902e7;
  public static final int listview_mycars=0x7f0902e8;
  public static final int listview_warning=0x7f0902e9;
  public static final int loadGraphView=0x7f0902ea;
  public static final int loadScaleView=0x7f0902eb;
  public static final int locationLayout=0x7f0902ec;
  public static final int loginBtn=0x7f0902ed;
  public static final int login_imageview=0x7f0902ee;
  public static final int login_layout=0x7f0902ef;
  public static final int logo=0x7f0902f0;
  public static final int logoImageView=0x7f0902f1;
  public static final int logoutBtn=0x7f0902f2;
  public static final int logout_info=0x7f0902f3;
  public static final int logout_layout=0x7f0902f4;
  /**
   * long1GraphView (0x2f5) and long2GraphView come before longBank1TextView and longBank2TextView
   * because digits sort below 'B'. short1GraphView and its related names at 0x489 follow the same
   * pattern.
   */
  public static final int long1GraphView=0x7f0902f5;
  public static final int long2GraphView=0x7f0902f6;
  public static final int longBank1TextView=0x7f0902f7;
  public static final int longBank2TextView=0x7f0902f8;
  public static final int lowHighRatioValue=0x7f0902f9;
  public static final int lowestAfrView=0x7f0902fa;
  public static final int mafGaugeView=0x7f0902fb;
  public static final int mafGraphView=0x7f0902fc;
  public static final int mafLayout=0x7f0902fd;
  public static final int mafLineView=0x7f0902fe;
  public static final int mafScaleView=0x7f0902ff;
  public static final int mafTextView=0x7f090300;
  public static final int mainLayout=0x7f090301;
  public static final int main_panel_marquee_tv=0x7f090302;
  public static final int main_title=0x7f090303;
  public static final int makerImageView=0x7f090304;
  public static final int makerTextView=0x7f090305;
  public static final int manual_scale_layout=0x7f090306;
  public static final int map=0x7f090307;
  public static final int masked=0x7f090308;
  public static final int maxMafView=0x7f090309;
  public static final int media_actions=0x7f09030a;
  public static final int menuBtn=0x7f09030b;
  public static final int menu_indicator_layout=0x7f09030c;
  public static final int menu_layout=0x7f09030d;
  public static final int menu_refresh=0x7f09030e;
  public static final int message=0x7f09030f;
  public static final int messageEditText=0x7f090310;
  public static final int messageLayout=0x7f090311;
  public static final int messageTextView=0x7f090312;
  public static final int middle=0x7f090313;
  public static final int middle_line=0x7f090314;
  public static final int mileageIntervalBtn=0x7f090315;
  public static final int mileageValue=0x7f090316;
  public static final int milesPerDollarTextView=0x7f090317;
  /**
   * mini (0x318), minimize (0x319) and minutes (0x31a) sort by the prefix rule and then by 'i' <
   * 'u' at the fourth character.
   */
  public static final int mini=0x7f090318;
  public static final int minimize=0x7f090319;
  public static final int minutes=0x7f09031a;
  public static final int minutes_space=0x7f09031b;
  public static final int missedLogValue=0x7f09031c;
  public static final int missedPrevLogCheckBox=0x7f09031d;
  public static final int monthPicker=0x7f09031e;
  public static final int month_text_view=0x7f09031f;
  public static final int monthlyBtn=0x7f090320;
  public static final int mpgTextView=0x7f090321;
  public static final int multiply=0x7f090322;
  public static final int myTextView=0x7f090323;
  public static final int nameTV=0x7f090324;
  public static final int navCardHolder=0x7f090325;
  public static final int navigation_header_container=0x7f090326;
  public static final int never=0x7f090327;
  public static final int newPwdET=0x7f090328;
  public static final int nextBtn=0x7f090329;
  public static final int noCarsTextView=0x7f09032a;
  public static final int noGasHistoryView=0x7f09032b;
  public static final int noHistory=0x7f09032c;
  public static final int noItemView=0x7f09032d;
  public static final int noItemsView=0x7f09032e;
  public static final int noReminderLayout=0x7f09032f;
  public static final int no_agree_button=0x7f090330;
  /**
   * no_button is 0x331, ok_button is 0x36b and yes_button is 0x5cd. They are independent
   * constants, so a handler that tells them apart compares against each one.
   */
  public static final int no_button=0x7f090331;
  public static final int no_cars_layout=0x7f090332;
  public static final int no_records=0x7f090333;
  public static final int no_warnings_close_btn=0x7f090334;
  public static final int no_warnings_layout=0x7f090335;
  public static final int none=0x7f090336;
  public static final int normal=0x7f090337;
  public static final int note=0x7f090338;
  public static final int noteHistorySearchBtn=0x7f090339;
  public static final int noteViewPager=0x7f09033a;
  public static final int notificationCheckBox=0x7f09033b;
  public static final int notificationDateBtn=0x7f09033c;
  public static final int notificationIntervalLabel=0x7f09033d;
  public static final int notificationIntervalSpinner=0x7f09033e;
  public static final int notificationThresholdIndicator=0x7f09033f;
  public static final int notificationThresholdSeekBar=0x7f090340;
  public static final int notificationTimeBtn=0x7f090341;
  public static final int notification_background=0x7f090342;
  public static final int notification_main_column=0x7f090343;
  public static final int notification_main_column_container=0x7f090344;
  /**
   * np__decrement, np__increment and np__numberpicker_input sort like any other names, by 'd' <
   * 'i' < 'n', which gives 0x345–0x347.
   */
  public static final int np__decrement=0x7f090345;
  public static final int np__increment=0x7f090346;
  public static final int np__numberpicker_input=0x7f090347;
  public static final int numberOfDtcTextView=0x7f090348;
  public static final int numberOfItemsLabel=0x7f090349;
  public static final int numberOfItemsPicker=0x7f09034a;
  public static final int numberOfItemsValue=0x7f09034b;
  /**
   * numberPickerAspectX (0x34c) and numberPickerAspectY (0x34d) differ only in the last letter,
   * 'X' < 'Y'. numberPickerGraphLine comes before numberPickerGridLine because 'a' < 'i'.
   */
  public static final int numberPickerAspectX=0x7f09034c;
  public static final int numberPickerAspectY=0x7f09034d;
  public static final int numberPickerGraphLine=0x7f09034e;
  public static final int numberPickerGridLine=0x7f09034f;
  public static final int obdAutoConnect=0x7f090350;
  public static final int obdConnectBtn=0x7f090351;
  public static final int obdConnectionStatusTextView=0x7f090352;
  public static final int obdEnabledSwitch=0x7f090353;
  public static final int obdImageView=0x7f090354;
  public static final int obdLayout=0x7f090355;
  public static final int obdProgressView=0x7f090356;
  public static final int obdServiceButton=0x7f090357;
  public static final int obdSourceTextView=0x7f090358;
  public static final int obdStateTextView=0x7f090359;
  public static final int odoTextView=0x7f09035a;
  public static final int odometerButtonLayout=0x7f09035b;
  public static final int odometerDateValidationCb=0x7f09035c;
  public static final int odometerLabel=0x7f09035d;
  public static final int odometerRangeSearchBtn=0x7f09035e;
  public static final int odometerTextView=0x7f09035f;
  public static final int odometerUnitTextView=0x7f090360;
  public static final int odometerValue=0x7f090361;
  public static final int offense=0x7f090362;
  public static final int offenseEditText=0x7f090363;
  public static final int offenseLabel=0x7f090364;
  public static final int offsetEditText=0x7f090365;
  public static final int offsetOdometerButtonLayout=0x7f090366;
  public static final int offsetOdometerLabel=0x7f090367;
  public static final int offsetOdometerLayoutDivider=0x7f090368;
  public static final int offsetOdometerTextView=0x7f090369;
  public static final int offsetOdometerUnitTextView=0x7f09036a;
  public static final int ok_button=0x7f09036b;
  /**
   * onDown, onLongPress and onMove take 0x36c–0x36e in the order 'D' < 'L' < 'M'. Like every entry
   * here they are plain ints, and their meaning lies with whatever reads them.
   */
  public static final int onDown=0x7f09036c;
  public static final int onLongPress=0x7f09036d;
  public static final int onMove=0x7f09036e;
  public static final int optionTV=0x7f09036f;
  public static final int option_layout=0x7f090370;
  public static final int optionalIntroTextView=0x7f090371;
  public static final int optionalKeysLabelTextView=0x7f090372;
  public static final int optionalKeysTextView=0x7f090373;
  public static final int optional_layout=0x7f090374;
  public static final int otherCostTextView=0x7f090375;
  public static final int otherCostValue=0x7f090376;
  public static final int overallBar=0x7f090377;
  public static final int overallEconomy=0x7f090378;
  public static final int overallEconomyValue=0x7f090379;
  public static final int overallRatio=0x7f09037a;
  public static final int overlayImageView=0x7f09037b;
  public static final int overview_layout=0x7f09037c;
  public static final int overview_title=0x7f09037d;
  public static final int page1Holder=0x7f09037e;
  public static final int page2Holder=0x7f09037f;
  public static final int paginationView=0x7f090380;
  public static final int panelContainer=0x7f090381;
  public static final int panelScrollView=0x7f090382;
  /**
   * The panel_* names run from 0x383 to 0x38d. panel_best_eco_date, panel_best_eco_gas_type and
   * panel_best_eco_unit stay together and come before panel_gas because 'b' < 'g'.
   */
  public static final int panel_best_eco_date=0x7f090383;
  public static final int panel_best_eco_gas_type=0x7f090384;
  public static final int panel_best_eco_unit=0x7f090385;
  public static final int panel_gas=0x7f090386;
  public static final int panel_header=0x7f090387;
  public static final int panel_longest_distance=0x7f090388;
  public static final int panel_mpg_listview=0x7f090389;
  public static final int panel_my_garage=0x7f09038a;
  public static final int panel_note=0x7f09038b;
  public static final int panel_obd2=0x7f09038c;
  public static final int panel_parking=0x7f09038d;
  public static final int parallax=0x7f09038e;
  public static final int parentPanel=0x7f09038f;
  public static final int parent_matrix=0x7f090390;
  public static final int parkingBtn=0x7f090391;
  public static final int partialFillRadioBtn=0x7f090392;
  public static final int partialFillValue=0x7f090393;
  public static final int percentageTextView=0x7f090394;
  public static final int performanceTextView=0x7f090395;
  public static final int periodTextView=0x7f090396;
  /**
   * photo_1 to photo_5 are 0x397–0x39b, so photo_N = 0x7f090396 + N for N from 1 to 5; for example
   * photo_3 = 0x7f090399. This relation holds only while no other name sorts between photo_1 and
   * photo_5.
   */
  public static final int photo_1=0x7f090397;
  public static final int photo_2=0x7f090398;
  public static final int photo_3=0x7f090399;
  public static final int photo_4=0x7f09039a;
  public static final int photo_5=0x7f09039b;
  public static final int photo_text_header=0x7f09039c;
  public static final int pick_gallery=0x7f09039d;
  public static final int pin=0x7f09039e;
  /**
   * precision_no (0x39f) comes before precision_yes (0x3a0) because 'n' < 'y'.
   */
  public static final int precision_no=0x7f09039f;
  public static final int precision_yes=0x7f0903a0;
  public static final int pressNextTextView=0x7f0903a1;
  public static final int pricePerUnitLabelTextView=0x7f0903a2;
  public static final int pricePerUnitTextView=0x7f0903a3;
  public static final int price_per_unit_indicator=0x7f0903a4;
  public static final int proVersionLayout=0x7f0903a5;
  public static final int profileTextView=0x7f0903a6;
  public static final int progressBar=0x7f0903a7;
  public static final int progressLayout=0x7f0903a8;
  public static final int progressTextView=0x7f0903a9;
  public static final int progressTitle=0x7f0903aa;
  /**
   * The progress_* run spans 0x3ab to 0x3c1. It mixes suffixes that also appear in the check_* run
   * with others such as circular, directions, horizontal and layout, which sort into it by letter.
   * A given suffix therefore sits at a different offset here than in the check_* run.
   */
  public static final int progress_car_delete=0x7f0903ab;
  public static final int progress_car_uploads=0x7f0903ac;
  public static final int progress_cars_download=0x7f0903ad;
  public static final int progress_circular=0x7f0903ae;
  public static final int progress_directions=0x7f0903af;
  public static final int progress_gas_delete=0x7f0903b0;
  public static final int progress_gas_download=0x7f0903b1;
  public static final int progress_gas_uploads=0x7f0903b2;
  public static final int progress_horizontal=0x7f0903b3;
  public static final int progress_import=0x7f0903b4;
  public static final int progress_layout=0x7f0903b5;
  public static final int progress_note_delete=0x7f0903b6;
  public static final int progress_note_download=0x7f0903b7;
  public static final int progress_preference_download=0x7f0903b8;
  public static final int progress_preference_uploads=0x7f0903b9;
  public static final int progress_repair_component=0x7f0903ba;
  public static final int progress_repair_component_delete=0x7f0903bb;
  public static final int progress_repair_delete=0x7f0903bc;
  public static final int progress_repair_download=0x7f0903bd;
  public static final int progress_repair_list_order_download=0x7f0903be;
  public static final int progress_repair_list_order_sync=0x7f0903bf;
  public static final int progress_repair_uploads=0x7f0903c0;
  public static final int progress_tv=0x7f0903c1;
  public static final int prohibited_conduct=0x7f0903c2;
  public static final int prohibited_conduct_title=0x7f0903c3;
  public static final int quarterMileTextView=0x7f0903c4;
  public static final int quickCheckInBtn=0x7f0903c5;
  public static final int radio=0x7f0903c6;
  public static final int rampRpmView=0x7f0903c7;
  public static final int rangeTextView=0x7f0903c8;
  public static final int rateEditText=0x7f0903c9;
  public static final int rateUnitTextView=0x7f0903ca;
  public static final int ratio_title=0x7f0903cb;
  /**
   * rb_bike, rb_car and rb_walk take 0x3cc–0x3ce in the order 'b' < 'c' < 'w'.
   */
  public static final int rb_bike=0x7f0903cc;
  public static final int rb_car=0x7f0903cd;
  public static final int rb_walk=0x7f0903ce;
  public static final int reEnterPwdET=0x7f0903cf;
  public static final int reachedOptimalTemperatureTextView=0x7f0903d0;
  public static final int recordedDistanceTextView=0x7f0903d1;
  public static final int recyclerView=0x7f0903d2;
  /**
   * reg1_* (0x3d3–0x3d6) come before reg2_* (0x3d7–0x3dd) because '1' < '2' at the fourth
   * character. Inside each group the suffixes sort by letter, so reg1_pwdET is at offset 2 of its
   * run and reg2_pwdET at offset 4.
   */
  public static final int reg1_createBtn=0x7f0903d3;
  public static final int reg1_loginBtn=0x7f0903d4;
  public static final int reg1_pwdET=0x7f0903d5;
  public static final int reg1_userNameET=0x7f0903d6;
  public static final int reg2_checkBtn=0x7f0903d7;
  public static final int reg2_checkTV=0x7f0903d8;
  public static final int reg2_createBtn=0x7f0903d9;
  public static final int reg2_emailET=0x7f0903da;
  public static final int reg2_pwdET=0x7f0903db;
  public static final int reg2_repwdET=0x7f0903dc;
  public static final int reg2_userNameET=0x7f0903dd;
  public static final int reimbursementTextView=0x7f0903de;
  public static final int remainingTimeTextView=0x7f0903df;
  public static final int remaining_layout=0x7f0903e0;
  public static final int reminderDateLayout=0x7f0903e1;
  /**
   * repairDetailCostEditText (0x3e2) and repair_detail_cost_et (0x3e5) differ only in case and
   * underscores, yet they are separate ids. The camel-case names come first because 'D' (0x44) is
   * below '_'.
   */
  public static final int repairDetailCostEditText=0x7f0903e2;
  public static final int repairDetailLocationEditText=0x7f0903e3;
  public static final int repair_count=0x7f0903e4;
  public static final int repair_detail_cost_et=0x7f0903e5;
  public static final int repair_detail_currency_tv=0x7f0903e6;
  public static final int repair_detail_dateBtn=0x7f0903e7;
  public static final int repair_detail_dateTV=0x7f0903e8;
  public static final int repair_detail_distance_unit=0x7f0903e9;
  public static final int repair_detail_distance_unit_2=0x7f0903ea;
  public static final int repair_detail_inspection_mileage_gaugeIV=0x7f0903eb;
  public static final int repair_detail_inspection_time_gaugeIV=0x7f0903ec;
  public static final int repair_detail_interval_enabled=0x7f0903ed;
  /**
   * repair_detail_mileageET (0x3ee) and repair_detail_mileage_et (0x3ef) sit next to each other,
   * ordered by 'E' < '_'. A lookup with the wrong one misses the view. repair_detail_noteET and
   * repair_detail_note_et follow the same pattern at 0x3f2 and 0x3f3.
   */
  public static final int repair_detail_mileageET=0x7f0903ee;
  public static final int repair_detail_mileage_et=0x7f0903ef;
  public static final int repair_detail_mileage_gaugeIV=0x7f0903f0;
  public static final int repair_detail_mileage_interval_cb=0x7f0903f1;
  public static final int repair_detail_noteET=0x7f0903f2;
  public static final int repair_detail_note_et=0x7f0903f3;
  public static final int repair_detail_period_enabled=0x7f0903f4;
  public static final int repair_detail_register=0x7f0903f5;
  public static final int repair_detail_time_gaugeIV=0x7f0903f6;
  public static final int repair_detail_time_interval_cb=0x7f0903f7;
  public static final int repair_detail_title_et=0x7f0903f8;
  public static final int repair_detail_typeSpinner=0x7f0903f9;
  public static final int repair_detail_type_et=0x7f0903fa;
  public static final int repair_gauge_layout=0x7f0903fb;
  public static final int repair_history_no_records=0x7f0903fc;
  public static final int repair_pager=0x7f0903fd;
  public static final int repair_performance_listview=0x7f0903fe;
  public static final int repair_section_history=0x7f0903ff;
  public static final int repair_section_history_indicator=0x7f090400;
  public static final int repair_section_periodic_indicator=0x7f090401;
  public static final int repair_section_periodic_maintenance=0x7f090402;
  public static final int repair_section_sporadic_indicator=0x7f090403;
  public static final int repair_section_sporadic_maintenance=0x7f090404;
  public static final int repair_sporadic_listview=0x7f090405;
  public static final int repair_title_layout=0x7f090406;
  /**
   * The repaircol_* names start at 0x407, after every repair_* name, because after "repair" the
   * character '_' (0x5F) is below 'c' (0x63).
   */
  public static final int repaircol_gaugeIV=0x7f090407;
  public static final int repaircol_imageView=0x7f090408;
  public static final int repaircol_lastservice=0x7f090409;
  public static final int repaircol_mileageTV=0x7f09040a;
  public static final int repaircol_percetageTV=0x7f09040b;
  public static final int repaircol_periodTV=0x7f09040c;
  public static final int repaircol_severity=0x7f09040d;
  public static final int repaircol_statusImage=0x7f09040e;
  public static final int repaircol_titleTV=0x7f09040f;
  public static final int repaircol_typeTV=0x7f090410;
  /**
   * repeatModeRadioGroup comes before repeatStateTextView because 'M' < 'S'. repeatStateTextView
   * comes before repeatSwitch because 't' < 'w'.
   */
  public static final int repeatModeRadioGroup=0x7f090411;
  public static final int repeatStateTextView=0x7f090412;
  public static final int repeatSwitch=0x7f090413;
  public static final int requestBtn=0x7f090414;
  public static final int requiredKeysLabelTextView=0x7f090415;
  public static final int requiredKeysTextView=0x7f090416;
  public static final int resetBtn=0x7f090417;
  public static final int resetButton=0x7f090418;
  public static final int resetServiceListBtn=0x7f090419;
  public static final int reset_layout=0x7f09041a;
  public static final int retardIndicator=0x7f09041b;
  public static final int retardLabel=0x7f09041c;
  public static final int retardSeekBar=0x7f09041d;
  /**
   * right (0x41e) comes first, then rightUpperTextView, then the right_* names. right_button comes
   * before right_button_2 by the prefix rule, and right_button_3 comes before right_icon because
   * 'b' < 'i'.
   */
  public static final int right=0x7f09041e;
  public static final int rightUpperTextView=0x7f09041f;
  public static final int right_button=0x7f090420;
  public static final int right_button_2=0x7f090421;
  public static final int right_button_3=0x7f090422;
  public static final int right_icon=0x7f090423;
  public static final int right_side=0x7f090424;
  public static final int rootView=0x7f090425;
  public static final int rotateBtn=0x7f090426;
  public static final int rpmFlashImageView=0x7f090427;
  public static final int rpmGaugeView=0x7f090428;
  public static final int rpmGraphView=0x7f090429;
  public static final int rpmLayout=0x7f09042a;
  public static final int rpmLineView=0x7f09042b;
  public static final int rpmScaleView=0x7f09042c;
  public static final int rpmTextView=0x7f09042d;
  public static final int rumbleImageView=0x7f09042e;
  public static final int satellite=0x7f09042f;
  public static final int save_button=0x7f090430;
  public static final int save_image_matrix=0x7f090431;
  public static final int save_non_transition_alpha=0x7f090432;
  public static final int save_scale_type=0x7f090433;
  public static final int scanBtn=0x7f090434;
  public static final int screen=0x7f090435;
  public static final int scroll=0x7f090436;
  public static final int scrollIndicatorDown=0x7f090437;
  public static final int scrollIndicatorUp=0x7f090438;
  public static final int scrollView=0x7f090439;
  public static final int scrollable=0x7f09043a;
  public static final int scrollview_container=0x7f09043b;
  public static final int sdcardIV=0x7f09043c;
  public static final int search=0x7f09043d;
  public static final int searchCloseBtn=0x7f09043e;
  public static final int searchEditText=0x7f09043f;
  public static final int searchLayout=0x7f090440;
  public static final int search_badge=0x7f090441;
  public static final int search_bar=0x7f090442;
  public static final int search_button=0x7f090443;
  public static final int search_close_btn=0x7f090444;
  public static final int search_edit_frame=0x7f090445;
  public static final int search_go_btn=0x7f090446;
  public static final int search_layout=0x7f090447;
  public static final int search_mag_icon=0x7f090448;
  public static final int search_plate=0x7f090449;
  public static final int search_results_listview=0x7f09044a;
  public static final int search_src_text=0x7f09044b;
  public static final int search_voice_btn=0x7f09044c;
  /**
   * sectionHeader0 through sectionHeader6 run 0x44d–0x453, so sectionHeaderN = 0x7f09044d + N for
   * N from 0 to 6. sectionHeaderTextView follows at 0x454 because digits sort below 'T'.
   */
  public static final int sectionHeader0=0x7f09044d;
  public static final int sectionHeader1=0x7f09044e;
  public static final int sectionHeader2=0x7f09044f;
  public static final int sectionHeader3=0x7f090450;
  public static final int sectionHeader4=0x7f090451;
  public static final int sectionHeader5=0x7f090452;
  public static final int sectionHeader6=0x7f090453;
  public static final int sectionHeaderTextView=0x7f090454;
  /**
   * section_1 and section_2 come before section_about because digits sort below letters. The
   * section_indicator_* names then fall between section_about and section_me because 'a' < 'i' <
   * 'm'.
   */
  public static final int section_1=0x7f090455;
  public static final int section_2=0x7f090456;
  public static final int section_about=0x7f090457;
  public static final int section_indicator_1=0x7f090458;
  public static final int section_indicator_2=0x7f090459;
  public static final int section_indicator_about=0x7f09045a;
  public static final int section_indicator_bar_layout=0x7f09045b;
  public static final int section_indicator_layout=0x7f09045c;
  public static final int section_indicator_me=0x7f09045d;
  public static final int section_indicator_option=0x7f09045e;
  public static final int section_indicator_sync=0x7f09045f;
  public static final int section_me=0x7f090460;
  public static final int section_option=0x7f090461;
  public static final int section_sync=0x7f090462;
  public static final int select_car_fragment=0x7f090463;
  public static final int select_dialog_listview=0x7f090464;
  public static final int selectedServiceTypesTextView=0x7f090465;
  public static final int selector_my_car_info_textview=0x7f090466;
  public static final int sendLogsButton=0x7f090467;
  public static final int separator=0x7f090468;
  public static final int serviceBtn=0x7f090469;
  public static final int serviceCostTextView=0x7f09046a;
  public static final int serviceCostValue=0x7f09046b;
  public static final int serviceSubType=0x7f09046c;
  public static final int serviceView=0x7f09046d;
  public static final int setting_root_layout=0x7f09046e;
  public static final int settingsBtn=0x7f09046f;
  public static final int settings_pager=0x7f090470;
  public static final int severityCheckBox=0x7f090471;
  /**
   * shop_col_* begin at 0x472 and shops_* at 0x485. "shop_" sorts before "shops" because '_' <
   * 's', and shop_comment_col_* and shop_detail_* come between the two groups.
   */
  public static final int shop_col_distance=0x7f090472;
  public static final int shop_col_name=0x7f090473;
  public static final int shop_col_opened=0x7f090474;
  public static final int shop_col_picture=0x7f090475;
  public static final int shop_col_rating=0x7f090476;
  public static final int shop_col_update_time=0x7f090477;
  public static final int shop_col_vicinity=0x7f090478;
  public static final int shop_comment_col_comment=0x7f090479;
  public static final int shop_comment_col_datetime=0x7f09047a;
  public static final int shop_comment_col_name=0x7f09047b;
  public static final int shop_comment_col_ratingBar=0x7f09047c;
  public static final int shop_detail_address=0x7f09047d;
  public static final int shop_detail_commentListView=0x7f09047e;
  public static final int shop_detail_distance=0x7f09047f;
  public static final int shop_detail_name=0x7f090480;
  public static final int shop_detail_opened=0x7f090481;
  public static final int shop_detail_picture=0x7f090482;
  public static final int shop_detail_rating=0x7f090483;
  public static final int shop_detail_tel=0x7f090484;
  public static final int shops_addressET=0x7f090485;
  public static final int shops_autoDetectBtn=0x7f090486;
  public static final int shops_range=0x7f090487;
  public static final int shops_searchBtn=0x7f090488;
  public static final int short1GraphView=0x7f090489;
  public static final int short2GraphView=0x7f09048a;
  public static final int shortBank1TextView=0x7f09048b;
  public static final int shortBank2TextView=0x7f09048c;
  public static final int shortcut=0x7f09048d;
  public static final int showCustom=0x7f09048e;
  public static final int showHome=0x7f09048f;
  public static final int showTitle=0x7f090490;
  public static final int skipBtn=0x7f090491;
  public static final int smallLabel=0x7f090492;
  /**
   * snackBarHolder (0x493) and snackbarHolder (0x494) differ only in the case of one letter and
   * are different ids, ordered by 'B' (0x42) < 'b' (0x62). snackbar_action and snackbar_text
   * follow because 'H' < '_'.
   */
  public static final int snackBarHolder=0x7f090493;
  public static final int snackbarHolder=0x7f090494;
  public static final int snackbar_action=0x7f090495;
  public static final int snackbar_text=0x7f090496;
  public static final int snap=0x7f090497;
  public static final int spacer=0x7f090498;
  public static final int spacerView=0x7f090499;
  /**
   * spb_interpolator_accelerate (0x49a) comes before spb_interpolator_acceleratedecelerate (0x49b)
   * by the prefix rule. decelerate and linear follow by 'd' < 'l'.
   */
  public static final int spb_interpolator_accelerate=0x7f09049a;
  public static final int spb_interpolator_acceleratedecelerate=0x7f09049b;
  public static final int spb_interpolator_decelerate=0x7f09049c;
  public static final int spb_interpolator_linear=0x7f09049d;
  public static final int spdTextView=0x7f09049e;
  public static final int speedScaleView=0x7f09049f;
  public static final int speedTextView=0x7f0904a0;
  public static final int speedUnitTextView=0x7f0904a1;
  public static final int spinner_year=0x7f0904a2;
  public static final int splash_version=0x7f0904a3;
  public static final int split_action_bar=0x7f0904a4;
  /**
   * src_atop, src_in and src_over take 0x4a5–0x4a7 in the order 'a' < 'i' < 'o'.
   */
  public static final int src_atop=0x7f0904a5;
  public static final int src_in=0x7f0904a6;
  public static final int src_over=0x7f0904a7;
  public static final int standard=0x7f0904a8;
  public static final int start=0x7f0904a9;
  public static final int staticTextView=0x7f0904aa;
  public static final int station_auto_cb=0x7f0904ab;
  public static final int statusImage=0x7f0904ac;
  public static final int statusLayout=0x7f0904ad;
  public static final int statusTextView=0x7f0904ae;
  public static final int status_bar_latest_event_content=0x7f0904af;
  public static final int subMessage=0x7f0904b0;
  public static final int subTypeDate=0x7f0904b1;
  public static final int subTypeMileage=0x7f0904b2;
  public static final int subTypeSeverityInfo=0x7f0904b3;
  public static final int submenuarrow=0x7f0904b4;
  public static final int submitBtn=0x7f0904b5;
  public static final int submitTipTextView=0x7f0904b6;
  public static final int submit_area=0x7f0904b7;
  public static final int summaryTextView=0x7f0904b8;
  public static final int supportedPidListBtn=0x7f0904b9;
  public static final int suppressSoundEffect=0x7f0904ba;
  public static final int syncBtnLayout=0x7f0904bb;
  public static final int syncImageView=0x7f0904bc;
  public static final int sync_header=0x7f0904bd;
  public static final int sync_imageview=0x7f0904be;
  public static final int sync_in_progress_bar=0x7f0904bf;
  public static final int sync_indicator=0x7f0904c0;
  public static final int sync_layout=0x7f0904c1;
  public static final int sync_login_layout=0x7f0904c2;
  public static final int sync_progress=0x7f0904c3;
  public static final int syncedImageView=0x7f0904c4;
  public static final int sysNoteHolder=0x7f0904c5;
  public static final int tabMode=0x7f0904c6;
  public static final int tag_transition_group=0x7f0904c7;
  public static final int taxDeductionEditText=0x7f0904c8;
  public static final int taxDeductionLabel=0x7f0904c9;
  public static final int taxDeductionTextView=0x7f0904ca;
  public static final int taxDeductionValue=0x7f0904cb;
  public static final int taxRateUnitTextView=0x7f0904cc;
  public static final int tempUnitTextView=0x7f0904cd;
  /**
   * temperature_group (0x4d0) falls between the fahrenheit button (0x4cf) and the kelvin button
   * (0x4d1) because 'g' lies between 'f' and 'k'. The three buttons are not consecutive ids, so
   * code cannot treat them as a range.
   */
  public static final int temperature_celsius_button=0x7f0904ce;
  public static final int temperature_fahrenheit_button=0x7f0904cf;
  public static final int temperature_group=0x7f0904d0;
  public static final int temperature_kelvin_button=0x7f0904d1;
  public static final int templateImageView=0x7f0904d2;
  public static final int terms=0x7f0904d3;
  public static final int terrain=0x7f0904d4;
  public static final int text=0x7f0904d5;
  public static final int text2=0x7f0904d6;
  public static final int textSpacerNoButtons=0x7f0904d7;
  public static final int textSpacerNoTitle=0x7f0904d8;
  /**
   * textView (0x4d9), textView1, textView4 and textView7 (0x4da–0x4dc) are consecutive because no
   * other name sorts between them. The numeral in a name is therefore not its offset: textView7 is
   * only 3 entries past textView.
   */
  public static final int textView=0x7f0904d9;
  public static final int textView1=0x7f0904da;
  public static final int textView4=0x7f0904db;
  public static final int textView7=0x7f0904dc;
  public static final int text_input_password_toggle=0x7f0904dd;
  public static final int textinput_counter=0x7f0904de;
  public static final int textinput_error=0x7f0904df;
  /**
   * The textview_* names (0x4e0–0x4f0) sort after textView* because 'v' (0x76) is above 'V'
   * (0x56). textview_preferences sorts after textview_preference_download because '_' < 's'.
   */
  public static final int textview_car_delete=0x7f0904e0;
  public static final int textview_car_download=0x7f0904e1;
  public static final int textview_car_uploads=0x7f0904e2;
  public static final int textview_gas_delete=0x7f0904e3;
  public static final int textview_gas_download=0x7f0904e4;
  public static final int textview_gas_uploads=0x7f0904e5;
  public static final int textview_note_delete=0x7f0904e6;
  public static final int textview_note_download=0x7f0904e7;
  public static final int textview_preference_download=0x7f0904e8;
  public static final int textview_preferences=0x7f0904e9;
  public static final int textview_repair_component=0x7f0904ea;
  public static final int textview_repair_component_delete=0x7f0904eb;
  public static final int textview_repair_delete=0x7f0904ec;
  public static final int textview_repair_download=0x7f0904ed;
  public static final int textview_repair_list_order_download=0x7f0904ee;
  public static final int textview_repair_list_order_sync=0x7f0904ef;
  public static final int textview_repair_uploads=0x7f0904f0;
  public static final int thresholdLabel=0x7f0904f1;
  public static final int thresholdLayout=0x7f0904f2;
  public static final int throttlePosImageView=0x7f0904f3;
  public static final int ticketsBtn=0x7f0904f4;
  public static final int ticketsIndicator=0x7f0904f5;
  public static final int time=0x7f0904f6;
  public static final int timeIntervalBtn=0x7f0904f7;
  public static final int timeLabel=0x7f0904f8;
  public static final int timeOfViolation=0x7f0904f9;
  public static final int timeOfViolationBtn=0x7f0904fa;
  public static final int timeOfViolationLabel=0x7f0904fb;
  public static final int timeScaleView=0x7f0904fc;
  public static final int time_picker=0x7f0904fd;
  public static final int time_picker_dialog=0x7f0904fe;
  public static final int timestampTextView=0x7f0904ff;
  public static final int timingGraphView=0x7f090500;
  public static final int timingLineView=0x7f090501;
  public static final int tip=0x7f090502;
  public static final int title=0x7f090503;
  public static final int title2=0x7f090504;
  public static final int title3=0x7f090505;
  public static final int titleBarBackPlateView=0x7f090506;
  public static final int titleDividerNoCustom=0x7f090507;
  public static final int titleEditText=0x7f090508;
  public static final int titleLabel=0x7f090509;
  public static final int titleListSelectionBtn=0x7f09050a;
  public static final int titleTextView=0x7f09050b;
  /**
   * title_bar (0x50c) through title_x_axis (0x514) come before titlebar_* (0x515–0x517) because
   * '_' < 'b'. title_bar and titlebar_title are unrelated values.
   */
  public static final int title_bar=0x7f09050c;
  public static final int title_bar_layout=0x7f09050d;
  public static final int title_email=0x7f09050e;
  public static final int title_layout=0x7f09050f;
  public static final int title_left_y_axis=0x7f090510;
  public static final int title_registered_date=0x7f090511;
  public static final int title_template=0x7f090512;
  public static final int title_user_name=0x7f090513;
  public static final int title_x_axis=0x7f090514;
  public static final int titlebar_refresh_btn=0x7f090515;
  public static final int titlebar_refresh_layout=0x7f090516;
  public static final int titlebar_title=0x7f090517;
  public static final int toast_layout_root=0x7f090518;
  /**
   * top (0x519) comes before the camel-case top* names. topPanel (0x520) sorts after topLabel
   * because 'L' < 'P'.
   */
  public static final int top=0x7f090519;
  public static final int topAccelerationOverSpeedView=0x7f09051a;
  public static final int topAccelerationTextView=0x7f09051b;
  public static final int topBlurredImageView=0x7f09051c;
  public static final int topDecelerationTextView=0x7f09051d;
  public static final int topImageView=0x7f09051e;
  public static final int topLabel=0x7f09051f;
  public static final int topPanel=0x7f090520;
  public static final int topSpeedTextView=0x7f090521;
  public static final int totalConsumedFuelTextView=0x7f090522;
  public static final int totalCostTextView=0x7f090523;
  public static final int total_gas=0x7f090524;
  public static final int total_mileage_title=0x7f090525;
  public static final int total_type1=0x7f090526;
  public static final int total_type2=0x7f090527;
  public static final int total_type3=0x7f090528;
  public static final int touch_outside=0x7f090529;
  public static final int tpGaugeView=0x7f09052a;
  public static final int tpGraphView=0x7f09052b;
  public static final int tpLayout=0x7f09052c;
  public static final int tpTextView=0x7f09052d;
  /**
   * The transition_* names (0x52e–0x532) sort by suffix: current_scene, layout_save, position,
   * scene_layoutid_cache, transform. transform comes last because 't' is above 's'.
   */
  public static final int transition_current_scene=0x7f09052e;
  public static final int transition_layout_save=0x7f09052f;
  public static final int transition_position=0x7f090530;
  public static final int transition_scene_layoutid_cache=0x7f090531;
  public static final int transition_transform=0x7f090532;
  public static final int triggerDateBtn=0x7f090533;
  public static final int triggerTimeBtn=0x7f090534;
  public static final int triggerTimeTextView=0x7f090535;
  public static final int tripBtn=0x7f090536;
  public static final int tripDistanceUnitTextView=0x7f090537;
  public static final int tripImageView=0x7f090538;
  public static final int tripTextView=0x7f090539;
  public static final int tripsIndicator=0x7f09053a;
  public static final int troubleCodeListView=0x7f09053b;
  public static final int tutorialLayout=0x7f09053c;
  public static final int tutorialRootView=0x7f09053d;
  /**
   * The tv_* names begin at 0x53e. tv_obd_compound_pid and tv_obd_gps_speed fall among the
   * tv_obd_* names by letter: compound comes before connection because 'm' < 'n', and enabled
   * comes before gps because 'e' < 'g'.
   */
  public static final int tv_bluetooth=0x7f09053e;
  public static final int tv_carname=0x7f09053f;
  public static final int tv_cost=0x7f090540;
  public static final int tv_daily_distance=0x7f090541;
  public static final int tv_displacement=0x7f090542;
  public static final int tv_distance_unit=0x7f090543;
  public static final int tv_fill_status=0x7f090544;
  public static final int tv_fuel_economy_unit=0x7f090545;
  public static final int tv_gas_tank=0x7f090546;
  public static final int tv_gas_type=0x7f090547;
  public static final int tv_hp=0x7f090548;
  public static final int tv_ip_address=0x7f090549;
  public static final int tv_license_plate=0x7f09054a;
  public static final int tv_location=0x7f09054b;
  public static final int tv_manufacturer=0x7f09054c;
  public static final int tv_max_coolant=0x7f09054d;
  public static final int tv_max_iat=0x7f09054e;
  public static final int tv_max_maf=0x7f09054f;
  public static final int tv_max_rpm=0x7f090550;
  public static final int tv_min_coolant=0x7f090551;
  public static final int tv_model=0x7f090552;
  public static final int tv_mpg_c=0x7f090553;
  public static final int tv_mpg_h=0x7f090554;
  public static final int tv_note=0x7f090555;
  public static final int tv_obd_compound_pid=0x7f090556;
  public static final int tv_obd_connection_type=0x7f090557;
  public static final int tv_obd_enabled=0x7f090558;
  public static final int tv_obd_gps_speed=0x7f090559;
  public static final int tv_obd_interval=0x7f09055a;
  public static final int tv_obd_manage_data=0x7f09055b;
  public static final int tv_obd_pre_execution_delay=0x7f09055c;
  public static final int tv_obd_protocol=0x7f09055d;
  public static final int tv_obd_terminate_on_zero=0x7f09055e;
  public static final int tv_odometer=0x7f09055f;
  public static final int tv_ownership=0x7f090560;
  public static final int tv_shift_alert_1=0x7f090561;
  public static final int tv_shift_alert_2=0x7f090562;
  public static final int tv_shift_alert_3=0x7f090563;
  public static final int tv_speed_alert=0x7f090564;
  public static final int tv_station=0x7f090565;
  public static final int tv_sysnote=0x7f090566;
  public static final int tv_temperature_unit=0x7f090567;
  public static final int tv_title=0x7f090568;
  public static final int tv_torque=0x7f090569;
  public static final int tv_transmission=0x7f09056a;
  public static final int tv_type=0x7f09056b;
  public static final int tv_unit_price=0x7f09056c;
  public static final int tv_vin=0x7f09056d;
  public static final int tv_volume=0x7f09056e;
  public static final int tv_volume_unit=0x7f09056f;
  public static final int tv_warranty_mileage=0x7f090570;
  public static final int tv_warranty_months=0x7f090571;
  public static final int tv_warranty_start_date=0x7f090572;
  public static final int tv_weight=0x7f090573;
  public static final int tv_year=0x7f090574;
  /**
   * twoYearsBar, twoYearsEconomy, twoYearsGroup, twoYearsLabel and twoYearsRatio take 0x575–0x579
   * by B < E < G < L < R. The currentYear* and lastYear* names follow the same letter order but
   * start at their own entries, 0x10c and 0x283.
   */
  public static final int twoYearsBar=0x7f090575;
  public static final int twoYearsEconomy=0x7f090576;
  public static final int twoYearsGroup=0x7f090577;
  public static final int twoYearsLabel=0x7f090578;
  public static final int twoYearsRatio=0x7f090579;
  public static final int typeTextView=0x7f09057a;
  public static final int uniform=0x7f09057b;
  public static final int unitDistance=0x7f09057c;
  public static final int unitDistanceLabel=0x7f09057d;
  public static final int unitGasEconomy=0x7f09057e;
  public static final int unitGasEconomyLabel=0x7f09057f;
  public static final int unitPriceAndCostRb=0x7f090580;
  public static final int unitPriceAndVolumeRb=0x7f090581;
  public static final int unitPriceLayout=0x7f090582;
  public static final int unitSummaryView=0x7f090583;
  public static final int unitTextView=0x7f090584;
  public static final int unitVolume=0x7f090585;
  public static final int unitVolumeLabel=0x7f090586;
  public static final int unit_interval=0x7f090587;
  public static final int unit_period=0x7f090588;
  public static final int unspecifiedFillValue=0x7f090589;
  /**
   * The unsync_* names fill 0x58a–0x591, eight consecutive entries, and up follows at 0x592
   * because 'n' < 'p'.
   */
  public static final int unsync_attach=0x7f09058a;
  public static final int unsync_car=0x7f09058b;
  public static final int unsync_component=0x7f09058c;
  public static final int unsync_gas=0x7f09058d;
  public static final int unsync_note=0x7f09058e;
  public static final int unsync_odometer=0x7f09058f;
  public static final int unsync_repair=0x7f090590;
  public static final int unsync_settings=0x7f090591;
  public static final int up=0x7f090592;
  public static final int updatePwdBtn=0x7f090593;
  public static final int update_button=0x7f090594;
  public static final int upper_horizontal_support_line=0x7f090595;
  public static final int upper_layout=0x7f090596;
  public static final int upper_vertical_support_line=0x7f090597;
  public static final int useLogo=0x7f090598;
  public static final int use_camera=0x7f090599;
  public static final int userNameET=0x7f09059a;
  public static final int user_info_layout=0x7f09059b;
  public static final int user_layout=0x7f09059c;
  public static final int vehicleLabel=0x7f09059d;
  public static final int viewPager=0x7f09059e;
  public static final int view_offset_helper=0x7f09059f;
  public static final int visible=0x7f0905a0;
  public static final int voiceCommandBtn=0x7f0905a1;
  public static final int voltageTextView=0x7f0905a2;
  public static final int volumeAndCostRb=0x7f0905a3;
  public static final int volumeHistorySearchBtn=0x7f0905a4;
  public static final int volumeLabel=0x7f0905a5;
  public static final int volumeLayout=0x7f0905a6;
  public static final int volumeUnitFormatPreviewTextView=0x7f0905a7;
  public static final int volumeUnitTextView=0x7f0905a8;
  /**
   * volumeValue (0x5a9) is followed by volume_group, the two gallon buttons, and then
   * volumne_liter_button (0x5ad). After "volum" the letter 'e' < 'n', so that name sorts after
   * every volume_ name.
   */
  public static final int volumeValue=0x7f0905a9;
  public static final int volume_group=0x7f0905aa;
  public static final int volume_imperial_gallon_button=0x7f0905ab;
  public static final int volume_us_gallon_button=0x7f0905ac;
  public static final int volumne_liter_button=0x7f0905ad;
  public static final int waitTV=0x7f0905ae;
  public static final int warmUpDurationTextView=0x7f0905af;
  public static final int warningListLayout=0x7f0905b0;
  /**
   * The warning_* names run from 0x5b1 to 0x5c1 by suffix. warning_bushings comes before
   * warning_bushings_layout by the prefix rule, the warning_empty_* names come before
   * warning_engineOil because 'm' < 'n', and warning_tire comes before warning_top_layout because
   * 'i' < 'o'.
   */
  public static final int warning_airfilter=0x7f0905b1;
  public static final int warning_brake_1=0x7f0905b2;
  public static final int warning_brake_2=0x7f0905b3;
  public static final int warning_bushings=0x7f0905b4;
  public static final int warning_bushings_layout=0x7f0905b5;
  public static final int warning_coolant=0x7f0905b6;
  public static final int warning_empty_left=0x7f0905b7;
  public static final int warning_empty_right=0x7f0905b8;
  public static final int warning_engineOil=0x7f0905b9;
  public static final int warning_layout=0x7f0905ba;
  public static final int warning_panel_bottom_layout=0x7f0905bb;
  public static final int warning_serpentineBelt=0x7f0905bc;
  public static final int warning_sparkPlug=0x7f0905bd;
  public static final int warning_timingBelt=0x7f0905be;
  public static final int warning_tire=0x7f0905bf;
  public static final int warning_top_layout=0x7f0905c0;
  public static final int warning_transOil=0x7f0905c1;
  public static final int webView=0x7f0905c2;
  public static final int weeklyBtn=0x7f0905c3;
  public static final int wide=0x7f0905c4;
  public static final int withText=0x7f0905c5;
  public static final int worstEconomyLabel=0x7f0905c6;
  public static final int worstEconomyValue=0x7f0905c7;
  public static final int wotDurationTextView=0x7f0905c8;
  /**
   * wrap_content (0x5c9) belongs to the same id space, and like every name here it is compared
   * only as a number.
   */
  public static final int wrap_content=0x7f0905c9;
  public static final int yearPicker=0x7f0905ca;
  public static final int yearTextView=0x7f0905cb;
  public static final int yearlyBtn=0x7f0905cc;
  public static final int yes_button=0x7f0905cd;
  /**
   * zeroToEightyTextView (0x5ce), zeroToHundredTextView (0x5cf) and zeroToSixtyTextView (0x5d0)
   * sort by letter, in the order 'E' < 'H' < 'S'.
   */
  public static final int zeroToEightyTextView=0x7f0905ce;
  public static final int zeroToHundredTextView=0x7f0905cf;
  /**
   * This is the last entry: 0x5d0 = 1488, so the class holds 1489 ids. As an int it is
   * 2,131,296,256 + 1488 = 2,131,297,744. If values follow sort position without gaps, one added
   * name shifts every value after it by one. Classes that copied the old numbers would then hold
   * stale ids until they are recompiled.
   */
  public static final int zeroToSixtyTextView=0x7f0905d0;
}
