/*
 * Maps names to int values through public static final fields, with no methods and no instance
 * state; callers read a field by name and pass the int along. Most fields get their value in the
 * declaration, so they are compile-time constants that javac copies into every class that reads
 * them; a caller built against an older copy keeps the old number until it is recompiled. Seven
 * fields are declared without a value and get it in the static block at the end. Reads of those
 * seven go through the field at run time and first make this class initialize. Values rise with
 * every declaration in order, and neighbouring fields often differ by exactly one.
 */
package com.ralsavex.hunter.login;

/**
 * Because the class is final it cannot be subclassed, and since no constructor is written Java
 * supplies a public no-argument one. An instance can be created but holds nothing, as every member
 * is static. Every value is strictly greater than the one declared before it, so no two fields
 * share a number and each name maps to one distinct int that can be compared with ==.
 */
public final class StringResourceIds {
    /**
     * The first 27 fields, from here through abc_toolbar_collapse_description, take the unbroken
     * run 2131820544 to 2131820570: 2131820570 − 2131820544 + 1 = 27, one value per field. Every
     * number in this run is already taken, so a field added between two of these needs a value
     * from outside it, and that would break the ascending order the rest of the table keeps.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The previous field holds 2131820570 and this one holds 2131820572, so no field in this class
     * holds 2131820571. Holes like this recur through the table. A number inside a hole belongs to
     * no field here, and a new field can only take one without breaking the ascending pattern if
     * it is declared at the matching position.
     */
    public static final int about_check_description = 2131820572;
    public static final int about_privacy_clause = 2131820573;
    public static final int about_rule_description = 2131820574;
    public static final int accept_call = 2131820575;
    public static final int account_balance_freeze = 2131820576;
    /**
     * The step from account_balance_freeze at 2131820576 to add_address at 2131820585 skips eight
     * values, 2131820577 through 2131820584.
     */
    public static final int add_address = 2131820585;
    public static final int add_bubble_max_count = 2131820586;
    public static final int add_paster_max_count = 2131820587;
    public static final int add_qrcode = 2131820588;
    public static final int address_error = 2131820592;
    public static final int address_hint = 2131820593;
    /**
     * This is a wide hole: address_hint holds 2131820593 and all_picture 2131820655, so the 61
     * values from 2131820594 to 2131820654 belong to no field in this class.
     */
    public static final int all_picture = 2131820655;
    public static final int already_authorise = 2131820656;
    public static final int androidx_startup = 2131820673;
    /**
     * app_name (2131820675), app_name_eng (2131820676), ralsavex_app_name (2131822025) and
     * zk_app_name (2131822026) are four separate ints. A check against one of them with == does
     * not match the others, and changing one value leaves the other three alone.
     */
    public static final int app_name = 2131820675;
    public static final int app_name_eng = 2131820676;
    public static final int appbar_scrolling_view_behavior = 2131820677;
    public static final int area_hint = 2131820678;
    public static final int auto_reply_seller_format = 2131820679;
    public static final int auto_reply_vo_tag = 2131820680;
    public static final int available_balance_not_enough = 2131820686;
    public static final int baidu_map = 2131820687;
    public static final int ban_create_poke_time = 2131820688;
    /**
     * The 21 fields starting here and ending with beauty_setting_pannel_style_smooth fill
     * 2131820689 to 2131820709 without a hole: 2131820709 − 2131820689 + 1 = 21.
     */
    public static final int beauty_setting_pannel_beauty_big_eye = 2131820689;
    public static final int beauty_setting_pannel_beauty_chin = 2131820690;
    public static final int beauty_setting_pannel_beauty_ruddy = 2131820691;
    public static final int beauty_setting_pannel_beauty_short_face = 2131820692;
    public static final int beauty_setting_pannel_beauty_small_nose = 2131820693;
    public static final int beauty_setting_pannel_beauty_thin_face = 2131820694;
    public static final int beauty_setting_pannel_beauty_v_face = 2131820695;
    public static final int beauty_setting_pannel_beauty_whitening = 2131820696;
    /**
     * Within this group the names are ordered by character code, where an uppercase letter comes
     * before any lowercase one. So ..._filter_Japanese comes ahead of ..._filter_beautiful, and
     * its value 2131820697 is one above ..._beauty_whitening at 2131820696.
     */
    public static final int beauty_setting_pannel_filter_Japanese = 2131820697;
    public static final int beauty_setting_pannel_filter_beautiful = 2131820698;
    public static final int beauty_setting_pannel_filter_blues = 2131820699;
    public static final int beauty_setting_pannel_filter_cool = 2131820700;
    public static final int beauty_setting_pannel_filter_fresh = 2131820701;
    public static final int beauty_setting_pannel_filter_none = 2131820702;
    public static final int beauty_setting_pannel_filter_pink = 2131820703;
    public static final int beauty_setting_pannel_filter_reminiscence = 2131820704;
    public static final int beauty_setting_pannel_filter_romantic = 2131820705;
    public static final int beauty_setting_pannel_filter_white = 2131820706;
    public static final int beauty_setting_pannel_style_hazy = 2131820707;
    public static final int beauty_setting_pannel_style_natural = 2131820708;
    public static final int beauty_setting_pannel_style_smooth = 2131820709;
    public static final int been_sold = 2131820710;
    public static final int beyond_count_limit = 2131820717;
    public static final int bind_success = 2131820719;
    public static final int bottom_sheet_behavior = 2131820720;
    public static final int bottomsheet_action_expand_halfway = 2131820721;
    public static final int bubble = 2131820729;
    public static final int buy_car = 2131820730;
    public static final int buy_now = 2131820731;
    public static final int call_phone_bargaining = 2131820733;
    public static final int call_youpin_phone = 2131820734;
    public static final int can_not_send_empty_message = 2131820739;
    /**
     * This is a blank final, and the static block sets it to 2131820740. That fills the one-value
     * gap between can_not_send_empty_message (2131820739) and cancel_download_face_group_prompt
     * (2131820741). It is not a constant variable, so it cannot be a switch case label or an
     * annotation element value, and each read is a real field access that first triggers class
     * initialization.
     */
    public static final int cancel;
    public static final int cancel_download_face_group_prompt = 2131820741;
    public static final int cancel_obtain_photos = 2131820742;
    public static final int cancle_sheild_filed = 2131820743;
    public static final int cancle_sheild_success = 2131820744;
    public static final int cancle_top_chat_success = 2131820745;
    public static final int cannot_contain_special_characters = 2131820746;
    public static final int change_mobile_activity = 2131820753;
    public static final int change_mobile_type_title = 2131820754;
    public static final int character_counter_content_description = 2131820755;
    public static final int character_counter_overflowed_content_description = 2131820756;
    public static final int character_counter_pattern = 2131820757;
    /**
     * The 67 fields from here through chat_user_blocked_prompt hold 2131820758 to 2131820824 with
     * no hole: 2131820824 − 2131820758 + 1 = 67.
     */
    public static final int chat_backward = 2131820758;
    public static final int chat_backward_error = 2131820759;
    public static final int chat_backward_first_prompt = 2131820760;
    public static final int chat_backward_overtime = 2131820761;
    public static final int chat_backward_receiver_text = 2131820762;
    public static final int chat_backward_sender_edit_text = 2131820763;
    public static final int chat_backward_sender_text = 2131820764;
    public static final int chat_business_card_cate_info = 2131820765;
    public static final int chat_business_card_mobile = 2131820766;
    public static final int chat_business_card_score_attitude = 2131820767;
    public static final int chat_business_card_score_avg = 2131820768;
    public static final int chat_business_card_score_desc = 2131820769;
    public static final int chat_business_card_share_send_confirm = 2131820770;
    public static final int chat_business_card_text_compact = 2131820771;
    public static final int chat_business_card_text_received = 2131820772;
    public static final int chat_business_card_text_send = 2131820773;
    public static final int chat_business_card_wechat = 2131820774;
    public static final int chat_card_phone = 2131820775;
    public static final int chat_card_qq = 2131820776;
    public static final int chat_card_weixin = 2131820777;
    public static final int chat_contact_card_action_confirm_select = 2131820778;
    public static final int chat_contact_card_action_confirm_send = 2131820779;
    public static final int chat_contact_card_copied = 2131820780;
    public static final int chat_contact_card_edit_action_send = 2131820781;
    public static final int chat_contact_card_edit_action_submit = 2131820782;
    public static final int chat_contact_card_edit_action_submit_dialog_content = 2131820783;
    public static final int chat_contact_card_edit_action_submit_dialog_title = 2131820784;
    public static final int chat_contact_card_edit_action_submit_empty = 2131820785;
    public static final int chat_contact_card_edit_action_submit_long = 2131820786;
    public static final int chat_contact_card_edit_input_hint = 2131820787;
    public static final int chat_contact_card_edit_title = 2131820788;
    public static final int chat_contact_card_name = 2131820789;
    public static final int chat_contact_card_send_prompt = 2131820790;
    public static final int chat_contact_card_share_edit_confirm = 2131820791;
    public static final int chat_contact_card_share_send_confirm = 2131820792;
    public static final int chat_contact_card_text_compact = 2131820793;
    public static final int chat_contact_card_text_receive_tip_default = 2131820794;
    public static final int chat_contact_card_text_received = 2131820795;
    public static final int chat_contact_card_text_send = 2131820796;
    public static final int chat_contact_card_title = 2131820797;
    public static final int chat_goods_share_dialog_content = 2131820798;
    public static final int chat_goods_share_dialog_title = 2131820799;
    /**
     * The chat_poke_ fields run 2131820800 to 2131820816, seventeen values for seventeen fields.
     * The _read and _unread pairs that follow are separate ints, so code that picks one by state
     * has to name both.
     */
    public static final int chat_poke_add_blocked = 2131820800;
    public static final int chat_poke_add_unsupported = 2131820801;
    public static final int chat_poke_prompt_title = 2131820802;
    public static final int chat_poke_prompt_title2 = 2131820803;
    public static final int chat_poke_prompt_title_highlight = 2131820804;
    public static final int chat_poke_receive_content = 2131820805;
    public static final int chat_poke_receive_desc = 2131820806;
    public static final int chat_poke_receive_setting = 2131820807;
    public static final int chat_poke_receive_title_phone = 2131820808;
    public static final int chat_poke_receive_title_phone_chat = 2131820809;
    public static final int chat_poke_receive_title_sms = 2131820810;
    public static final int chat_poke_receive_title_sms_chat = 2131820811;
    public static final int chat_poke_send_title = 2131820812;
    public static final int chat_poke_type_phone_read = 2131820813;
    public static final int chat_poke_type_phone_unread = 2131820814;
    public static final int chat_poke_type_sms_read = 2131820815;
    public static final int chat_poke_type_sms_unread = 2131820816;
    public static final int chat_prompt = 2131820817;
    /**
     * chat_text_max_length_prompt is 2131820818. The four chat_url_ fields after it take
     * 2131820819 to 2131820822 in the order official, safe, unknown, unsafe, which is the order of
     * their names and not any ranking of the values.
     */
    public static final int chat_text_max_length_prompt = 2131820818;
    public static final int chat_url_official = 2131820819;
    public static final int chat_url_safe = 2131820820;
    public static final int chat_url_unknown = 2131820821;
    public static final int chat_url_unsafe = 2131820822;
    public static final int chat_user_block_prompt = 2131820823;
    public static final int chat_user_blocked_prompt = 2131820824;
    /**
     * The 27 check_base_ fields from here through check_base_video_max_size_ fill 2131820827 to
     * 2131820853 with no hole. Before them, chat_user_blocked_prompt at 2131820824 leaves
     * 2131820825 and 2131820826 unused by any field here.
     */
    public static final int check_base_all_picture = 2131820827;
    /**
     * check_base_dialog_default_cancel (2131820828) and dialog_default_cancel (2131820963) are
     * distinct values, as are check_base_dialog_default_ok (2131820829) and dialog_default_ok
     * (2131820965). Switching a caller from one name to the other changes the int it gets.
     */
    public static final int check_base_dialog_default_cancel = 2131820828;
    public static final int check_base_dialog_default_ok = 2131820829;
    public static final int check_base_image_is_uploading = 2131820830;
    public static final int check_base_label_confirm_upload = 2131820831;
    public static final int check_base_label_not_available = 2131820832;
    public static final int check_base_label_repricing = 2131820833;
    public static final int check_base_label_reshoot = 2131820834;
    public static final int check_base_label_retake = 2131820835;
    public static final int check_base_label_rmb = 2131820836;
    public static final int check_base_label_upload_review = 2131820837;
    public static final int check_base_label_video_preview = 2131820838;
    public static final int check_base_label_video_uploading = 2131820839;
    public static final int check_base_main_direct = 2131820840;
    public static final int check_base_need_pic_tip = 2131820841;
    public static final int check_base_no_pic_please_take_picture = 2131820842;
    public static final int check_base_not_select_picture_more = 2131820843;
    public static final int check_base_not_select_picture_more_normal = 2131820844;
    public static final int check_base_not_select_video_more = 2131820845;
    /**
     * check_base_percent_symbol holds 2131820846 and percent_symbol holds 2131821518. Both names
     * end the same way but give different ints.
     */
    public static final int check_base_percent_symbol = 2131820846;
    public static final int check_base_picture_title = 2131820847;
    public static final int check_base_pricing = 2131820848;
    public static final int check_base_select_too_many_picture = 2131820849;
    public static final int check_base_text_please_enter_the_price = 2131820850;
    public static final int check_base_video_max_length_limit = 2131820851;
    public static final int check_base_video_max_length_limit_minute = 2131820852;
    /**
     * The trailing underscore is part of the field name as declared, so callers must spell it with
     * the underscore. It holds 2131820853, the last value of the check_base_ run.
     */
    public static final int check_base_video_max_size_ = 2131820853;
    public static final int check_phone = 2131820857;
    public static final int chip_text = 2131820865;
    public static final int choose_address = 2131820866;
    public static final int choose_media = 2131820869;
    public static final int choose_pay_way = 2131820871;
    public static final int choose_to_first_page = 2131820872;
    public static final int clear_text_end_icon_content_description = 2131820873;
    public static final int click_authorise = 2131820874;
    public static final int click_download_face_group = 2131820875;
    public static final int click_start_record_tip = 2131820876;
    public static final int click_to_expand = 2131820877;
    public static final int click_to_shrink = 2131820879;
    public static final int cny_symbol = 2131820880;
    public static final int comment_activity = 2131820882;
    /**
     * The fifteen common_google_play_services_ fields from here through ..._wear_update_text fill
     * 2131820884 to 2131820898 with no hole: 2131820898 − 2131820884 + 1 = 15.
     */
    public static final int common_google_play_services_enable_button = 2131820884;
    public static final int common_google_play_services_enable_text = 2131820885;
    public static final int common_google_play_services_enable_title = 2131820886;
    public static final int common_google_play_services_install_button = 2131820887;
    public static final int common_google_play_services_install_text = 2131820888;
    public static final int common_google_play_services_install_title = 2131820889;
    public static final int common_google_play_services_notification_channel_name = 2131820890;
    public static final int common_google_play_services_notification_ticker = 2131820891;
    public static final int common_google_play_services_unknown_issue = 2131820892;
    public static final int common_google_play_services_unsupported_text = 2131820893;
    public static final int common_google_play_services_update_button = 2131820894;
    public static final int common_google_play_services_update_text = 2131820895;
    public static final int common_google_play_services_update_title = 2131820896;
    public static final int common_google_play_services_updating_text = 2131820897;
    public static final int common_google_play_services_wear_update_text = 2131820898;
    public static final int common_open_on_phone = 2131820899;
    public static final int common_signin_button_text = 2131820900;
    public static final int common_signin_button_text_long = 2131820901;
    public static final int complete = 2131820902;
    public static final int compound_video = 2131820903;
    /**
     * confirm is 2131820904, while mtrl_picker_confirm (2131821412), short_video_confirm
     * (2131821818), webcontainer_confirm (2131822005) and zk_confirm (2131822029) are each their
     * own value. Code that accepts any of these has to test each one.
     */
    public static final int confirm = 2131820904;
    public static final int confirm_delete_this_address = 2131820906;
    public static final int confirm_discard_video = 2131820907;
    public static final int confirm_send = 2131820913;
    /**
     * The seven consignee fields from here through consignee_postcode take 2131820918 to
     * 2131820924 in name order.
     */
    public static final int consignee = 2131820918;
    public static final int consignee_address = 2131820919;
    public static final int consignee_area = 2131820920;
    public static final int consignee_delete_address = 2131820921;
    public static final int consignee_name = 2131820922;
    public static final int consignee_phone = 2131820923;
    public static final int consignee_postcode = 2131820924;
    public static final int contact_with_us = 2131820925;
    public static final int continue_download_face_group = 2131820927;
    public static final int countdown_text = 2131820928;
    public static final int cover = 2131820929;
    public static final int create_poke_success = 2131820930;
    /**
     * cube_ptr_refreshing (2131820932) and ptr_refreshing (2131821665) are separate values, as are
     * cube_ptr_pull_down_to_refresh (2131820931) and ptr_pull_down_to_refresh (2131821663).
     */
    public static final int cube_ptr_pull_down_to_refresh = 2131820931;
    public static final int cube_ptr_refreshing = 2131820932;
    public static final int cube_ptr_release_to_refresh = 2131820933;
    public static final int current_bind_phone_tip = 2131820935;
    public static final int default_location_text = 2131820939;
    public static final int default_not_open_location_permission = 2131820940;
    public static final int delete = 2131820941;
    public static final int delete_fail = 2131820942;
    public static final int delete_last_video_part_tip = 2131820943;
    public static final int delete_picture = 2131820944;
    public static final int demo_module_name = 2131820946;
    public static final int description_max_length_tip = 2131820956;
    public static final int detail_comment_hint_text = 2131820957;
    public static final int detail_comment_hint_text_goods = 2131820958;
    public static final int dial = 2131820959;
    public static final int dial_number = 2131820960;
    public static final int dial_phone_msg_content = 2131820961;
    public static final int dial_phone_msg_title = 2131820962;
    /**
     * dialog_default_cancel is 2131820963 and dialog_default_ok is 2131820965, so 2131820964
     * belongs to no field in this class.
     */
    public static final int dialog_default_cancel = 2131820963;
    public static final int dialog_default_ok = 2131820965;
    /**
     * The eight dialog_zzcommand_ fields from here through dialog_zzcommand_tips take 2131820966
     * to 2131820973, directly after dialog_default_ok at 2131820965.
     */
    public static final int dialog_zzcommand_hint = 2131820966;
    public static final int dialog_zzcommand_network_error = 2131820967;
    public static final int dialog_zzcommand_new_tips = 2131820968;
    public static final int dialog_zzcommand_no_qrcode = 2131820969;
    public static final int dialog_zzcommand_no_qrcode_tips = 2131820970;
    public static final int dialog_zzcommand_ok = 2131820971;
    public static final int dialog_zzcommand_report_success = 2131820972;
    public static final int dialog_zzcommand_tips = 2131820973;
    public static final int discount = 2131820975;
    public static final int download_face_group_failed = 2131820977;
    public static final int edit = 2131820978;
    public static final int edit_address = 2131820980;
    public static final int effect_bubble_default_tip = 2131820982;
    public static final int effect_bubble_select_duration_tip = 2131820983;
    public static final int effect_cancel_bubble_add_to_video = 2131820984;
    public static final int effect_cancel_paster_add_to_video = 2131820985;
    public static final int effect_paster_default_tip = 2131820986;
    public static final int effect_paster_select_duration_tip = 2131820987;
    public static final int empty_data = 2131820988;
    public static final int empty_data_placeholder_text_goods_list = 2131820991;
    public static final int empty_data_placeholder_text_my_goods_list = 2131820992;
    public static final int empty_data_placeholder_text_order_list = 2131820993;
    public static final int empty_goods = 2131820994;
    public static final int empty_prompt_system_message = 2131820995;
    public static final int ensure_security_change_phone_need_login_auth = 2131820997;
    public static final int enter_coterie = 2131820998;
    public static final int error_icon_content_description = 2131820999;
    public static final int exit_editor_video_tip = 2131821000;
    public static final int exit_record_video_tip = 2131821001;
    /**
     * The 40 exo_ fields from here through exo_track_unknown fill 2131821002 to 2131821041 with no
     * hole: 2131821041 − 2131821002 + 1 = 40.
     */
    public static final int exo_controls_fastforward_description = 2131821002;
    public static final int exo_controls_fullscreen_description = 2131821003;
    public static final int exo_controls_hide = 2131821004;
    public static final int exo_controls_next_description = 2131821005;
    public static final int exo_controls_pause_description = 2131821006;
    public static final int exo_controls_play_description = 2131821007;
    public static final int exo_controls_previous_description = 2131821008;
    public static final int exo_controls_repeat_all_description = 2131821009;
    public static final int exo_controls_repeat_off_description = 2131821010;
    public static final int exo_controls_repeat_one_description = 2131821011;
    public static final int exo_controls_rewind_description = 2131821012;
    public static final int exo_controls_show = 2131821013;
    public static final int exo_controls_shuffle_off_description = 2131821014;
    public static final int exo_controls_shuffle_on_description = 2131821015;
    public static final int exo_controls_stop_description = 2131821016;
    public static final int exo_controls_vr_description = 2131821017;
    public static final int exo_download_completed = 2131821018;
    public static final int exo_download_description = 2131821019;
    public static final int exo_download_downloading = 2131821020;
    public static final int exo_download_failed = 2131821021;
    public static final int exo_download_notification_channel_name = 2131821022;
    public static final int exo_download_removing = 2131821023;
    public static final int exo_item_list = 2131821024;
    public static final int exo_track_bitrate = 2131821025;
    public static final int exo_track_mono = 2131821026;
    public static final int exo_track_resolution = 2131821027;
    public static final int exo_track_role_alternate = 2131821028;
    public static final int exo_track_role_closed_captions = 2131821029;
    public static final int exo_track_role_commentary = 2131821030;
    public static final int exo_track_role_supplementary = 2131821031;
    public static final int exo_track_selection_auto = 2131821032;
    public static final int exo_track_selection_none = 2131821033;
    public static final int exo_track_selection_title_audio = 2131821034;
    public static final int exo_track_selection_title_text = 2131821035;
    public static final int exo_track_selection_title_video = 2131821036;
    public static final int exo_track_stereo = 2131821037;
    public static final int exo_track_surround = 2131821038;
    public static final int exo_track_surround_5_point_1 = 2131821039;
    public static final int exo_track_surround_7_point_1 = 2131821040;
    public static final int exo_track_unknown = 2131821041;
    public static final int exposed_dropdown_menu_content_description = 2131821042;
    public static final int fab_transformation_scrim_behavior = 2131821046;
    public static final int fab_transformation_sheet_behavior = 2131821047;
    /**
     * The 24 face_ fields from here through face_zhuakuang fill 2131821048 to 2131821071 with no
     * hole. Each value is one above the field declared before it.
     */
    public static final int face_baobao = 2131821048;
    public static final int face_cool = 2131821049;
    public static final int face_cry = 2131821050;
    public static final int face_gaoxing = 2131821051;
    public static final int face_goodbye = 2131821052;
    public static final int face_guzhang = 2131821053;
    public static final int face_haixiu = 2131821054;
    public static final int face_han = 2131821055;
    public static final int face_hi = 2131821056;
    public static final int face_love = 2131821057;
    public static final int face_moe = 2131821058;
    public static final int face_ok = 2131821059;
    public static final int face_qinqin = 2131821060;
    public static final int face_smile = 2131821061;
    public static final int face_taoxin = 2131821062;
    public static final int face_tiaopi = 2131821063;
    public static final int face_woshou = 2131821064;
    public static final int face_wuzuixiao = 2131821065;
    public static final int face_yeah = 2131821066;
    public static final int face_yiwen = 2131821067;
    public static final int face_yun = 2131821068;
    public static final int face_zan = 2131821069;
    public static final int face_zhenjing = 2131821070;
    public static final int face_zhuakuang = 2131821071;
    /**
     * fail_generate_video (2131821074) and media_store_fail_generate_video (2131821314) are
     * different ints. The same holds for fail_record_camera_cannot_use versus
     * media_store_fail_record_camera_cannot_use, and fail_record_video versus
     * media_store_fail_record_video.
     */
    public static final int fail_add_music = 2131821072;
    public static final int fail_download_music = 2131821073;
    public static final int fail_generate_video = 2131821074;
    public static final int fail_net_work = 2131821075;
    public static final int fail_record_camera_cannot_use = 2131821076;
    public static final int fail_record_mic_cannot_use = 2131821077;
    public static final int fail_record_video = 2131821078;
    public static final int fail_upload_video = 2131821079;
    public static final int fail_video_parse = 2131821080;
    public static final int female = 2131821081;
    public static final int filter = 2131821082;
    public static final int find_more_funny_video = 2131821085;
    public static final int find_similar = 2131821086;
    public static final int first_chat_prompt_content = 2131821088;
    public static final int first_chat_prompt_title = 2131821089;
    public static final int first_received_communication_prompt_content = 2131821090;
    public static final int first_received_communication_prompt_title = 2131821091;
    public static final int first_send_communication_prompt_title = 2131821092;
    public static final int first_send_video_prompt = 2131821093;
    public static final int follower_msg_list_title = 2131821094;
    public static final int for_account_security_tip = 2131821096;
    public static final int free_data_complete = 2131821100;
    public static final int free_data_running = 2131821101;
    public static final int free_data_zero = 2131821102;
    public static final int gaode_map = 2131821103;
    public static final int go_to_open = 2131821104;
    public static final int go_to_settings = 2131821106;
    public static final int go_to_shield = 2131821107;
    public static final int go_to_unshield = 2131821108;
    public static final int goods_info_message_content_received = 2131821109;
    public static final int goods_info_message_content_send = 2131821110;
    public static final int goods_info_message_content_supported = 2131821111;
    public static final int goods_location = 2131821112;
    public static final int google_map = 2131821114;
    public static final int hands_free = 2131821115;
    public static final int hands_up = 2131821116;
    public static final int has_been_first_page = 2131821117;
    public static final int has_copy_link_to_clip = 2131821118;
    public static final int has_not_pt_refresh_line = 2131821119;
    public static final int has_pt_refresh_line = 2131821120;
    public static final int has_pt_refreshing = 2131821121;
    public static final int have_no_address = 2131821122;
    public static final int heat_config_title = 2131821123;
    public static final int hello_blank_fragment = 2131821124;
    /**
     * This is a blank final, and the static block sets it to 2131821125, between
     * hello_blank_fragment (2131821124) and hide_bottom_view_on_scroll_behavior (2131821126). Like
     * the other six fields assigned there, it is read through the field at run time and is never
     * copied into callers as a constant.
     */
    public static final int her;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821126;
    public static final int hide_route_plan = 2131821127;
    /**
     * This is a blank final, set to 2131821128 in the static block. hide_route_plan holds
     * 2131821127 and the next field, hms_apk_not_installed_hints, holds 2131821130, so 2131821129
     * belongs to no field here.
     */
    public static final int him;
    /**
     * The six hms_ fields span 2131821130 to 2131821136, which is seven values. hms_is_spoof is
     * 2131821134 and hms_spoof_hints is 2131821136, leaving 2131821135 unused by any field here.
     */
    public static final int hms_apk_not_installed_hints = 2131821130;
    public static final int hms_bindfaildlg_message = 2131821131;
    public static final int hms_bindfaildlg_title = 2131821132;
    public static final int hms_confirm = 2131821133;
    public static final int hms_is_spoof = 2131821134;
    public static final int hms_spoof_hints = 2131821136;
    public static final int home_font_family = 2131821137;
    public static final int home_page_block_user_tip = 2131821138;
    public static final int hour_minute = 2131821142;
    public static final int i_have_agree = 2131821143;
    public static final int icon_content_description = 2131821144;
    public static final int identifier_hiad_str_2 = 2131821145;
    public static final int identifier_hiad_str_3 = 2131821146;
    public static final int image_has_save = 2131821147;
    public static final int image_is_uploading = 2131821148;
    public static final int image_message_content = 2131821149;
    public static final int image_not_found = 2131821150;
    public static final int image_pager_want_delete = 2131821151;
    public static final int image_save_complete = 2131821152;
    public static final int image_save_fail = 2131821153;
    public static final int immediate_reminding = 2131821156;
    public static final int imsdk_connecting_please_wait = 2131821157;
    public static final int initializing_camera = 2131821160;
    public static final int input_box_hint = 2131821161;
    public static final int input_want_search_goods = 2131821168;
    public static final int input_want_search_group = 2131821170;
    public static final int input_want_search_user = 2131821171;
    public static final int input_want_search_village = 2131821172;
    public static final int interactive_message = 2131821174;
    public static final int item_view_role_description = 2131821185;
    public static final int jump_zhuan_video = 2131821186;
    public static final int kick_out_prompt = 2131821189;
    /**
     * The label_ fields are not adjacent: label_captcha is 2131821194, label_phone_number is
     * 2131821214 and label_relate_good is 2131821216. The holes between them belong to no field in
     * this class.
     */
    public static final int label_captcha = 2131821194;
    public static final int label_phone_number = 2131821214;
    public static final int label_relate_good = 2131821216;
    public static final int left_message = 2131821237;
    public static final int left_messages = 2131821238;
    public static final int lib_basepage_loading_tip = 2131821240;
    public static final int lib_name = 2131821241;
    public static final int load_fail_prompt = 2131821242;
    public static final int loading = 2131821243;
    public static final int loading_more = 2131821244;
    public static final int loading_tip = 2131821245;
    public static final int location_message_content = 2131821248;
    public static final int location_message_content_supported = 2131821249;
    public static final int location_search_default_text = 2131821250;
    public static final int location_select_title = 2131821251;
    /**
     * The eighteen login_ fields from here through login_kickout_relogin_label fill 2131821252 to
     * 2131821269 with no hole.
     */
    public static final int login_activity = 2131821252;
    public static final int login_bind_activity = 2131821253;
    public static final int login_button = 2131821254;
    public static final int login_hint = 2131821255;
    public static final int login_http_result_error = 2131821256;
    /**
     * The numeric suffix does not give the value by arithmetic. login_http_result_error is
     * 2131821256, _1 is 2131821257 (base + 1) and _3 is 2131821259 (base + 3). But _11 is
     * 2131821258, not base + 11, because the fields follow character order, where "11" comes
     * before "3".
     */
    public static final int login_http_result_error_1 = 2131821257;
    public static final int login_http_result_error_11 = 2131821258;
    public static final int login_http_result_error_3 = 2131821259;
    public static final int login_http_result_error_4 = 2131821260;
    public static final int login_http_result_error_6 = 2131821261;
    public static final int login_http_result_error_8 = 2131821262;
    public static final int login_http_result_error_9 = 2131821263;
    public static final int login_http_result_error_97 = 2131821264;
    public static final int login_http_result_error_98 = 2131821265;
    public static final int login_kickout_alert_msg = 2131821266;
    public static final int login_kickout_alert_titie = 2131821267;
    public static final int login_kickout_console_label = 2131821268;
    public static final int login_kickout_relogin_label = 2131821269;
    public static final int login_slogan_tip = 2131821270;
    public static final int long_press_pic_prompt_title = 2131821272;
    public static final int long_press_see_details = 2131821273;
    public static final int long_press_text_pic_prompt_title = 2131821274;
    public static final int long_press_text_prompt_title = 2131821275;
    public static final int long_press_video_prompt_title = 2131821276;
    public static final int mail_address = 2131821279;
    public static final int main_direct = 2131821280;
    public static final int male = 2131821281;
    /**
     * The twenty material_ fields from here through
     * material_timepicker_text_input_mode_description fill 2131821283 to 2131821302 with no hole.
     */
    public static final int material_clock_display_divider = 2131821283;
    public static final int material_clock_toggle_content_description = 2131821284;
    public static final int material_hour_selection = 2131821285;
    public static final int material_hour_suffix = 2131821286;
    public static final int material_minute_selection = 2131821287;
    public static final int material_minute_suffix = 2131821288;
    public static final int material_motion_easing_accelerated = 2131821289;
    public static final int material_motion_easing_decelerated = 2131821290;
    public static final int material_motion_easing_emphasized = 2131821291;
    public static final int material_motion_easing_linear = 2131821292;
    public static final int material_motion_easing_standard = 2131821293;
    public static final int material_slider_range_end = 2131821294;
    public static final int material_slider_range_start = 2131821295;
    public static final int material_timepicker_am = 2131821296;
    public static final int material_timepicker_clock_mode_description = 2131821297;
    public static final int material_timepicker_hour = 2131821298;
    public static final int material_timepicker_minute = 2131821299;
    public static final int material_timepicker_pm = 2131821300;
    public static final int material_timepicker_select_time = 2131821301;
    public static final int material_timepicker_text_input_mode_description = 2131821302;
    public static final int me = 2131821304;
    /**
     * The 25 media_store_ fields from here through media_store_video_min_duration_limit fill
     * 2131821305 to 2131821329 with no hole: 2131821329 − 2131821305 + 1 = 25.
     */
    public static final int media_store_bbox_burn_failure = 2131821305;
    public static final int media_store_bbox_drag_me = 2131821306;
    public static final int media_store_bbox_first_guide_banner = 2131821307;
    public static final int media_store_camera_recommend_area_tip_text = 2131821308;
    public static final int media_store_capture_next = 2131821309;
    public static final int media_store_capture_sure = 2131821310;
    public static final int media_store_cover = 2131821311;
    public static final int media_store_edit_box_selection = 2131821312;
    public static final int media_store_edit_brush = 2131821313;
    public static final int media_store_fail_generate_video = 2131821314;
    public static final int media_store_fail_record_camera_cannot_use = 2131821315;
    public static final int media_store_fail_record_video = 2131821316;
    public static final int media_store_image_capture_tip = 2131821317;
    public static final int media_store_image_max_selected_tip = 2131821318;
    public static final int media_store_next_step_time_short_tip = 2131821319;
    public static final int media_store_real_shot = 2131821320;
    public static final int media_store_switch_camera = 2131821321;
    public static final int media_store_switch_torch = 2131821322;
    public static final int media_store_tool_bbox = 2131821323;
    public static final int media_store_video_capture_confirm = 2131821324;
    public static final int media_store_video_capture_delete = 2131821325;
    public static final int media_store_video_max_duration_limit = 2131821326;
    public static final int media_store_video_max_selected_tip = 2131821327;
    public static final int media_store_video_max_size_limit = 2131821328;
    public static final int media_store_video_min_duration_limit = 2131821329;
    public static final int message = 2131821330;
    public static final int message_center = 2131821331;
    /**
     * message_center holds 2131821331 and modify_evaluation_message_content holds 2131821364, so
     * the 32 values from 2131821332 to 2131821363 belong to no field here.
     */
    public static final int modify_evaluation_message_content = 2131821364;
    public static final int modify_evaluation_message_content_supported = 2131821365;
    public static final int modify_nickname = 2131821366;
    public static final int modify_success = 2131821367;
    /**
     * The seventeen module_image_editor_ fields from here through
     * module_image_editor_msg_share_image fill 2131821368 to 2131821384 with no hole.
     */
    public static final int module_image_editor_app_intent_name = 2131821368;
    public static final int module_image_editor_label_adjust = 2131821369;
    public static final int module_image_editor_label_arrow = 2131821370;
    public static final int module_image_editor_label_brush = 2131821371;
    public static final int module_image_editor_label_emoji = 2131821372;
    public static final int module_image_editor_label_eraser = 2131821373;
    public static final int module_image_editor_label_eraser_mode = 2131821374;
    public static final int module_image_editor_label_filter = 2131821375;
    public static final int module_image_editor_label_line = 2131821376;
    public static final int module_image_editor_label_oval = 2131821377;
    public static final int module_image_editor_label_rectangle = 2131821378;
    public static final int module_image_editor_label_shape = 2131821379;
    public static final int module_image_editor_label_sticker = 2131821380;
    public static final int module_image_editor_label_text = 2131821381;
    public static final int module_image_editor_msg_save_image = 2131821382;
    public static final int module_image_editor_msg_save_image_to_share = 2131821383;
    public static final int module_image_editor_msg_share_image = 2131821384;
    public static final int money_another_rmb = 2131821385;
    public static final int money_rmb = 2131821386;
    public static final int month_day_hour_minute = 2131821387;
    public static final int more_features_see_here = 2131821388;
    public static final int move_slider_select_bubble_duration = 2131821389;
    public static final int move_slider_select_paster_duration = 2131821390;
    public static final int msg_been_read = 2131821397;
    public static final int msg_center_sticky_top = 2131821398;
    public static final int msg_center_sticky_top_full = 2131821399;
    public static final int msg_center_sticky_top_full_btn = 2131821400;
    public static final int msg_center_two_weeks_ago = 2131821401;
    public static final int msg_center_un_sticky_top = 2131821402;
    public static final int msg_delivery = 2131821403;
    /**
     * The 35 mtrl_ fields from here through mtrl_picker_toggle_to_year_selection fill 2131821404
     * to 2131821438 with no hole. The first one follows msg_delivery at 2131821403 directly.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821404;
    public static final int mtrl_chip_close_icon_content_description = 2131821405;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821406;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821407;
    public static final int mtrl_picker_a11y_next_month = 2131821408;
    public static final int mtrl_picker_a11y_prev_month = 2131821409;
    public static final int mtrl_picker_announce_current_selection = 2131821410;
    public static final int mtrl_picker_cancel = 2131821411;
    public static final int mtrl_picker_confirm = 2131821412;
    public static final int mtrl_picker_date_header_selected = 2131821413;
    public static final int mtrl_picker_date_header_title = 2131821414;
    public static final int mtrl_picker_date_header_unselected = 2131821415;
    public static final int mtrl_picker_day_of_week_column_header = 2131821416;
    public static final int mtrl_picker_invalid_format = 2131821417;
    public static final int mtrl_picker_invalid_format_example = 2131821418;
    public static final int mtrl_picker_invalid_format_use = 2131821419;
    public static final int mtrl_picker_invalid_range = 2131821420;
    public static final int mtrl_picker_navigate_to_year_description = 2131821421;
    public static final int mtrl_picker_out_of_range = 2131821422;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821423;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821424;
    public static final int mtrl_picker_range_header_selected = 2131821425;
    public static final int mtrl_picker_range_header_title = 2131821426;
    public static final int mtrl_picker_range_header_unselected = 2131821427;
    public static final int mtrl_picker_save = 2131821428;
    public static final int mtrl_picker_text_input_date_hint = 2131821429;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821430;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821431;
    public static final int mtrl_picker_text_input_day_abbr = 2131821432;
    public static final int mtrl_picker_text_input_month_abbr = 2131821433;
    public static final int mtrl_picker_text_input_year_abbr = 2131821434;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821435;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821436;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821437;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821438;
    public static final int music = 2131821439;
    public static final int mute = 2131821440;
    public static final int my_foot_prints = 2131821442;
    public static final int my_issued_things = 2131821443;
    public static final int my_location = 2131821444;
    public static final int my_self_nick_name_prompt = 2131821445;
    public static final int name_hint = 2131821450;
    public static final int nationwide = 2131821451;
    public static final int need_pic_tip = 2131821452;
    public static final int net_error_retry_later = 2131821453;
    public static final int net_useless_tip = 2131821454;
    public static final int network_connect_fail_prompt = 2131821455;
    public static final int network_dont_use = 2131821456;
    /**
     * This is a blank final, set to 2131821457 in the static block. That fills the single gap
     * between network_dont_use (2131821456) and network_not_available (2131821458), so any caller
     * reading it runs this class's static initializer first if it has not run yet.
     */
    public static final int network_error_please_retry;
    public static final int network_not_available = 2131821458;
    public static final int new_add_address = 2131821459;
    public static final int new_message = 2131821460;
    public static final int new_nickname = 2131821461;
    public static final int next_modify_time = 2131821463;
    public static final int next_step = 2131821464;
    public static final int next_step_time_short_tip = 2131821465;
    public static final int nickname_cannot_empty = 2131821466;
    public static final int nickname_cannot_same = 2131821467;
    public static final int nickname_exceed_words = 2131821468;
    public static final int no_client_alert = 2131821469;
    public static final int no_comment_prompt_text = 2131821470;
    public static final int no_edit_txt = 2131821471;
    public static final int no_left_message = 2131821472;
    public static final int no_like_prompt_text = 2131821473;
    public static final int no_message = 2131821474;
    public static final int no_message_bravo_b = 2131821475;
    public static final int no_more_data = 2131821476;
    public static final int no_more_data_prompt_text = 2131821477;
    public static final int no_more_wx_account_prompt = 2131821478;
    public static final int no_network_connection_toast = 2131821479;
    public static final int no_order_message = 2131821485;
    public static final int no_pic_please_take_picture = 2131821486;
    public static final int no_topic = 2131821487;
    public static final int not_allow_click_transparent = 2131821488;
    public static final int not_select_more = 2131821489;
    public static final int not_select_picture_more = 2131821490;
    public static final int not_select_picture_more_normal = 2131821491;
    public static final int not_select_video_more = 2131821492;
    public static final int not_set_anytopic = 2131821493;
    public static final int ok = 2131821495;
    public static final int open = 2131821496;
    public static final int open_heat_configure = 2131821497;
    public static final int open_notification_tip = 2131821499;
    public static final int operate_later = 2131821500;
    public static final int or_code_text_tip = 2131821501;
    public static final int order_detail_pay_fail = 2131821503;
    public static final int order_message = 2131821504;
    public static final int order_number_copied = 2131821506;
    public static final int order_pay_way = 2131821507;
    public static final int param_back_text = 2131821508;
    public static final int password_tip_str = 2131821509;
    public static final int password_toggle_content_description = 2131821510;
    public static final int paster = 2131821511;
    public static final int path_password_eye = 2131821512;
    public static final int path_password_eye_mask_strike_through = 2131821513;
    public static final int path_password_eye_mask_visible = 2131821514;
    public static final int path_password_strike_through = 2131821515;
    public static final int pay_failed = 2131821516;
    public static final int percent_symbol = 2131821518;
    public static final int permission_check_back = 2131821527;
    public static final int permission_check_cancel = 2131821528;
    public static final int permission_check_help = 2131821529;
    public static final int permission_check_setting = 2131821530;
    /**
     * The eighteen person_info_ fields from here through person_info_title span 2131821541 to
     * 2131821559, which is nineteen values. person_info_area_demo is 2131821544 and
     * person_info_birthday is 2131821546, so 2131821545 is held by no field.
     */
    public static final int person_info_area = 2131821541;
    public static final int person_info_area_certification_information = 2131821542;
    public static final int person_info_area_certification_information_demo = 2131821543;
    public static final int person_info_area_demo = 2131821544;
    public static final int person_info_birthday = 2131821546;
    public static final int person_info_birthday_demo = 2131821547;
    public static final int person_info_desc = 2131821548;
    public static final int person_info_desc_demo = 2131821549;
    public static final int person_info_my_address = 2131821550;
    public static final int person_info_my_address_demo = 2131821551;
    public static final int person_info_nickname = 2131821552;
    public static final int person_info_nickname_demo = 2131821553;
    public static final int person_info_phone_number = 2131821554;
    public static final int person_info_phone_number_demo = 2131821555;
    public static final int person_info_portrait = 2131821556;
    public static final int person_info_sex = 2131821557;
    public static final int person_info_sex_demo = 2131821558;
    public static final int person_info_title = 2131821559;
    public static final int personal_info = 2131821564;
    public static final int pg_save_fail = 2131821569;
    public static final int pg_save_success = 2131821570;
    public static final int phone_hint = 2131821571;
    public static final int phone_number_has_already_bind = 2131821572;
    /**
     * This is a blank final, set to 2131821573 in the static block, one above
     * phone_number_has_already_bind at 2131821572. The next field, pic_first_page, is 2131821578,
     * so the four values 2131821574 to 2131821577 belong to no field here.
     */
    public static final int phone_number_has_already_bind_when_login_wechat;
    public static final int pic_first_page = 2131821578;
    public static final int picture = 2131821579;
    public static final int picture_title = 2131821580;
    /**
     * This is a blank final, set to 2131821586 in the static block. picture_title (2131821580) and
     * please_select (2131821590) leave holes on both sides of it: 2131821581 to 2131821585 and
     * 2131821587 to 2131821589.
     */
    public static final int please_input_verification_code;
    public static final int please_select = 2131821590;
    /**
     * The nine poke_ fields from here through poke_system_phone fill 2131821593 to 2131821601.
     * They are separate from the chat_poke_ values, which lie between 2131820800 and 2131820816.
     */
    public static final int poke_confirm_dialog_immediate_type = 2131821593;
    public static final int poke_confirm_dialog_other_type = 2131821594;
    public static final int poke_page_title = 2131821595;
    public static final int poke_remind_tip = 2131821596;
    public static final int poke_remind_type = 2131821597;
    public static final int poke_setting_dialog_btn_negative = 2131821598;
    public static final int poke_setting_dialog_btn_positive = 2131821599;
    public static final int poke_system_msg = 2131821600;
    public static final int poke_system_phone = 2131821601;
    public static final int pop_check_rc = 2131821605;
    public static final int pop_check_url = 2131821606;
    public static final int pop_check_video = 2131821607;
    /**
     * The ten popmenu_ fields from here through popmenu_slience_video fill 2131821608 to
     * 2131821617 with no hole.
     */
    public static final int popmenu_add_image_publish = 2131821608;
    public static final int popmenu_add_info_publish = 2131821609;
    public static final int popmenu_copy_text = 2131821610;
    public static final int popmenu_help_hint = 2131821611;
    public static final int popmenu_judge_qrcode = 2131821612;
    public static final int popmenu_judge_url = 2131821613;
    public static final int popmenu_report = 2131821614;
    public static final int popmenu_report_image = 2131821615;
    public static final int popmenu_report_video = 2131821616;
    public static final int popmenu_slience_video = 2131821617;
    public static final int popup_addinfo_tips_pic = 2131821618;
    public static final int popup_addinfo_tips_text = 2131821619;
    public static final int postcode_hint = 2131821622;
    public static final int praise_messages = 2131821624;
    public static final int price_limit = 2131821627;
    public static final int price_prefix = 2131821630;
    public static final int privacy_phone_protect_desc2 = 2131821633;
    public static final int private_message = 2131821634;
    public static final int private_phone_change_tip = 2131821635;
    /**
     * The 27 ptr_prompt_text fields fill 2131821636 to 2131821662 in character order, not numeric
     * order. text0 is 2131821636 and text1 is 2131821637, but text10 is 2131821638 and text2 is
     * 2131821648 (base + 12). Taking base + n for textN therefore gives the wrong field for every
     * n from 2 upward.
     */
    public static final int ptr_prompt_text0 = 2131821636;
    public static final int ptr_prompt_text1 = 2131821637;
    public static final int ptr_prompt_text10 = 2131821638;
    public static final int ptr_prompt_text11 = 2131821639;
    public static final int ptr_prompt_text12 = 2131821640;
    public static final int ptr_prompt_text13 = 2131821641;
    public static final int ptr_prompt_text14 = 2131821642;
    public static final int ptr_prompt_text15 = 2131821643;
    public static final int ptr_prompt_text16 = 2131821644;
    public static final int ptr_prompt_text17 = 2131821645;
    public static final int ptr_prompt_text18 = 2131821646;
    public static final int ptr_prompt_text19 = 2131821647;
    public static final int ptr_prompt_text2 = 2131821648;
    public static final int ptr_prompt_text20 = 2131821649;
    public static final int ptr_prompt_text21 = 2131821650;
    public static final int ptr_prompt_text22 = 2131821651;
    public static final int ptr_prompt_text23 = 2131821652;
    public static final int ptr_prompt_text24 = 2131821653;
    public static final int ptr_prompt_text25 = 2131821654;
    public static final int ptr_prompt_text26 = 2131821655;
    public static final int ptr_prompt_text3 = 2131821656;
    public static final int ptr_prompt_text4 = 2131821657;
    public static final int ptr_prompt_text5 = 2131821658;
    public static final int ptr_prompt_text6 = 2131821659;
    public static final int ptr_prompt_text7 = 2131821660;
    public static final int ptr_prompt_text8 = 2131821661;
    public static final int ptr_prompt_text9 = 2131821662;
    public static final int ptr_pull_down_to_refresh = 2131821663;
    public static final int ptr_refresh_complete = 2131821664;
    public static final int ptr_refreshing = 2131821665;
    public static final int ptr_release_to_refresh = 2131821666;
    public static final int publish = 2131821667;
    public static final int publish_activity = 2131821668;
    public static final int publish_short_video = 2131821674;
    /**
     * The six pull_to_refresh_ fields fill 2131821676 to 2131821681 with no hole. None of them
     * equals a ptr_ or cube_ptr_ value.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131821676;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131821677;
    public static final int pull_to_refresh_from_bottom_release_label = 2131821678;
    public static final int pull_to_refresh_pull_label = 2131821679;
    public static final int pull_to_refresh_refreshing_label = 2131821680;
    public static final int pull_to_refresh_release_label = 2131821681;
    public static final int push_cat_body = 2131821682;
    public static final int push_cat_head = 2131821683;
    public static final int quick_hint_auto_reply = 2131821684;
    public static final int quick_hint_click_too_fast = 2131821685;
    public static final int quick_hint_reply_first_seller = 2131821686;
    public static final int quick_hint_reply_second_buyer = 2131821687;
    public static final int quick_hint_reply_second_seller = 2131821688;
    public static final int re_take = 2131821690;
    public static final int recently = 2131821692;
    public static final int recognize_url = 2131821693;
    public static final int record_current_time = 2131821694;
    public static final int refresh_order_view = 2131821701;
    public static final int refuse_call = 2131821704;
    public static final int relate_goods_text = 2131821705;
    public static final int report_short_video = 2131821710;
    public static final int request_refund = 2131821711;
    public static final int risk_tip_display_style = 2131821715;
    public static final int save = 2131821718;
    public static final int save_media_to_native = 2131821719;
    public static final int saving = 2131821720;
    public static final int say_hello_notice = 2131821721;
    public static final int scan_code_text_tip = 2131821722;
    public static final int scan_qrcode = 2131821723;
    public static final int scan_qrcode_album = 2131821724;
    public static final int scan_qrcode_tip = 2131821725;
    /**
     * scanner_qrcode (2131821726) is a different int from scan_qrcode (2131821723), and
     * scanner_qrcode_album (2131821727) differs from scan_qrcode_album (2131821724). The eleven
     * scanner_qrcode fields here fill 2131821726 to 2131821736.
     */
    public static final int scanner_qrcode = 2131821726;
    public static final int scanner_qrcode_album = 2131821727;
    public static final int scanner_qrcode_cannot_scan_btn_default = 2131821728;
    public static final int scanner_qrcode_init_camera_error = 2131821729;
    public static final int scanner_qrcode_init_camera_error_ok = 2131821730;
    public static final int scanner_qrcode_init_camera_error_tips = 2131821731;
    public static final int scanner_qrcode_no_qrcode = 2131821732;
    public static final int scanner_qrcode_no_qrcode_ok = 2131821733;
    public static final int scanner_qrcode_no_qrcode_tips = 2131821734;
    public static final int scanner_qrcode_no_qrcode_tips_general = 2131821735;
    public static final int scanner_qrcode_tip = 2131821736;
    public static final int search_bar_hit = 2131821737;
    public static final int search_confirm_delete_history = 2131821742;
    public static final int search_menu_title = 2131821744;
    public static final int sectionid = 2131821752;
    public static final int seleck_topic = 2131821754;
    public static final int select_goods = 2131821759;
    public static final int select_location_tip = 2131821762;
    public static final int select_too_many_picture = 2131821765;
    public static final int send = 2131821778;
    public static final int send_msg_fail_prompt_content = 2131821779;
    public static final int send_msg_fail_prompt_title = 2131821780;
    public static final int send_too_often_prompt = 2131821782;
    public static final int set_prompt_read = 2131821783;
    /**
     * setting is 2131821784 and setting_message_free is 2131821788, so 2131821785 to 2131821787
     * belong to no field here. The setting_ fields from 2131821788 through 2131821793 are
     * consecutive.
     */
    public static final int setting = 2131821784;
    public static final int setting_message_free = 2131821788;
    public static final int setting_message_free_description = 2131821789;
    public static final int setting_message_notice = 2131821790;
    public static final int setting_message_notice_sound = 2131821791;
    public static final int setting_message_notice_sound_description = 2131821792;
    public static final int setting_self_privacy_description = 2131821793;
    /**
     * The five several_ fields take 2131821794 to 2131821798, one each, in name order days, hours,
     * minutes, month, year.
     */
    public static final int several_days_ago = 2131821794;
    public static final int several_hours_ago = 2131821795;
    public static final int several_minutes_ago = 2131821796;
    public static final int several_month_ago = 2131821797;
    public static final int several_year_ago = 2131821798;
    public static final int share = 2131821799;
    public static final int share_content = 2131821800;
    /**
     * The eight share_dialog_ fields from here through share_dialog_weixin fill 2131821801 to
     * 2131821808, directly after share_content at 2131821800.
     */
    public static final int share_dialog_fuzhilianjie = 2131821801;
    public static final int share_dialog_kongjian = 2131821802;
    public static final int share_dialog_pengyouquan = 2131821803;
    public static final int share_dialog_poster = 2131821804;
    public static final int share_dialog_qq = 2131821805;
    public static final int share_dialog_title = 2131821806;
    public static final int share_dialog_weibo = 2131821807;
    public static final int share_dialog_weixin = 2131821808;
    public static final int sheild_filed = 2131821809;
    public static final int sheild_success = 2131821810;
    public static final int shoot_too_many_picture = 2131821813;
    public static final int short_desc_hint = 2131821816;
    public static final int short_video_cancel = 2131821817;
    public static final int short_video_confirm = 2131821818;
    public static final int short_video_exit = 2131821819;
    public static final int show = 2131821820;
    public static final int show_route_plan = 2131821821;
    public static final int simple_topic = 2131821824;
    public static final int slogan = 2131821825;
    public static final int sorry_imsdk_offline = 2131821827;
    public static final int sortid = 2131821830;
    public static final int status_bar_notification_info_overflow = 2131821834;
    public static final int stop_download_download_face_group = 2131821835;
    public static final int str_video_processing = 2131821837;
    public static final int submit = 2131821841;
    public static final int sure = 2131821843;
    /**
     * This is a blank final, set to 2131821844 in the static block, one above sure at 2131821843
     * and one below sv_bubble_default_tip at 2131821845. So it fills a one-value gap and keeps the
     * ascending order.
     */
    public static final int sure_quit_bind_process;
    public static final int sv_bubble_default_tip = 2131821845;
    public static final int sv_text_count_overflow = 2131821846;
    public static final int system_message = 2131821851;
    public static final int tag_home_tab_vo = 2131821855;
    public static final int tencent_map = 2131821857;
    /**
     * The text_ fields are spread out: 2131821862, 2131821864, 2131821871, 2131821872, 2131821879,
     * 2131821880 and 2131821881. The holes between them are held by no field in this class.
     */
    public static final int text_forgot_password = 2131821862;
    public static final int text_get_verification_code = 2131821864;
    public static final int text_no_get_verification_code = 2131821871;
    public static final int text_other_login = 2131821872;
    public static final int text_second_hand_business_easy = 2131821879;
    public static final int text_sms_verification_code_login = 2131821880;
    public static final int text_too_long = 2131821881;
    public static final int thanks_complain = 2131821890;
    public static final int thanks_complain_chat = 2131821891;
    public static final int title_activity_video_cutter = 2131821896;
    public static final int to_expand_hint = 2131821897;
    public static final int to_shrink_hint = 2131821898;
    public static final int to_use = 2131821899;
    public static final int to_verify = 2131821900;
    public static final int top_blocked_prompt = 2131821903;
    public static final int top_chat_success = 2131821904;
    public static final int topic = 2131821905;
    public static final int tpoic_follow = 2131821907;
    public static final int tpoic_followed = 2131821908;
    public static final int uilib_video_play_error = 2131821911;
    public static final int unsupported_system_msg_content = 2131821914;
    public static final int unsupported_system_msg_title = 2131821915;
    public static final int uploading = 2131821917;
    public static final int use_edit_txt = 2131821919;
    public static final int user_desc_hint = 2131821921;
    public static final int user_info_tip = 2131821922;
    public static final int user_modify_input_prompt = 2131821923;
    public static final int user_modify_rules = 2131821924;
    public static final int user_privacy_tip = 2131821925;
    public static final int verification_code = 2131821926;
    public static final int verification_tips = 2131821927;
    public static final int verification_tips_new = 2131821928;
    public static final int video = 2131821932;
    public static final int video_combined_fail = 2131821933;
    public static final int video_combined_fail_no_found_file = 2131821934;
    public static final int video_delete_tip = 2131821935;
    public static final int video_detail_play_tag = 2131821936;
    public static final int video_max_length_limit = 2131821937;
    public static final int video_message_content = 2131821938;
    public static final int video_message_content_supported = 2131821939;
    public static final int video_record_current_time = 2131821940;
    public static final int video_status_is_abnormal_finish_editing = 2131821941;
    public static final int view_detail = 2131821944;
    public static final int view_order = 2131821947;
    public static final int view_tag = 2131821948;
    public static final int view_tag_1 = 2131821949;
    public static final int voice_caller_guide = 2131821950;
    public static final int voice_float_window_tip = 2131821951;
    public static final int voice_float_window_title = 2131821952;
    public static final int voice_guide_content = 2131821953;
    public static final int voice_guide_content_keyword = 2131821954;
    public static final int voice_msg_prefix = 2131821955;
    /**
     * The 45 wbvs_ fields from here through wbvs_video_process_fail fill 2131821959 to 2131822003
     * with no hole: 2131822003 − 2131821959 + 1 = 45.
     */
    public static final int wbvs_camera_disabled = 2131821959;
    public static final int wbvs_camera_error_title = 2131821960;
    public static final int wbvs_cannot_connect_camera = 2131821961;
    public static final int wbvs_filter_abao = 2131821962;
    public static final int wbvs_filter_abao_des = 2131821963;
    /**
     * Here too an uppercase letter orders first, so wbvs_filter_beauty_Skin (2131821964) comes
     * before wbvs_filter_beauty_filter1 (2131821966), and each of these is followed by its _des
     * field one value higher.
     */
    public static final int wbvs_filter_beauty_Skin = 2131821964;
    public static final int wbvs_filter_beauty_Skin_des = 2131821965;
    public static final int wbvs_filter_beauty_filter1 = 2131821966;
    public static final int wbvs_filter_beauty_filter1_des = 2131821967;
    public static final int wbvs_filter_beauty_filter4 = 2131821968;
    public static final int wbvs_filter_beauty_filter4_des = 2131821969;
    public static final int wbvs_filter_beauty_fresh = 2131821970;
    public static final int wbvs_filter_beauty_fresh_des = 2131821971;
    public static final int wbvs_filter_beauty_smallfresh = 2131821972;
    public static final int wbvs_filter_beauty_smallfresh_des = 2131821973;
    public static final int wbvs_filter_beauty_smoothskin = 2131821974;
    public static final int wbvs_filter_beauty_smoothskin_des = 2131821975;
    public static final int wbvs_filter_beauty_sunshine = 2131821976;
    public static final int wbvs_filter_beauty_sunshine_des = 2131821977;
    public static final int wbvs_filter_beauty_sweet = 2131821978;
    public static final int wbvs_filter_beauty_sweet_des = 2131821979;
    public static final int wbvs_filter_beauty_tender = 2131821980;
    public static final int wbvs_filter_beauty_tender_des = 2131821981;
    public static final int wbvs_filter_beauty_warm = 2131821982;
    public static final int wbvs_filter_beauty_warm_des = 2131821983;
    public static final int wbvs_filter_lomo_twilight = 2131821984;
    public static final int wbvs_filter_lomo_twilight_des = 2131821985;
    public static final int wbvs_filter_none = 2131821986;
    public static final int wbvs_filter_portray_classical = 2131821987;
    public static final int wbvs_filter_portray_classical_des = 2131821988;
    public static final int wbvs_filter_portray_elegant = 2131821989;
    public static final int wbvs_filter_portray_elegant_des = 2131821990;
    public static final int wbvs_filter_portray_fantasy = 2131821991;
    public static final int wbvs_filter_portray_fantasy_des = 2131821992;
    public static final int wbvs_filter_portray_fashion = 2131821993;
    public static final int wbvs_filter_portray_fashion_des = 2131821994;
    public static final int wbvs_filter_scene1 = 2131821995;
    public static final int wbvs_filter_scene2 = 2131821996;
    public static final int wbvs_filter_scene3 = 2131821997;
    public static final int wbvs_filter_scene4 = 2131821998;
    public static final int wbvs_filter_scene5 = 2131821999;
    public static final int wbvs_filter_scene6 = 2131822000;
    public static final int wbvs_video_gen_failed = 2131822001;
    public static final int wbvs_video_min_dur = 2131822002;
    public static final int wbvs_video_process_fail = 2131822003;
    public static final int webcontainer_cancel = 2131822004;
    public static final int webcontainer_confirm = 2131822005;
    public static final int webcontainer_tip = 2131822006;
    public static final int webview = 2131822007;
    public static final int wechat_id_not_same_bind_failed = 2131822009;
    public static final int weixin_pay = 2131822010;
    public static final int wifi_change_tip = 2131822011;
    /**
     * The seven wmdalite_ fields fill 2131822012 to 2131822018 with no hole.
     */
    public static final int wmdalite_get_device_id_url = 2131822012;
    public static final int wmdalite_key = 2131822013;
    public static final int wmdalite_network_error = 2131822014;
    public static final int wmdalite_no_location = 2131822015;
    public static final int wmdalite_permission_deny = 2131822016;
    public static final int wmdalite_pull_auto_event_url = 2131822017;
    public static final int wmdalite_report_url = 2131822018;
    public static final int wx_follow_popup_not_remind_toast = 2131822019;
    /**
     * The four year_month_day fields fill 2131822020 to 2131822023. They follow
     * wx_follow_popup_not_remind_toast at 2131822019.
     */
    public static final int year_month_day = 2131822020;
    public static final int year_month_day_hour_minute = 2131822021;
    public static final int year_month_day_hour_minute_second = 2131822022;
    public static final int year_month_day_point_type = 2131822023;
    /**
     * This field comes after year_month_day_point_type even though its name sorts earlier, yet its
     * value 2131822025 still keeps the ascending order. 2131822024 belongs to no field in this
     * class.
     */
    public static final int ralsavex_app_name = 2131822025;
    /**
     * The eight zk_ fields fill 2131822026 to 2131822033 with no hole. zk_cancel (2131822028)
     * differs from cancel (2131820740), and zk_confirm (2131822029) differs from confirm
     * (2131820904).
     */
    public static final int zk_app_name = 2131822026;
    public static final int zk_back = 2131822027;
    public static final int zk_cancel = 2131822028;
    public static final int zk_confirm = 2131822029;
    public static final int zk_delete = 2131822030;
    public static final int zk_kit_file_explorer = 2131822031;
    public static final int zk_share = 2131822032;
    public static final int zk_submit = 2131822033;
    /**
     * The eighteen zz_ fields fill 2131822034 to 2131822051. The last one is the largest value in
     * the class and, like every value here, is positive and below Integer.MAX_VALUE (2147483647).
     */
    public static final int zz_chat_source_album = 2131822034;
    public static final int zz_chat_source_business_card = 2131822035;
    public static final int zz_chat_source_camera = 2131822036;
    public static final int zz_chat_source_location = 2131822037;
    public static final int zz_chat_source_reply = 2131822038;
    public static final int zz_chat_source_share = 2131822039;
    public static final int zz_chat_source_video = 2131822040;
    public static final int zz_chat_source_voice = 2131822041;
    public static final int zz_chat_source_wxcard = 2131822042;
    public static final int zz_generate_share_poster_fail = 2131822043;
    public static final int zz_leave_tip_content = 2131822044;
    public static final int zz_place_holder_empty_data = 2131822045;
    public static final int zz_place_holder_error_data = 2131822046;
    public static final int zz_place_holder_loading_data = 2131822047;
    public static final int zz_search_goods = 2131822048;
    public static final int zz_search_group = 2131822049;
    public static final int zz_search_user = 2131822050;
    public static final int zz_share_poster_fail = 2131822051;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // This block runs once, when the class initializes. Each of the seven blank finals must be
        // assigned here exactly once, and javac rejects both a missing assignment and a second
        // one. Reading only constant fields never triggers this block, because a read of a
        // constant variable does not initialize the class.
        cancel = 2131820740;
        // These assignments use only literals and do not depend on each other, so their order
        // inside the block does not affect any result. They are written in the same order the
        // fields are declared.
        her = 2131821125;
        him = 2131821128;
        network_error_please_retry = 2131821457;
        phone_number_has_already_bind_when_login_wechat = 2131821573;
        please_input_verification_code = 2131821586;
        sure_quit_bind_process = 2131821844;
    }
}
