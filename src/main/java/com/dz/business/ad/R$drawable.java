/*
 * Holds a flat table of int constants, one per drawable name, each paired with a fixed number
 * whose upper half is 0x7f08. There is no logic and no state: a caller reads a field by name and
 * gets back its number, so the name is the lookup key and the number is the value. Every field is
 * a public static final int with a literal initializer. That makes each one a compile-time
 * constant, which the Java compiler copies into any class that reads it. The values rise strictly
 * from the first field to the last, with gaps between several name groups, so arithmetic between
 * two fields is reliable only inside a gap-free run.
 */
package com.dz.business.ad;

/**
 * Declared final, with only static members and a private constructor, so it can be neither
 * subclassed nor instantiated; everything is reached through the class name, as in
 * R$drawable.push. Every value shown shares the top sixteen bits 0x7f08, so only the lower sixteen
 * bits tell entries apart. The top byte 0x7f keeps the sign bit clear, so each value is a positive
 * int and sorts the same way whether it is compared as signed or as unsigned.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the table: 0x7f080007 is 2130706432 (0x7f000000) plus 524288
     * (0x00080000) plus 7, which gives 2131230727. No field here holds the low halves 0x0000
     * through 0x0006, so a loop or range check starting at 0x7f080000 would reach numbers that
     * match no name in this class. Because the field is a compile-time constant, a class that
     * reads it stores 2131230727 itself rather than a reference to this field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    /**
     * The two switch entries take the adjacent values 0x14 and 0x15 because they sit next to each
     * other in the table. The trailing digits in their names play no part in the value, and
     * nothing here maps a name suffix to an offset.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_voice_search_api_material = 0x7f080028;
    /**
     * The dark and light variants are separate constants with the adjacent values 0x29 and 0x2a.
     * This class holds no theme state and never chooses between them, so any choice of one over
     * the other happens in the code that reads the fields.
     */
    public static final int abc_item_background_holo_dark = 0x7f080029;
    public static final int abc_item_background_holo_light = 0x7f08002a;
    public static final int abc_list_divider_material = 0x7f08002b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
    public static final int abc_list_focused_holo = 0x7f08002d;
    public static final int abc_list_longpressed_holo = 0x7f08002e;
    public static final int abc_list_pressed_holo_dark = 0x7f08002f;
    public static final int abc_list_pressed_holo_light = 0x7f080030;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
    public static final int abc_list_selector_holo_dark = 0x7f080035;
    public static final int abc_list_selector_holo_light = 0x7f080036;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
    public static final int abc_popup_background_mtrl_mult = 0x7f080038;
    public static final int abc_ratingbar_indicator_material = 0x7f080039;
    public static final int abc_ratingbar_material = 0x7f08003a;
    public static final int abc_ratingbar_small_material = 0x7f08003b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
    public static final int abc_seekbar_thumb_material = 0x7f080041;
    public static final int abc_seekbar_tick_mark_material = 0x7f080042;
    public static final int abc_seekbar_track_material = 0x7f080043;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
    public static final int abc_spinner_textfield_background_material = 0x7f080045;
    public static final int abc_star_black_48dp = 0x7f080046;
    public static final int abc_star_half_black_48dp = 0x7f080047;
    public static final int abc_switch_thumb_material = 0x7f080048;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
    public static final int abc_tab_indicator_material = 0x7f08004a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
    public static final int abc_text_cursor_material = 0x7f08004c;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_material = 0x7f080054;
    /**
     * Like every entry, this is public static final. Removing or renaming a field stops any class
     * that names it from compiling. Changing only the number still compiles, but callers built
     * earlier keep the old number until they are recompiled.
     */
    public static final int abc_vector_test = 0x7f080055;
    /**
     * This is the last adbase_ value, 0x56. The fenvezo_ entries pick up at 0x57 with no gap and
     * run through 0x92, and avd_ then takes 0x93. The numbers therefore follow the order of the
     * fields in this table, not strict alphabetical order of the names, and sorting the names does
     * not reproduce the numeric order.
     */
    public static final int adbase_shape_default_show = 0x7f080056;
    /**
     * This starts a gap-free run from 0x57 to 0x92, sixty consecutive values. Inside it, adding
     * one moves to the next field: fenvezo_api_ad 0x57 plus 1 is fenvezo_api_app_details_bg 0x58.
     * That step holds only while no gap lies between the two fields.
     */
    public static final int fenvezo_api_ad = 0x7f080057;
    public static final int fenvezo_api_app_details_bg = 0x7f080058;
    public static final int fenvezo_api_app_details_close = 0x7f080059;
    public static final int fenvezo_api_app_details_load_icon = 0x7f08005a;
    public static final int fenvezo_api_app_details_progress = 0x7f08005b;
    public static final int fenvezo_api_close = 0x7f08005c;
    public static final int fenvezo_api_landing_page_close = 0x7f08005d;
    public static final int fenvezo_api_loading_page_progress_drawable = 0x7f08005e;
    public static final int fenvezo_ec_landing_page_close = 0x7f08005f;
    public static final int fenvezo_ec_loading_page_progress_drawable = 0x7f080060;
    public static final int fenvezo_native_tt_shark = 0x7f080061;
    /**
     * The three tag entries differ only by a name suffix and take 0x62, 0x63 and 0x64. They are
     * three distinct values, so comparing an int with fenvezo_poly_ad_tag matches only that one
     * and not the suffixed pair.
     */
    public static final int fenvezo_poly_ad_tag = 0x7f080062;
    public static final int fenvezo_poly_ad_tag2 = 0x7f080063;
    public static final int fenvezo_poly_ad_tag3 = 0x7f080064;
    public static final int fenvezo_poly_banner_close = 0x7f080065;
    public static final int fenvezo_poly_download_confirm_background_confirm = 0x7f080066;
    public static final int fenvezo_poly_download_confirm_background_landscape = 0x7f080067;
    public static final int fenvezo_poly_download_confirm_background_portrait = 0x7f080068;
    public static final int fenvezo_poly_hw_native_ad_flag_rounded_corners_shape = 0x7f080069;
    public static final int fenvezo_poly_hw_native_button_rounded_corners_shape = 0x7f08006a;
    public static final int fenvezo_poly_ic_download_confirm_close = 0x7f08006b;
    public static final int fenvezo_poly_native_interstitial_check_detail = 0x7f08006c;
    public static final int fenvezo_poly_native_interstitial_check_detail2 = 0x7f08006d;
    public static final int fenvezo_poly_native_interstitial_close = 0x7f08006e;
    public static final int fenvezo_poly_native_interstitial_download = 0x7f08006f;
    public static final int fenvezo_poly_native_interstitial_download2 = 0x7f080070;
    public static final int fenvezo_poly_shape_13dp_corners = 0x7f080071;
    public static final int fenvezo_shark_it_off = 0x7f080072;
    public static final int fenvezo_union_adicon = 0x7f080073;
    public static final int fenvezo_union_adicon2 = 0x7f080074;
    public static final int fenvezo_union_banner_back = 0x7f080075;
    public static final int fenvezo_union_banner_close2 = 0x7f080076;
    public static final int fenvezo_union_close = 0x7f080077;
    public static final int fenvezo_union_close_2 = 0x7f080078;
    public static final int fenvezo_union_cp_ad_txt = 0x7f080079;
    public static final int fenvezo_union_cp_ad_txt2 = 0x7f08007a;
    public static final int fenvezo_union_cp_click_down = 0x7f08007b;
    public static final int fenvezo_union_cp_click_lp = 0x7f08007c;
    public static final int fenvezo_union_cp_close = 0x7f08007d;
    public static final int fenvezo_union_cp_close_banner = 0x7f08007e;
    public static final int fenvezo_union_down_action_1 = 0x7f08007f;
    public static final int fenvezo_union_down_action_2 = 0x7f080080;
    public static final int fenvezo_union_download = 0x7f080081;
    public static final int fenvezo_union_end_page_close = 0x7f080082;
    public static final int fenvezo_union_ic_fenvezo_lp_title_close = 0x7f080083;
    public static final int fenvezo_union_icon_cancel = 0x7f080084;
    public static final int fenvezo_union_list_replay = 0x7f080085;
    public static final int fenvezo_union_list_video_btnback = 0x7f080086;
    public static final int fenvezo_union_list_voice_off = 0x7f080087;
    public static final int fenvezo_union_list_voice_on = 0x7f080088;
    public static final int fenvezo_union_lp_close_btn = 0x7f080089;
    public static final int fenvezo_union_play_video = 0x7f08008a;
    public static final int fenvezo_union_sound_off = 0x7f08008b;
    public static final int fenvezo_union_sound_on = 0x7f08008c;
    public static final int fenvezo_union_video_down = 0x7f08008d;
    public static final int fenvezo_union_video_lp = 0x7f08008e;
    public static final int fenvezo_union_video_sound_off = 0x7f08008f;
    public static final int fenvezo_union_video_sound_on = 0x7f080090;
    /**
     * The off and on entries, 0x91 and 0x92, can serve as case labels in the same switch because
     * each is a constant expression. Duplicate case values would not compile, and none occur here
     * because the sequence rises strictly, so any set of fields from this class can share one
     * switch.
     */
    public static final int fenvezo_union_xx_off = 0x7f080091;
    public static final int fenvezo_union_xx_on = 0x7f080092;
    /**
     * avd_ follows fenvezo_ directly at 0x93 and 0x94, and bbase_ continues at 0x95 without a gap.
     * The numbering runs on across name groups whenever no hole separates them.
     */
    public static final int avd_hide_password = 0x7f080093;
    public static final int avd_show_password = 0x7f080094;
    /**
     * bbase_ entries run from 0x95 through 0xc4 with no hole. Within that span, the difference
     * between two fields equals the number of fields from the first to the second.
     */
    public static final int bbase_arrow_back = 0x7f080095;
    public static final int bbase_bg_adorn_round_rect = 0x7f080096;
    public static final int bbase_bg_book_corner_common = 0x7f080097;
    public static final int bbase_bg_book_corner_deleted = 0x7f080098;
    public static final int bbase_bg_default_book = 0x7f080099;
    public static final int bbase_bg_default_book_banner = 0x7f08009a;
    public static final int bbase_bg_default_book_pendant = 0x7f08009b;
    public static final int bbase_crown = 0x7f08009c;
    public static final int bbase_ic_close_gray = 0x7f08009d;
    public static final int bbase_ic_default_avatar = 0x7f08009e;
    public static final int bbase_ic_dialog_close = 0x7f08009f;
    public static final int bbase_ic_empty = 0x7f0800a0;
    public static final int bbase_ic_empty_book = 0x7f0800a1;
    public static final int bbase_ic_empty_coupon = 0x7f0800a2;
    public static final int bbase_ic_empty_reading_record = 0x7f0800a3;
    public static final int bbase_ic_empty_search = 0x7f0800a4;
    public static final int bbase_ic_gray_dark_unchecked = 0x7f0800a5;
    public static final int bbase_ic_gray_unchecked = 0x7f0800a6;
    /**
     * The night variant is its own constant, 0xa7, distinct from the plain entry at 0xa6. The
     * class stores no mode and returns nothing conditionally, so the night and day values are told
     * apart only by the field name a caller uses.
     */
    public static final int bbase_ic_gray_unchecked_night = 0x7f0800a7;
    public static final int bbase_ic_net_error = 0x7f0800a8;
    public static final int bbase_ic_rank_hot = 0x7f0800a9;
    public static final int bbase_ic_rank_label = 0x7f0800aa;
    public static final int bbase_ic_rank_one_icon = 0x7f0800ab;
    public static final int bbase_ic_rank_three_icon = 0x7f0800ac;
    public static final int bbase_ic_rank_two_icon = 0x7f0800ad;
    public static final int bbase_ic_red_circle_checked_icon = 0x7f0800ae;
    public static final int bbase_ic_red_circle_unchecked_icon = 0x7f0800af;
    public static final int bbase_ic_search = 0x7f0800b0;
    public static final int bbase_ic_shaded_line = 0x7f0800b1;
    /**
     * The eight shortcut entries are consecutive, from shortcut1 at 0xb2 to shortcut8 at 0xb9. For
     * example, shortcut1 plus 3 is 0xb5, which is shortcut4. The pattern holds only inside this
     * run, because gaps appear a few entries later.
     */
    public static final int bbase_ic_shortcut1 = 0x7f0800b2;
    public static final int bbase_ic_shortcut2 = 0x7f0800b3;
    public static final int bbase_ic_shortcut3 = 0x7f0800b4;
    public static final int bbase_ic_shortcut4 = 0x7f0800b5;
    public static final int bbase_ic_shortcut5 = 0x7f0800b6;
    public static final int bbase_ic_shortcut6 = 0x7f0800b7;
    public static final int bbase_ic_shortcut7 = 0x7f0800b8;
    public static final int bbase_ic_shortcut8 = 0x7f0800b9;
    public static final int bbase_ic_white_arrow_back = 0x7f0800ba;
    public static final int bbase_ic_yellow_checked = 0x7f0800bb;
    public static final int bbase_ic_yellow_dark_checked = 0x7f0800bc;
    public static final int bbase_load_brand = 0x7f0800bd;
    public static final int bbase_selector_gear_item_bg = 0x7f0800be;
    public static final int bbase_selector_red_check = 0x7f0800bf;
    public static final int bbase_selector_yellow_check = 0x7f0800c0;
    public static final int bbase_selector_yellow_check_night = 0x7f0800c1;
    public static final int bbase_selector_yellow_dark_check = 0x7f0800c2;
    public static final int bbase_tab_right_bg = 0x7f0800c3;
    public static final int bbase_webview_progress_bg = 0x7f0800c4;
    /**
     * The first gap: bbase_webview_progress_bg is 0xc4 and this entry is 0xc6, so no field in this
     * class holds 0xc5. Code that walks from one field to the next by adding 1 would land on that
     * unassigned number here.
     */
    public static final int bd_bg_blur_white = 0x7f0800c6;
    public static final int bd_bg_square_round_corner_blue = 0x7f0800c7;
    public static final int bd_progress_bar_horizontal_blue = 0x7f0800c8;
    public static final int bd_rsp_big_red_heart = 0x7f0800c9;
    public static final int bd_rsp_small_red_heart = 0x7f0800ca;
    /**
     * bd_rsp_small_red_heart ends at 0xca and this entry takes 0xcd, so 0xcb and 0xcc belong to no
     * field here. Checks of the form "value is between two fields" may therefore pass for numbers
     * no name maps to.
     */
    public static final int bg_common_toast = 0x7f0800cd;
    public static final int bg_dialog_feed_back = 0x7f0800ce;
    public static final int bg_dialog_feed_back_item = 0x7f0800cf;
    /**
     * After 0xcf this entry jumps to 0xdb, so the eleven values 0xd0 through 0xda are held by no
     * field. The btn_ run itself is gap-free from 0xdb to 0xe2.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800db;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800dc;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800dd;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800de;
    public static final int btn_radio_off_mtrl = 0x7f0800df;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e0;
    public static final int btn_radio_on_mtrl = 0x7f0800e1;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e2;
    /**
     * common_ starts at 0xea after btn_radio_on_to_off_mtrl_animation at 0xe2, so seven values,
     * 0xe3 through 0xe9, sit unassigned between them. The common_ entries then run without holes
     * up to 0xf2.
     */
    public static final int common_back_icon = 0x7f0800ea;
    public static final int common_gradient_btn_bkg = 0x7f0800eb;
    public static final int common_gradient_btn_bkg_disable = 0x7f0800ec;
    public static final int common_gradient_btn_bkg_enable = 0x7f0800ed;
    public static final int common_gradient_btn_bkg_press = 0x7f0800ee;
    public static final int common_input_delete_icon = 0x7f0800ef;
    public static final int common_no_more_left_icon = 0x7f0800f0;
    public static final int common_no_more_right_icon = 0x7f0800f1;
    public static final int common_pull_down_icon = 0x7f0800f2;
    public static final int design_fab_background = 0x7f0800f3;
    public static final int design_ic_visibility = 0x7f0800f4;
    public static final int design_ic_visibility_off = 0x7f0800f5;
    public static final int design_password_eye = 0x7f0800f6;
    public static final int design_snackbar_background = 0x7f0800f7;
    public static final int dialog_bg = 0x7f0800f8;
    public static final int dialog_btn_bg = 0x7f0800f9;
    public static final int dialog_load_anim = 0x7f0800fa;
    public static final int download_btn_bg = 0x7f0800fb;
    /**
     * The handle and its night variant take 0xfc and 0xfd. dzui_shape_dot at 0xfe is the last
     * value whose third byte is still 0x00 before the numbering crosses into 0x01.
     */
    public static final int dzui_fastscroll_handle = 0x7f0800fc;
    public static final int dzui_fastscroll_handle_night = 0x7f0800fd;
    public static final int dzui_shape_dot = 0x7f0800fe;
    /**
     * This jumps from 0xfe to 0x14e, leaving 79 unassigned values, 0xff through 0x14d. Here the
     * low half crosses from 0x00ff to 0x0100, so only a full sixteen-bit comparison keeps entries
     * in order. Masking just the lowest byte would place gdt_ic_back (0x4e) before dzui_shape_dot
     * (0xfe).
     */
    public static final int gdt_ic_back = 0x7f08014e;
    public static final int gdt_ic_browse = 0x7f08014f;
    public static final int gdt_ic_download = 0x7f080150;
    public static final int gdt_ic_enter_fullscreen = 0x7f080151;
    public static final int gdt_ic_exit_fullscreen = 0x7f080152;
    public static final int gdt_ic_express_back_to_port = 0x7f080153;
    public static final int gdt_ic_express_close = 0x7f080154;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f080155;
    public static final int gdt_ic_express_pause = 0x7f080156;
    public static final int gdt_ic_express_play = 0x7f080157;
    public static final int gdt_ic_express_volume_off = 0x7f080158;
    public static final int gdt_ic_express_volume_on = 0x7f080159;
    public static final int gdt_ic_native_back = 0x7f08015a;
    public static final int gdt_ic_native_download = 0x7f08015b;
    public static final int gdt_ic_native_volume_off = 0x7f08015c;
    public static final int gdt_ic_native_volume_on = 0x7f08015d;
    public static final int gdt_ic_pause = 0x7f08015e;
    public static final int gdt_ic_play = 0x7f08015f;
    public static final int gdt_ic_progress_thumb_normal = 0x7f080160;
    public static final int gdt_ic_replay = 0x7f080161;
    public static final int gdt_ic_seekbar_background = 0x7f080162;
    public static final int gdt_ic_seekbar_progress = 0x7f080163;
    public static final int gdt_ic_video_detail_close = 0x7f080164;
    public static final int gdt_ic_volume_off = 0x7f080165;
    public static final int gdt_ic_volume_on = 0x7f080166;
    /**
     * ic_clock_black_24dp is 0x167 and the next entry is 0x169, so 0x168 belongs to no field.
     * Adding 1 to this constant does not yield ic_keyboard_black_24dp.
     */
    public static final int ic_clock_black_24dp = 0x7f080167;
    public static final int ic_keyboard_black_24dp = 0x7f080169;
    /**
     * After ic_launcher at 0x16a the next value is 0x16d, so 0x16b and 0x16c are held by no field
     * here. The ic_m3_ and ic_mtrl_ entries that follow run without holes through 0x173.
     */
    public static final int ic_launcher = 0x7f08016a;
    public static final int ic_m3_chip_check = 0x7f08016d;
    public static final int ic_m3_chip_checked_circle = 0x7f08016e;
    public static final int ic_m3_chip_close = 0x7f08016f;
    public static final int ic_mtrl_checked_circle = 0x7f080170;
    public static final int ic_mtrl_chip_checked_black = 0x7f080171;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080172;
    public static final int ic_mtrl_chip_close_circle = 0x7f080173;
    public static final int ic_pulltorefresh_arrow = 0x7f080174;
    public static final int ic_stat_bd_notif_download = 0x7f080175;
    public static final int isb_indicator_rounded_corners = 0x7f080176;
    public static final int isb_indicator_square_corners = 0x7f080177;
    /**
     * The ksad_ entries form the longest gap-free run here, from 0x178 through 0x240, which is 201
     * values. Each step of one moves to the next ksad_ field, so an offset from this first entry
     * identifies any of them. The run continues straight into m3_ at 0x241.
     */
    public static final int ksad_ad_dislike_bottom = 0x7f080178;
    public static final int ksad_ad_dislike_gray = 0x7f080179;
    public static final int ksad_ad_dislike_white = 0x7f08017a;
    public static final int ksad_ad_hand = 0x7f08017b;
    public static final int ksad_api_default_app_icon = 0x7f08017c;
    public static final int ksad_arrow_left = 0x7f08017d;
    public static final int ksad_author_icon_bg = 0x7f08017e;
    public static final int ksad_click_wave_bg = 0x7f08017f;
    public static final int ksad_compliance_view_bg = 0x7f080180;
    public static final int ksad_compliance_white_bg = 0x7f080181;
    public static final int ksad_coupon_dialog_action_btn_bg = 0x7f080182;
    public static final int ksad_coupon_dialog_bg = 0x7f080183;
    public static final int ksad_default_app_icon = 0x7f080184;
    public static final int ksad_download_progress_mask_bg = 0x7f080185;
    public static final int ksad_draw_bottom_bg = 0x7f080186;
    public static final int ksad_draw_card_close = 0x7f080187;
    public static final int ksad_draw_card_white_bg = 0x7f080188;
    public static final int ksad_draw_concert_light_bg = 0x7f080189;
    public static final int ksad_draw_convert_light_press = 0x7f08018a;
    public static final int ksad_draw_convert_light_unpress = 0x7f08018b;
    public static final int ksad_draw_convert_normal_bg = 0x7f08018c;
    public static final int ksad_draw_download_progress = 0x7f08018d;
    public static final int ksad_feed_app_download_before_bg = 0x7f08018e;
    public static final int ksad_feed_download_progress = 0x7f08018f;
    public static final int ksad_feed_immerse_image_bg = 0x7f080190;
    public static final int ksad_feed_shake_bg = 0x7f080191;
    public static final int ksad_ic_arrow_right = 0x7f080192;
    public static final int ksad_ic_arrow_right_main_color = 0x7f080193;
    public static final int ksad_ic_clock = 0x7f080194;
    public static final int ksad_ic_clock_grey = 0x7f080195;
    public static final int ksad_ic_default_user_avatar = 0x7f080196;
    public static final int ksad_ic_fire = 0x7f080197;
    public static final int ksad_ic_reflux_recommend = 0x7f080198;
    public static final int ksad_ic_rotate_line = 0x7f080199;
    public static final int ksad_ic_rotate_phone = 0x7f08019a;
    public static final int ksad_ic_shake_hand = 0x7f08019b;
    public static final int ksad_ic_shake_phone = 0x7f08019c;
    public static final int ksad_icon_auto_close = 0x7f08019d;
    public static final int ksad_install_dialog_bg = 0x7f08019e;
    public static final int ksad_install_tips_bg = 0x7f08019f;
    public static final int ksad_install_tips_bottom_bg = 0x7f0801a0;
    public static final int ksad_install_tips_btn_install_bg = 0x7f0801a1;
    public static final int ksad_install_tips_btn_install_bottom_bg = 0x7f0801a2;
    public static final int ksad_install_tips_ic_close = 0x7f0801a3;
    public static final int ksad_interstitial_actionbar_app_progress = 0x7f0801a4;
    public static final int ksad_interstitial_btn_bg = 0x7f0801a5;
    public static final int ksad_interstitial_btn_voice = 0x7f0801a6;
    public static final int ksad_interstitial_btn_watch_continue_bg = 0x7f0801a7;
    public static final int ksad_interstitial_close = 0x7f0801a8;
    public static final int ksad_interstitial_intercept_dialog_bg = 0x7f0801a9;
    public static final int ksad_interstitial_left_arrow = 0x7f0801aa;
    public static final int ksad_interstitial_left_slide_bg = 0x7f0801ab;
    public static final int ksad_interstitial_mute = 0x7f0801ac;
    public static final int ksad_interstitial_playable_timer_bg = 0x7f0801ad;
    public static final int ksad_interstitial_right_arrow = 0x7f0801ae;
    public static final int ksad_interstitial_right_slide_bg = 0x7f0801af;
    public static final int ksad_interstitial_toast_bg = 0x7f0801b0;
    public static final int ksad_interstitial_toast_logo = 0x7f0801b1;
    public static final int ksad_interstitial_unmute = 0x7f0801b2;
    public static final int ksad_interstitial_video_play = 0x7f0801b3;
    public static final int ksad_jinniu_light_sweep = 0x7f0801b4;
    /**
     * The duplicated prefix is part of the name as written. Callers must spell it the same way,
     * since Java looks up fields by exact name and no alias exists.
     */
    public static final int ksad_ksad_reward_btn_blue_bg = 0x7f0801b5;
    public static final int ksad_ksad_reward_follow_btn_follow_bg = 0x7f0801b6;
    public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 0x7f0801b7;
    public static final int ksad_live_icon_corner_badge_bg = 0x7f0801b8;
    public static final int ksad_live_top_back = 0x7f0801b9;
    public static final int ksad_logo_bg_big_radius = 0x7f0801ba;
    public static final int ksad_logo_gray = 0x7f0801bb;
    public static final int ksad_logo_white = 0x7f0801bc;
    public static final int ksad_main_color_card_bg = 0x7f0801bd;
    public static final int ksad_message_toast_2_bg = 0x7f0801be;
    public static final int ksad_message_toast_bg = 0x7f0801bf;
    public static final int ksad_native_video_duration_bg = 0x7f0801c0;
    public static final int ksad_navi_back_selector = 0x7f0801c1;
    public static final int ksad_navi_close_selector = 0x7f0801c2;
    public static final int ksad_navigation_back = 0x7f0801c3;
    public static final int ksad_navigation_back_pressed = 0x7f0801c4;
    public static final int ksad_navigation_close = 0x7f0801c5;
    public static final int ksad_navigation_close_pressed = 0x7f0801c6;
    public static final int ksad_notification_control_btn_bg_checked = 0x7f0801c7;
    public static final int ksad_notification_control_btn_bg_unchecked = 0x7f0801c8;
    public static final int ksad_notification_default_icon = 0x7f0801c9;
    public static final int ksad_notification_install_bg = 0x7f0801ca;
    public static final int ksad_notification_progress = 0x7f0801cb;
    public static final int ksad_notification_small_icon = 0x7f0801cc;
    public static final int ksad_page_close = 0x7f0801cd;
    public static final int ksad_photo_video_play_icon_2 = 0x7f0801ce;
    public static final int ksad_play_again_dialog_img = 0x7f0801cf;
    public static final int ksad_play_again_dialog_img_bg = 0x7f0801d0;
    public static final int ksad_playable_pre_tips_bg = 0x7f0801d1;
    public static final int ksad_reflux_card_cover = 0x7f0801d2;
    public static final int ksad_reflux_card_divider = 0x7f0801d3;
    public static final int ksad_reflux_left_app_download_before_bg = 0x7f0801d4;
    public static final int ksad_reflux_left_download_progress = 0x7f0801d5;
    public static final int ksad_reflux_title_bg = 0x7f0801d6;
    public static final int ksad_reflux_top_app_download_before_bg = 0x7f0801d7;
    public static final int ksad_reflux_top_download_progress = 0x7f0801d8;
    public static final int ksad_reward_apk_stars_divider = 0x7f0801d9;
    public static final int ksad_reward_apk_tags_divider = 0x7f0801da;
    public static final int ksad_reward_call_bg = 0x7f0801db;
    public static final int ksad_reward_card_bg = 0x7f0801dc;
    public static final int ksad_reward_card_close = 0x7f0801dd;
    public static final int ksad_reward_card_tag_bg = 0x7f0801de;
    public static final int ksad_reward_card_tag_white_bg = 0x7f0801df;
    public static final int ksad_reward_deep_task_icon_bg = 0x7f0801e0;
    public static final int ksad_reward_deep_task_view_bg = 0x7f0801e1;
    public static final int ksad_reward_follow_add = 0x7f0801e2;
    public static final int ksad_reward_follow_arrow_down = 0x7f0801e3;
    public static final int ksad_reward_gift = 0x7f0801e4;
    public static final int ksad_reward_install_btn_bg = 0x7f0801e5;
    public static final int ksad_reward_jinniu_close = 0x7f0801e6;
    public static final int ksad_reward_live_action_bottom_bg = 0x7f0801e7;
    public static final int ksad_reward_live_app_download_bg = 0x7f0801e8;
    public static final int ksad_reward_live_download_progress = 0x7f0801e9;
    public static final int ksad_reward_live_end_bottom_action_btn_bg = 0x7f0801ea;
    public static final int ksad_reward_live_end_bottom_bg = 0x7f0801eb;
    public static final int ksad_reward_live_end_bottom_des_btn_bg = 0x7f0801ec;
    public static final int ksad_reward_open_land_page_time_bg = 0x7f0801ed;
    public static final int ksad_reward_order_card_coupon_divider = 0x7f0801ee;
    public static final int ksad_reward_origrin_live_actionbar_bg = 0x7f0801ef;
    public static final int ksad_reward_origrin_live_button_bg = 0x7f0801f0;
    public static final int ksad_reward_preload = 0x7f0801f1;
    public static final int ksad_reward_preview_skip_div = 0x7f0801f2;
    public static final int ksad_reward_preview_skip_image = 0x7f0801f3;
    public static final int ksad_reward_red_right_arrow = 0x7f0801f4;
    public static final int ksad_reward_reflux_recommand = 0x7f0801f5;
    public static final int ksad_reward_reflux_title_close = 0x7f0801f6;
    public static final int ksad_reward_step_big_icon_forground = 0x7f0801f7;
    public static final int ksad_reward_step_icon_bg_unchecked = 0x7f0801f8;
    public static final int ksad_reward_step_icon_checked = 0x7f0801f9;
    public static final int ksad_reward_task_dialog_bg = 0x7f0801fa;
    public static final int ksad_sdk_logo = 0x7f0801fb;
    public static final int ksad_seekbar_btn_slider = 0x7f0801fc;
    public static final int ksad_seekbar_btn_slider_gray = 0x7f0801fd;
    public static final int ksad_shake_center_bg = 0x7f0801fe;
    public static final int ksad_shake_layout_bg = 0x7f0801ff;
    public static final int ksad_shake_tips_bg = 0x7f080200;
    public static final int ksad_shake_tips_icon_bg = 0x7f080201;
    public static final int ksad_skip_view_bg = 0x7f080202;
    public static final int ksad_splash_actionbar_bg = 0x7f080203;
    public static final int ksad_splash_bg_slide = 0x7f080204;
    public static final int ksad_splash_endcard_btn_bg = 0x7f080205;
    public static final int ksad_splash_endcard_close = 0x7f080206;
    public static final int ksad_splash_endcard_close_bg = 0x7f080207;
    public static final int ksad_splash_endcard_giftbox = 0x7f080208;
    public static final int ksad_splash_endcard_title = 0x7f080209;
    public static final int ksad_splash_float_white_bg = 0x7f08020a;
    public static final int ksad_splash_hand = 0x7f08020b;
    public static final int ksad_splash_hand_lb = 0x7f08020c;
    public static final int ksad_splash_hand_lt = 0x7f08020d;
    public static final int ksad_splash_hand_rb = 0x7f08020e;
    public static final int ksad_splash_hand_rt = 0x7f08020f;
    public static final int ksad_splash_logo = 0x7f080210;
    public static final int ksad_splash_logo_bg = 0x7f080211;
    public static final int ksad_splash_mute = 0x7f080212;
    public static final int ksad_splash_mute_pressed = 0x7f080213;
    public static final int ksad_splash_side_bg = 0x7f080214;
    public static final int ksad_splash_sound_selector = 0x7f080215;
    public static final int ksad_splash_unmute = 0x7f080216;
    public static final int ksad_splash_unmute_pressed = 0x7f080217;
    public static final int ksad_splash_vplus_close = 0x7f080218;
    public static final int ksad_split_mini_video_close_btn = 0x7f080219;
    public static final int ksad_star_checked = 0x7f08021a;
    public static final int ksad_star_half = 0x7f08021b;
    public static final int ksad_star_unchecked = 0x7f08021c;
    public static final int ksad_tips_card_bg = 0x7f08021d;
    public static final int ksad_toast_corner_bg = 0x7f08021e;
    public static final int ksad_toast_text = 0x7f08021f;
    public static final int ksad_video_actionbar_app_progress = 0x7f080220;
    public static final int ksad_video_actionbar_cover_bg = 0x7f080221;
    public static final int ksad_video_actionbar_cover_normal = 0x7f080222;
    public static final int ksad_video_actionbar_cover_pressed = 0x7f080223;
    public static final int ksad_video_actionbar_h5_bg = 0x7f080224;
    public static final int ksad_video_app_12_bg = 0x7f080225;
    public static final int ksad_video_app_16_bg = 0x7f080226;
    public static final int ksad_video_app_20_bg = 0x7f080227;
    public static final int ksad_video_btn_bg = 0x7f080228;
    public static final int ksad_video_closedialog_bg = 0x7f080229;
    public static final int ksad_video_install_bg = 0x7f08022a;
    public static final int ksad_video_play_165 = 0x7f08022b;
    public static final int ksad_video_play_176 = 0x7f08022c;
    public static final int ksad_video_player_back_btn = 0x7f08022d;
    public static final int ksad_video_player_exit_fullscreen_btn = 0x7f08022e;
    public static final int ksad_video_player_fullscreen_btn = 0x7f08022f;
    public static final int ksad_video_player_pause_btn = 0x7f080230;
    public static final int ksad_video_player_pause_center = 0x7f080231;
    public static final int ksad_video_player_play_btn = 0x7f080232;
    public static final int ksad_video_progress = 0x7f080233;
    public static final int ksad_video_progress_normal = 0x7f080234;
    public static final int ksad_video_reward_deep_task_icon = 0x7f080235;
    public static final int ksad_video_reward_icon = 0x7f080236;
    public static final int ksad_video_skip_icon = 0x7f080237;
    public static final int ksad_video_sound_close = 0x7f080238;
    public static final int ksad_video_sound_open = 0x7f080239;
    public static final int ksad_video_sound_selector = 0x7f08023a;
    public static final int ksad_web_exit_intercept_dialog_bg = 0x7f08023b;
    public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f08023c;
    public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f08023d;
    public static final int ksad_web_reward_task_img = 0x7f08023e;
    public static final int ksad_web_reward_task_text_bg = 0x7f08023f;
    public static final int ksad_web_tip_bar_close_button = 0x7f080240;
    /**
     * m3_ occupies 0x241 through 0x248, the tail of the run that began with ksad_. The next field,
     * material_cursor_drawable, is 0x261, so 24 values, 0x249 through 0x260, are held by no field
     * in this class.
     */
    public static final int m3_appbar_background = 0x7f080241;
    public static final int m3_popupmenu_background_overlay = 0x7f080242;
    public static final int m3_radiobutton_ripple = 0x7f080243;
    public static final int m3_selection_control_ripple = 0x7f080244;
    public static final int m3_tabs_background = 0x7f080245;
    public static final int m3_tabs_line_indicator = 0x7f080246;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080247;
    public static final int m3_tabs_transparent_background = 0x7f080248;
    /**
     * material_ entries run from 0x261 to 0x26a, mtrl_ carries on at 0x26b, and the numbering
     * stays unbroken through the notification_ group up to 0x281.
     */
    public static final int material_cursor_drawable = 0x7f080261;
    public static final int material_ic_calendar_black_24dp = 0x7f080262;
    public static final int material_ic_clear_black_24dp = 0x7f080263;
    public static final int material_ic_edit_black_24dp = 0x7f080264;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080265;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080266;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080267;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080268;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080269;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08026a;
    public static final int mtrl_dialog_background = 0x7f08026b;
    public static final int mtrl_dropdown_arrow = 0x7f08026c;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08026d;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08026e;
    public static final int mtrl_ic_cancel = 0x7f08026f;
    public static final int mtrl_ic_error = 0x7f080270;
    public static final int mtrl_navigation_bar_item_background = 0x7f080271;
    public static final int mtrl_popupmenu_background = 0x7f080272;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080273;
    public static final int mtrl_tabs_default_indicator = 0x7f080274;
    /**
     * navigation_empty_icon at 0x275 sits between mtrl_tabs_default_indicator at 0x274 and
     * notification_action_background at 0x276, so both of its neighbours are exactly one step
     * away.
     */
    public static final int navigation_empty_icon = 0x7f080275;
    public static final int notification_action_background = 0x7f080276;
    public static final int notification_bg = 0x7f080277;
    public static final int notification_bg_low = 0x7f080278;
    public static final int notification_bg_low_normal = 0x7f080279;
    public static final int notification_bg_low_pressed = 0x7f08027a;
    public static final int notification_bg_normal = 0x7f08027b;
    public static final int notification_bg_normal_pressed = 0x7f08027c;
    public static final int notification_icon_background = 0x7f08027d;
    public static final int notification_template_icon_bg = 0x7f08027e;
    public static final int notification_template_icon_low_bg = 0x7f08027f;
    public static final int notification_tile_bg = 0x7f080280;
    public static final int notify_panel_notification_icon_bg = 0x7f080281;
    /**
     * push is 0x2bb, following 0x281, so 57 values from 0x282 through 0x2ba are unassigned here.
     * It is the only field between notify_panel_notification_icon_bg and the recharge_ group.
     */
    public static final int push = 0x7f0802bb;
    /**
     * The recharge_ entries jump to 0x329, leaving 109 unassigned values, 0x2bc through 0x328,
     * after push. The three recharge_ constants themselves are consecutive, 0x329 to 0x32b.
     */
    public static final int recharge_vip_agreement_icon_select_bg = 0x7f080329;
    public static final int recharge_vip_agreement_select_ic = 0x7f08032a;
    public static final int recharge_vip_agreement_unselect_ic = 0x7f08032b;
    /**
     * shake_phone is 0x335, after recharge_vip_agreement_unselect_ic at 0x32b, so nine values,
     * 0x32c through 0x334, are held by no field. The shape_ entries follow without a gap through
     * 0x338.
     */
    public static final int shake_phone = 0x7f080335;
    public static final int shape_close_pop_night = 0x7f080336;
    public static final int shape_close_pop_write = 0x7f080337;
    public static final int shape_error_pop_write = 0x7f080338;
    /**
     * tanx_ starts at 0x350, after 0x338, leaving 23 unassigned values, 0x339 through 0x34f. The
     * group then runs without holes to 0x35c.
     */
    public static final int tanx_browser_actionbar_bg = 0x7f080350;
    public static final int tanx_browser_actionbar_item_bg = 0x7f080351;
    public static final int tanx_browser_actionbar_more_selector = 0x7f080352;
    public static final int tanx_browser_close_normal = 0x7f080353;
    public static final int tanx_browser_close_pressed = 0x7f080354;
    public static final int tanx_browser_close_selector = 0x7f080355;
    public static final int tanx_browser_more = 0x7f080356;
    public static final int tanx_browser_more_bg = 0x7f080357;
    public static final int tanx_browser_more_selected = 0x7f080358;
    public static final int tanx_browser_topbar_more_brower = 0x7f080359;
    public static final int tanx_browser_topbar_more_copy = 0x7f08035a;
    public static final int tanx_browser_topbar_more_refresh = 0x7f08035b;
    public static final int tanx_browser_webview_progressbar = 0x7f08035c;
    /**
     * test_custom_background is 0x369, twelve values past tanx_browser_webview_progressbar at
     * 0x35c. Like every field, it is an ordinary constant, and nothing in this class treats it
     * differently from the others.
     */
    public static final int test_custom_background = 0x7f080369;
    public static final int test_level_drawable = 0x7f08036a;
    public static final int tooltip_frame_dark = 0x7f08036b;
    public static final int tooltip_frame_light = 0x7f08036c;
    /**
     * tooltip_ at 0x36b and 0x36c leads directly into tt_appdownloader_ at 0x36d. The numbering
     * stays unbroken through the ttdownloader_ group up to 0x37e.
     */
    public static final int tt_appdownloader_action_bg = 0x7f08036d;
    public static final int tt_appdownloader_action_new_bg = 0x7f08036e;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f08036f;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f080370;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080371;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080372;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080373;
    public static final int ttdownloader_bg_appinfo_btn = 0x7f080374;
    public static final int ttdownloader_bg_appinfo_dialog = 0x7f080375;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f080376;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f080377;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f080378;
    public static final int ttdownloader_bg_transparent = 0x7f080379;
    public static final int ttdownloader_bg_white_corner = 0x7f08037a;
    public static final int ttdownloader_dash_line = 0x7f08037b;
    public static final int ttdownloader_icon_back_arrow = 0x7f08037c;
    public static final int ttdownloader_icon_download = 0x7f08037d;
    public static final int ttdownloader_icon_yes = 0x7f08037e;
    /**
     * xadsdk_ starts at 0x3ac, after ttdownloader_icon_yes at 0x37e, so 45 values, 0x37f through
     * 0x3ab, are held by no field. The five xadsdk_ entries are consecutive up to 0x3b0.
     */
    public static final int xadsdk_ad_detail = 0x7f0803ac;
    public static final int xadsdk_ad_splash_shake_background = 0x7f0803ad;
    public static final int xadsdk_bg_gradient_black = 0x7f0803ae;
    public static final int xadsdk_bg_paster_watchad = 0x7f0803af;
    /**
     * This is the highest value in the table: 0x7f0803b0 is 2131230720 plus 944, which gives
     * 2131231664. That is 16251983 below Integer.MAX_VALUE, so every value here fits a signed int
     * and none wraps negative. No field is 0, so each stays distinct from an int field that was
     * never assigned.
     */
    public static final int xadsdk_splash_ad_bg_dsp_name = 0x7f0803b0;

    /**
     * The private constructor means code outside this class cannot create an instance. The class
     * has no instance fields or methods, so an instance would carry nothing beyond the static
     * constants it already exposes.
     */
    private R$drawable() {
    }
}
