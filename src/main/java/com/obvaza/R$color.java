/*
 * Maps each color resource name to a fixed int ID, as the color group of an Android R class. The
 * class has no methods, state or logic: each member is a public static final int initialised from
 * a literal, so it is a compile-time constant. Callers pass these IDs to Android resource lookups,
 * which return the color the ID stands for. The 335 fields cover 2131099648 through 2131099982
 * with no gaps or repeats. They are numbered in the ASCII order of their names, so the ten names
 * starting with a capital letter hold the lowest IDs.
 */
package com.obvaza;

/**
 * Final, with no declared constructor, so the class only serves as a holder for constants and is
 * never subclassed. Javac copies each constant's value into every class that reads it. If a value
 * here changes, classes compiled against the old value keep using it until they are recompiled. So
 * IDs must be changed together with everything that refers to them, never edited by hand in
 * isolation.
 */
public final class R$color {
    /**
     * First of the lowercase names. It takes 2131099658, one past Transparent's 2131099657. That
     * is because ASCII puts every capital letter before every lowercase one. From here to the last
     * field, each ID is one more than the field above it.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099658;
    public static final int abc_background_cache_hint_selector_material_light = 2131099659;
    public static final int abc_btn_colored_borderless_text_material = 2131099660;
    public static final int abc_btn_colored_text_material = 2131099661;
    public static final int abc_color_highlight_material = 2131099662;
    public static final int abc_hint_foreground_material_dark = 2131099663;
    public static final int abc_hint_foreground_material_light = 2131099664;
    public static final int abc_input_method_navigation_guard = 2131099665;
    public static final int abc_primary_text_disable_only_material_dark = 2131099666;
    public static final int abc_primary_text_disable_only_material_light = 2131099667;
    public static final int abc_primary_text_material_dark = 2131099668;
    public static final int abc_primary_text_material_light = 2131099669;
    public static final int abc_search_url_text = 2131099670;
    public static final int abc_search_url_text_normal = 2131099671;
    public static final int abc_search_url_text_pressed = 2131099672;
    public static final int abc_search_url_text_selected = 2131099673;
    public static final int abc_secondary_text_material_dark = 2131099674;
    public static final int abc_secondary_text_material_light = 2131099675;
    public static final int abc_tint_btn_checkable = 2131099676;
    public static final int abc_tint_default = 2131099677;
    public static final int abc_tint_edittext = 2131099678;
    public static final int abc_tint_seek_thumb = 2131099679;
    public static final int abc_tint_spinner = 2131099680;
    public static final int abc_tint_switch_track = 2131099681;
    /**
     * ASCII order compares character by character. "abc_tint_switch_track" sorts before
     * "accent_material_dark" because 'b' comes before 'c' at the second character, so
     * accent_material_dark gets the next ID, 2131099682.
     */
    public static final int accent_material_dark = 2131099682;
    public static final int accent_material_light = 2131099683;
    public static final int actionbar_title_color = 2131099684;
    public static final int ampm_text_color = 2131099685;
    public static final int background_activity = 2131099686;
    public static final int background_floating_material_dark = 2131099687;
    public static final int background_floating_material_light = 2131099688;
    public static final int background_material_dark = 2131099689;
    public static final int background_material_light = 2131099690;
    public static final int bg_blue = 2131099691;
    public static final int bg_blue_splash = 2131099692;
    public static final int bg_card = 2131099693;
    public static final int bg_card_title_bar = 2131099694;
    public static final int bg_graph = 2131099695;
    public static final int bg_graph_divider = 2131099696;
    public static final int bg_graph_fill = 2131099697;
    public static final int bg_label = 2131099698;
    public static final int bg_selected_item = 2131099699;
    public static final int bg_titlebar = 2131099700;
    public static final int bg_titlebar_border = 2131099701;
    /**
     * Plain short names such as black and blue are not grouped apart from the longer library-style
     * names. They fall wherever their spelling puts them, here right after bg_titlebar_border.
     */
    public static final int black = 2131099702;
    public static final int blue = 2131099703;
    public static final int bright_foreground_disabled_material_dark = 2131099704;
    public static final int bright_foreground_disabled_material_light = 2131099705;
    public static final int bright_foreground_inverse_material_dark = 2131099706;
    public static final int bright_foreground_inverse_material_light = 2131099707;
    public static final int bright_foreground_material_dark = 2131099708;
    public static final int bright_foreground_material_light = 2131099709;
    public static final int bright_green = 2131099710;
    public static final int button_material_dark = 2131099711;
    public static final int button_material_light = 2131099712;
    public static final int calendar_header = 2131099713;
    public static final int cardview_dark_background = 2131099714;
    public static final int cardview_light_background = 2131099715;
    public static final int cardview_shadow_end_color = 2131099716;
    public static final int cardview_shadow_start_color = 2131099717;
    public static final int circle_background = 2131099718;
    /**
     * Names with an inner capital sort by that capital's ASCII code. colorAccent (2131099719)
     * precedes colorPrimary (2131099720) because 'A' is below 'P'. colorPrimary precedes
     * colorPrimaryDark (2131099721) because a shorter name that is a prefix of a longer one sorts
     * first.
     */
    public static final int colorAccent = 2131099719;
    public static final int colorPrimary = 2131099720;
    public static final int colorPrimaryDark = 2131099721;
    public static final int common_action_bar_splitter = 2131099722;
    public static final int common_google_signin_btn_text_dark = 2131099723;
    public static final int common_google_signin_btn_text_dark_default = 2131099724;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099725;
    public static final int common_google_signin_btn_text_dark_focused = 2131099726;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099727;
    public static final int common_google_signin_btn_text_light = 2131099728;
    public static final int common_google_signin_btn_text_light_default = 2131099729;
    public static final int common_google_signin_btn_text_light_disabled = 2131099730;
    public static final int common_google_signin_btn_text_light_focused = 2131099731;
    public static final int common_google_signin_btn_text_light_pressed = 2131099732;
    public static final int common_google_signin_btn_tint = 2131099733;
    public static final int connected_green = 2131099734;
    public static final int cpb_default_color = 2131099735;
    public static final int dark_blue = 2131099736;
    public static final int dark_gray = 2131099737;
    public static final int darker_blue = 2131099738;
    public static final int date_picker_selector = 2131099739;
    public static final int date_picker_text_normal = 2131099740;
    public static final int date_picker_view_animator = 2131099741;
    public static final int date_picker_year_selector = 2131099742;
    public static final int design_bottom_navigation_shadow_color = 2131099743;
    public static final int design_error = 2131099744;
    public static final int design_fab_shadow_end_color = 2131099745;
    public static final int design_fab_shadow_mid_color = 2131099746;
    public static final int design_fab_shadow_start_color = 2131099747;
    public static final int design_fab_stroke_end_inner_color = 2131099748;
    public static final int design_fab_stroke_end_outer_color = 2131099749;
    public static final int design_fab_stroke_top_inner_color = 2131099750;
    public static final int design_fab_stroke_top_outer_color = 2131099751;
    public static final int design_snackbar_background_color = 2131099752;
    public static final int design_tint_password_toggle = 2131099753;
    public static final int dim_foreground_disabled_material_dark = 2131099754;
    public static final int dim_foreground_disabled_material_light = 2131099755;
    public static final int dim_foreground_material_dark = 2131099756;
    public static final int dim_foreground_material_light = 2131099757;
    public static final int done_text_color = 2131099758;
    public static final int done_text_color_disabled = 2131099759;
    public static final int done_text_color_normal = 2131099760;
    public static final int error_color_material = 2131099761;
    public static final int foreground_material_dark = 2131099762;
    public static final int foreground_material_light = 2131099763;
    public static final int gauge_gray = 2131099764;
    public static final int gauge_green = 2131099765;
    public static final int gauge_red = 2131099766;
    public static final int gplus_color_1 = 2131099767;
    public static final int gplus_color_2 = 2131099768;
    public static final int gplus_color_3 = 2131099769;
    public static final int gplus_color_4 = 2131099770;
    public static final int graph_blue = 2131099771;
    public static final int graph_fine_line = 2131099772;
    public static final int graph_grid_color = 2131099773;
    /**
     * "gray" sorts before "grey_background" at the third letter ('a' before 'e').
     * "grey_transparent_background" precedes "greyo_background" because '_' (95) is below 'o'
     * (111). That gives 2131099774, 2131099775, 2131099776 and 2131099777 in that order.
     */
    public static final int gray = 2131099774;
    public static final int grey_background = 2131099775;
    public static final int grey_transparent_background = 2131099776;
    public static final int greyo_background = 2131099777;
    public static final int highlighted_text_material_dark = 2131099778;
    public static final int highlighted_text_material_light = 2131099779;
    public static final int holo_blue_dark = 2131099780;
    public static final int holo_green_dark = 2131099781;
    public static final int holo_purple_dark = 2131099782;
    public static final int holo_red_dark = 2131099783;
    public static final int holo_yellow_dark = 2131099784;
    public static final int light_blue = 2131099785;
    public static final int line_background = 2131099786;
    public static final int line_separator = 2131099787;
    public static final int material_blue_grey_800 = 2131099788;
    public static final int material_blue_grey_900 = 2131099789;
    public static final int material_blue_grey_950 = 2131099790;
    public static final int material_deep_teal_200 = 2131099791;
    public static final int material_deep_teal_500 = 2131099792;
    public static final int material_grey_100 = 2131099793;
    public static final int material_grey_300 = 2131099794;
    /**
     * Digits in names are compared as text, not as numbers. "50" is placed after "300" because '5'
     * is above '3', so material_grey_50 is 2131099795, between material_grey_300 (2131099794) and
     * material_grey_600 (2131099796). An ID's position says nothing about the size of the number
     * in its name.
     */
    public static final int material_grey_50 = 2131099795;
    public static final int material_grey_600 = 2131099796;
    public static final int material_grey_800 = 2131099797;
    public static final int material_grey_850 = 2131099798;
    public static final int material_grey_900 = 2131099799;
    /**
     * navBarBackground and navBarEdge are the only camelCase names in this stretch. They still
     * sort by their lowercase first letters, landing between material_grey_900 and
     * notification_action_color_filter.
     */
    public static final int navBarBackground = 2131099800;
    public static final int navBarEdge = 2131099801;
    public static final int notification_action_color_filter = 2131099802;
    public static final int notification_icon_bg_color = 2131099803;
    public static final int notification_material_background_media_default_color = 2131099804;
    public static final int numbers_text_color = 2131099805;
    public static final int orange = 2131099806;
    public static final int pink = 2131099807;
    public static final int pocket_color_1 = 2131099808;
    public static final int pocket_color_2 = 2131099809;
    public static final int pocket_color_3 = 2131099810;
    public static final int pocket_color_4 = 2131099811;
    public static final int primary_dark_material_dark = 2131099812;
    public static final int primary_dark_material_light = 2131099813;
    public static final int primary_material_dark = 2131099814;
    public static final int primary_material_light = 2131099815;
    public static final int primary_text_default_material_dark = 2131099816;
    public static final int primary_text_default_material_light = 2131099817;
    public static final int primary_text_disabled_material_dark = 2131099818;
    public static final int primary_text_disabled_material_light = 2131099819;
    public static final int purple = 2131099820;
    /**
     * radioButton_... (capital B) and radiobutton_text (lowercase b, below) are separate fields
     * with separate IDs. Java names are case-sensitive. All seven radioButton_background_* and two
     * radioButton_text_* fields come first because 'B' (66) sorts below 'b' (98).
     */
    public static final int radioButton_background_checked_bottom = 2131099821;
    public static final int radioButton_background_checked_stroke = 2131099822;
    public static final int radioButton_background_checked_top = 2131099823;
    public static final int radioButton_background_unchecked_bottom = 2131099824;
    public static final int radioButton_background_unchecked_middle = 2131099825;
    public static final int radioButton_background_unchecked_stroke = 2131099826;
    public static final int radioButton_background_unchecked_top = 2131099827;
    public static final int radioButton_text_checked = 2131099828;
    public static final int radioButton_text_unchecked = 2131099829;
    /**
     * Differs from the radioButton_* names above only by letter case. It holds its own ID,
     * 2131099830, so swapping one spelling for the other selects a different resource.
     */
    public static final int radiobutton_text = 2131099830;
    public static final int ripple_material_dark = 2131099831;
    public static final int ripple_material_light = 2131099832;
    public static final int secondary_text_default_material_dark = 2131099833;
    public static final int secondary_text_default_material_light = 2131099834;
    public static final int secondary_text_disabled_material_dark = 2131099835;
    public static final int secondary_text_disabled_material_light = 2131099836;
    public static final int spb_default_color = 2131099837;
    public static final int stroke_blue = 2131099838;
    public static final int stroke_light_blue = 2131099839;
    public static final int switch_thumb_disabled_material_dark = 2131099840;
    public static final int switch_thumb_disabled_material_light = 2131099841;
    public static final int switch_thumb_material_dark = 2131099842;
    public static final int switch_thumb_material_light = 2131099843;
    public static final int switch_thumb_normal_material_dark = 2131099844;
    public static final int switch_thumb_normal_material_light = 2131099845;
    public static final int text_blue = 2131099846;
    public static final int text_dark_blue = 2131099847;
    public static final int text_disabled = 2131099848;
    public static final int text_green = 2131099849;
    public static final int text_grey = 2131099850;
    public static final int text_grey_dark = 2131099851;
    public static final int text_grey_light = 2131099852;
    public static final int text_grey_selector = 2131099853;
    public static final int text_lightgrey_white_selector = 2131099854;
    public static final int text_orange = 2131099855;
    public static final int text_red = 2131099856;
    public static final int text_sky_blue = 2131099857;
    public static final int text_yellow = 2131099858;
    public static final int tooltip_background_dark = 2131099859;
    public static final int tooltip_background_light = 2131099860;
    /**
     * The lowercase transparent field (2131099861) is distinct from the capitalised Transparent
     * near the end of the class (2131099657). The two names resolve to different resources. Code
     * must use the exact spelling it means.
     */
    public static final int transparent = 2131099861;
    public static final int transparent_10 = 2131099862;
    public static final int transparent_15 = 2131099863;
    public static final int transparent_17 = 2131099864;
    public static final int transparent_20 = 2131099865;
    public static final int transparent_25 = 2131099866;
    public static final int transparent_30 = 2131099867;
    public static final int transparent_35 = 2131099868;
    public static final int transparent_40 = 2131099869;
    public static final int transparent_45 = 2131099870;
    /**
     * transparent_5 follows transparent_45 rather than preceding transparent_10, by the same text
     * comparison of digits. With '5' above '4' and "5" shorter than "50", the order runs
     * transparent_45 = 2131099870, transparent_5 = 2131099871, transparent_50 = 2131099872.
     */
    public static final int transparent_5 = 2131099871;
    public static final int transparent_50 = 2131099872;
    public static final int transparent_55 = 2131099873;
    public static final int transparent_60 = 2131099874;
    public static final int transparent_65 = 2131099875;
    public static final int transparent_70 = 2131099876;
    public static final int transparent_75 = 2131099877;
    public static final int transparent_80 = 2131099878;
    public static final int transparent_85 = 2131099879;
    /**
     * After the numbered transparent_* run, the names continue with a color word:
     * transparent_black, then transparent_blue. The bare color name always comes before its
     * numbered variants, since a prefix sorts first.
     */
    public static final int transparent_black = 2131099880;
    public static final int transparent_blue = 2131099881;
    public static final int transparent_blue_10 = 2131099882;
    public static final int transparent_blue_15 = 2131099883;
    public static final int transparent_blue_17 = 2131099884;
    public static final int transparent_blue_20 = 2131099885;
    public static final int transparent_blue_25 = 2131099886;
    public static final int transparent_blue_30 = 2131099887;
    public static final int transparent_blue_35 = 2131099888;
    public static final int transparent_blue_40 = 2131099889;
    public static final int transparent_blue_45 = 2131099890;
    /**
     * Same placement as transparent_5: transparent_blue_5 (2131099891) sits between
     * transparent_blue_45 (2131099890) and transparent_blue_50 (2131099892). The green, orange,
     * red and yellow families below follow the identical pattern.
     */
    public static final int transparent_blue_5 = 2131099891;
    public static final int transparent_blue_50 = 2131099892;
    public static final int transparent_blue_55 = 2131099893;
    public static final int transparent_blue_60 = 2131099894;
    public static final int transparent_blue_65 = 2131099895;
    public static final int transparent_blue_70 = 2131099896;
    public static final int transparent_blue_75 = 2131099897;
    public static final int transparent_blue_80 = 2131099898;
    public static final int transparent_blue_85 = 2131099899;
    /**
     * transparent_cyan and transparent_green come between the blue and green numbered runs. 'c'
     * sorts below 'g', and transparent_green itself precedes transparent_green_10 as a prefix.
     */
    public static final int transparent_cyan = 2131099900;
    public static final int transparent_green = 2131099901;
    public static final int transparent_green_10 = 2131099902;
    public static final int transparent_green_15 = 2131099903;
    public static final int transparent_green_17 = 2131099904;
    public static final int transparent_green_20 = 2131099905;
    public static final int transparent_green_25 = 2131099906;
    public static final int transparent_green_30 = 2131099907;
    public static final int transparent_green_35 = 2131099908;
    public static final int transparent_green_40 = 2131099909;
    public static final int transparent_green_45 = 2131099910;
    public static final int transparent_green_5 = 2131099911;
    public static final int transparent_green_50 = 2131099912;
    public static final int transparent_green_55 = 2131099913;
    public static final int transparent_green_60 = 2131099914;
    public static final int transparent_green_65 = 2131099915;
    public static final int transparent_green_70 = 2131099916;
    public static final int transparent_green_75 = 2131099917;
    public static final int transparent_green_80 = 2131099918;
    public static final int transparent_green_85 = 2131099919;
    /**
     * Three unnumbered names, transparent_grey, transparent_light_blue and
     * transparent_light_green, sit between the green and orange numbered runs. This is because
     * "grey" sorts after "green_..." ('y' above 'e') and before "light".
     */
    public static final int transparent_grey = 2131099920;
    public static final int transparent_light_blue = 2131099921;
    public static final int transparent_light_green = 2131099922;
    public static final int transparent_orange = 2131099923;
    public static final int transparent_orange_10 = 2131099924;
    public static final int transparent_orange_15 = 2131099925;
    public static final int transparent_orange_17 = 2131099926;
    public static final int transparent_orange_20 = 2131099927;
    public static final int transparent_orange_25 = 2131099928;
    public static final int transparent_orange_30 = 2131099929;
    public static final int transparent_orange_35 = 2131099930;
    public static final int transparent_orange_40 = 2131099931;
    public static final int transparent_orange_45 = 2131099932;
    public static final int transparent_orange_5 = 2131099933;
    public static final int transparent_orange_50 = 2131099934;
    public static final int transparent_orange_55 = 2131099935;
    public static final int transparent_orange_60 = 2131099936;
    public static final int transparent_orange_65 = 2131099937;
    public static final int transparent_orange_70 = 2131099938;
    public static final int transparent_orange_75 = 2131099939;
    public static final int transparent_orange_80 = 2131099940;
    public static final int transparent_orange_85 = 2131099941;
    public static final int transparent_pink = 2131099942;
    public static final int transparent_purple = 2131099943;
    /**
     * The red family starts directly with transparent_red_10 at 2131099944, one past
     * transparent_purple (2131099943). Its members otherwise follow the numbered layout of the
     * other families, including transparent_red_5 at 2131099953 between _45 and _50.
     */
    public static final int transparent_red_10 = 2131099944;
    public static final int transparent_red_15 = 2131099945;
    public static final int transparent_red_17 = 2131099946;
    public static final int transparent_red_20 = 2131099947;
    public static final int transparent_red_25 = 2131099948;
    public static final int transparent_red_30 = 2131099949;
    public static final int transparent_red_35 = 2131099950;
    public static final int transparent_red_40 = 2131099951;
    public static final int transparent_red_45 = 2131099952;
    public static final int transparent_red_5 = 2131099953;
    public static final int transparent_red_50 = 2131099954;
    public static final int transparent_red_55 = 2131099955;
    public static final int transparent_red_60 = 2131099956;
    public static final int transparent_red_65 = 2131099957;
    public static final int transparent_red_70 = 2131099958;
    public static final int transparent_red_75 = 2131099959;
    public static final int transparent_red_80 = 2131099960;
    public static final int transparent_red_85 = 2131099961;
    public static final int transparent_white = 2131099962;
    /**
     * The yellow family likewise starts at transparent_yellow_10 (2131099963), one past
     * transparent_white. It runs to transparent_yellow_85 at 2131099980, with transparent_yellow_5
     * at 2131099972.
     */
    public static final int transparent_yellow_10 = 2131099963;
    public static final int transparent_yellow_15 = 2131099964;
    public static final int transparent_yellow_17 = 2131099965;
    public static final int transparent_yellow_20 = 2131099966;
    public static final int transparent_yellow_25 = 2131099967;
    public static final int transparent_yellow_30 = 2131099968;
    public static final int transparent_yellow_35 = 2131099969;
    public static final int transparent_yellow_40 = 2131099970;
    public static final int transparent_yellow_45 = 2131099971;
    public static final int transparent_yellow_5 = 2131099972;
    public static final int transparent_yellow_50 = 2131099973;
    public static final int transparent_yellow_55 = 2131099974;
    public static final int transparent_yellow_60 = 2131099975;
    public static final int transparent_yellow_65 = 2131099976;
    public static final int transparent_yellow_70 = 2131099977;
    public static final int transparent_yellow_75 = 2131099978;
    public static final int transparent_yellow_80 = 2131099979;
    public static final int transparent_yellow_85 = 2131099980;
    /**
     * white (2131099981) and yellow (2131099982) end the lowercase sequence. 2131099982 is the
     * highest ID in the class, so a newly numbered name sorting after "yellow" would continue from
     * 2131099983.
     */
    public static final int white = 2131099981;
    public static final int yellow = 2131099982;
    /**
     * Listed after the lowercase names but numbered below all of them. Its ID, 2131099657, is the
     * highest of the ten capitalised names and one less than the first lowercase ID. Source order
     * here does not follow numeric order.
     */
    public static final int Transparent = 2131099657;
    /**
     * The lowest ID in the class, 2131099648. The Solid_* names take 2131099648 through 2131099656
     * in ASCII order, Black through Yellow. They come before Transparent because 'S' sorts below
     * 'T'.
     */
    public static final int Solid_Black = 2131099648;
    public static final int Solid_Blue = 2131099649;
    public static final int Solid_Green = 2131099650;
    public static final int Solid_Indigo = 2131099651;
    public static final int Solid_Orange = 2131099652;
    public static final int Solid_Red = 2131099653;
    public static final int Solid_Violet = 2131099654;
    public static final int Solid_White = 2131099655;
    /**
     * The last capitalised Solid_* entry, 2131099656. It sits just below Transparent (2131099657),
     * so the ten capitalised names fill the range without a gap before the lowercase names begin.
     */
    public static final int Solid_Yellow = 2131099656;

}
