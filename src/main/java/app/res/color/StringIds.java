/*
 * Gives names to 618 int identifiers of string resources, so other code can refer to texts without
 * writing raw numbers. Each field carries androidx @StringRes, which lets Android lint check that
 * these ints reach only places expecting a string resource ID. 458 fields are compile-time
 * constants set on their declaration line. The other 160 are blank finals filled in by the static
 * initializer at the end of the class. The two kinds differ for callers: a constant is copied into
 * the calling class when that class compiles, and reading one does not initialise this class;
 * reading a blank final runs the static initializer first and returns the value it stored.
 */
package app.res.color;

import androidx.annotation.StringRes;

/**
 * Being final, the class cannot be subclassed, so every identifier is reached as StringIds.name.
 * The suppression annotation covers every field below and the static initializer too.
 */
@SuppressWarnings("ALL")
public final class StringIds {
  /**
   * Inline-initialised fields like this one are constant variables in the Java sense. javac copies
   * 2131820544 into every class that reads abc_action_bar_home_description, so a changed number
   * here reaches those classes only after they are recompiled.
   */
  @StringRes public static final int abc_action_bar_home_description = 2131820544;

  /**
   * Values in this opening run climb by one per field: 2131820544, 2131820545, 2131820546 and so
   * on up to abc_toolbar_collapse_description at 2131820570. That is 27 fields for 27 consecutive
   * numbers.
   */
  @StringRes public static final int abc_action_bar_up_description = 2131820545;

  @StringRes public static final int abc_action_menu_overflow_description = 2131820546;

  @StringRes public static final int abc_action_mode_done = 2131820547;

  @StringRes public static final int abc_activity_chooser_view_see_all = 2131820548;

  @StringRes public static final int abc_activitychooserview_choose_application = 2131820549;

  @StringRes public static final int abc_capital_off = 2131820550;

  @StringRes public static final int abc_capital_on = 2131820551;

  @StringRes public static final int abc_menu_alt_shortcut_label = 2131820552;

  @StringRes public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  @StringRes public static final int abc_menu_delete_shortcut_label = 2131820554;

  @StringRes public static final int abc_menu_enter_shortcut_label = 2131820555;

  @StringRes public static final int abc_menu_function_shortcut_label = 2131820556;

  @StringRes public static final int abc_menu_meta_shortcut_label = 2131820557;

  @StringRes public static final int abc_menu_shift_shortcut_label = 2131820558;

  @StringRes public static final int abc_menu_space_shortcut_label = 2131820559;

  @StringRes public static final int abc_menu_sym_shortcut_label = 2131820560;

  @StringRes public static final int abc_prepend_shortcut_label = 2131820561;

  @StringRes public static final int abc_search_hint = 2131820562;

  @StringRes public static final int abc_searchview_description_clear = 2131820563;

  @StringRes public static final int abc_searchview_description_query = 2131820564;

  @StringRes public static final int abc_searchview_description_search = 2131820565;

  @StringRes public static final int abc_searchview_description_submit = 2131820566;

  @StringRes public static final int abc_searchview_description_voice = 2131820567;

  @StringRes public static final int abc_shareactionprovider_share_with = 2131820568;

  @StringRes public static final int abc_shareactionprovider_share_with_application = 2131820569;

  @StringRes public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * The sequence jumps from 2131820570 to 2131820575, and no field here holds 2131820571 through
   * 2131820574. Deriving one identifier by adding an offset to another therefore cannot be relied
   * on; adding 1 to abc_toolbar_collapse_description yields a number with no name in this class.
   */
  @StringRes public static final int accept_call = 2131820575;

  @StringRes public static final int add_qrcode = 2131820588;

  /**
   * Declared without a value, this is a blank final; the static initializer gives it 2131820592.
   * Java requires exactly one assignment before that block ends, so dropping the assignment or
   * adding a second one is a compile error. Because it is not a constant variable, it cannot serve
   * as a switch case label or as an annotation argument, unlike the inline fields around it.
   */
  @StringRes public static final int address_error;

  @StringRes public static final int androidx_startup = 2131820673;

  /**
   * app_name (2131820675) and ralsavex_app_name (2131822025, assigned in the static block) are two
   * separate identifiers. Code that uses one instead of the other asks for a different resource
   * entry.
   */
  @StringRes public static final int app_name = 2131820675;

  @StringRes public static final int appbar_scrolling_view_behavior = 2131820677;

  @StringRes public static final int auto_reply_seller_format = 2131820679;

  /**
   * Set to 2131820680 in the static block, one above auto_reply_seller_format's inline 2131820679.
   * Inline and deferred fields therefore draw from one shared numeric sequence rather than from
   * separate ranges.
   */
  @StringRes public static final int auto_reply_vo_tag;

  /**
   * 2131820688 is assigned in the static block. The beauty_setting_pannel_ fields that follow
   * continue straight on with 2131820689 to 2131820709, 21 consecutive values for 21 fields.
   */
  @StringRes public static final int ban_create_poke_time;

  @StringRes public static final int beauty_setting_pannel_beauty_big_eye = 2131820689;

  @StringRes public static final int beauty_setting_pannel_beauty_chin = 2131820690;

  @StringRes public static final int beauty_setting_pannel_beauty_ruddy = 2131820691;

  @StringRes public static final int beauty_setting_pannel_beauty_short_face = 2131820692;

  @StringRes public static final int beauty_setting_pannel_beauty_small_nose = 2131820693;

  @StringRes public static final int beauty_setting_pannel_beauty_thin_face = 2131820694;

  @StringRes public static final int beauty_setting_pannel_beauty_v_face = 2131820695;

  @StringRes public static final int beauty_setting_pannel_beauty_whitening = 2131820696;

  /**
   * The capital J still sorts this field before filter_beautiful: 2131820697 versus 2131820698,
   * matching 'J' preceding 'b' in ASCII. Renaming such a field changes only the Java name, not its
   * number.
   */
  @StringRes public static final int beauty_setting_pannel_filter_Japanese = 2131820697;

  @StringRes public static final int beauty_setting_pannel_filter_beautiful = 2131820698;

  @StringRes public static final int beauty_setting_pannel_filter_blues = 2131820699;

  @StringRes public static final int beauty_setting_pannel_filter_cool = 2131820700;

  @StringRes public static final int beauty_setting_pannel_filter_fresh = 2131820701;

  @StringRes public static final int beauty_setting_pannel_filter_none = 2131820702;

  @StringRes public static final int beauty_setting_pannel_filter_pink = 2131820703;

  @StringRes public static final int beauty_setting_pannel_filter_reminiscence = 2131820704;

  @StringRes public static final int beauty_setting_pannel_filter_romantic = 2131820705;

  @StringRes public static final int beauty_setting_pannel_filter_white = 2131820706;

  @StringRes public static final int beauty_setting_pannel_style_hazy = 2131820707;

  @StringRes public static final int beauty_setting_pannel_style_natural = 2131820708;

  @StringRes public static final int beauty_setting_pannel_style_smooth = 2131820709;

  @StringRes public static final int been_sold = 2131820710;

  /**
   * beyond_count_limit receives 2131820717 in the static block, placing it between been_sold at
   * 2131820710 and bottom_sheet_behavior at 2131820720. Here the number matches the field's
   * position in the declaration list, whichever way the field is initialised.
   */
  @StringRes public static final int beyond_count_limit;

  @StringRes public static final int bottom_sheet_behavior = 2131820720;

  @StringRes public static final int buy_now;

  @StringRes public static final int call_phone_bargaining = 2131820733;

  @StringRes public static final int call_youpin_phone = 2131820734;

  @StringRes public static final int can_not_send_empty_message;

  /**
   * cancel (2131820740), dialog_default_cancel (2131820963) and check_base_dialog_default_cancel
   * (2131820828) are three distinct identifiers. Swapping one for another in a call site points at
   * a different resource entry, even where the displayed texts may match.
   */
  @StringRes public static final int cancel;

  @StringRes public static final int cancel_download_face_group_prompt;

  @StringRes public static final int cancle_sheild_filed;

  @StringRes public static final int cancle_sheild_success;

  @StringRes public static final int cancle_top_chat_success;

  /**
   * Three consecutive values, 2131820755 to 2131820757, sit after cancle_top_chat_success's
   * 2131820745. No field in this class holds the nine numbers in between.
   */
  @StringRes public static final int character_counter_content_description = 2131820755;

  @StringRes public static final int character_counter_overflowed_content_description = 2131820756;

  @StringRes public static final int character_counter_pattern = 2131820757;

  /**
   * The chat_backward_ group alternates between the two initialisation styles. chat_backward
   * (2131820758) and chat_backward_first_prompt (2131820760) are inline. The values 2131820759 and
   * 2131820761 to 2131820764 come from the static block.
   */
  @StringRes public static final int chat_backward = 2131820758;

  @StringRes public static final int chat_backward_error;

  @StringRes public static final int chat_backward_first_prompt = 2131820760;

  @StringRes public static final int chat_backward_overtime;

  @StringRes public static final int chat_backward_receiver_text;

  @StringRes public static final int chat_backward_sender_edit_text;

  @StringRes public static final int chat_backward_sender_text;

  /**
   * Ten fields cover 2131820765 to 2131820774 without a gap. Four of them, 2131820770 to
   * 2131820773, are deferred to the static initializer.
   */
  @StringRes public static final int chat_business_card_cate_info = 2131820765;

  @StringRes public static final int chat_business_card_mobile = 2131820766;

  @StringRes public static final int chat_business_card_score_attitude = 2131820767;

  @StringRes public static final int chat_business_card_score_avg = 2131820768;

  @StringRes public static final int chat_business_card_score_desc = 2131820769;

  @StringRes public static final int chat_business_card_share_send_confirm;

  @StringRes public static final int chat_business_card_text_compact;

  @StringRes public static final int chat_business_card_text_received;

  @StringRes public static final int chat_business_card_text_send;

  @StringRes public static final int chat_business_card_wechat = 2131820774;

  @StringRes public static final int chat_card_phone = 2131820775;

  @StringRes public static final int chat_card_qq = 2131820776;

  @StringRes public static final int chat_card_weixin = 2131820777;

  /**
   * The chat_contact_card_ group spans 20 consecutive values, 2131820778 to 2131820797. Nine of
   * those are blank finals, so code comparing against them in a switch must use if/else for those
   * cases.
   */
  @StringRes public static final int chat_contact_card_action_confirm_select = 2131820778;

  @StringRes public static final int chat_contact_card_action_confirm_send = 2131820779;

  @StringRes public static final int chat_contact_card_copied = 2131820780;

  @StringRes public static final int chat_contact_card_edit_action_send = 2131820781;

  @StringRes public static final int chat_contact_card_edit_action_submit = 2131820782;

  @StringRes public static final int chat_contact_card_edit_action_submit_dialog_content;

  @StringRes public static final int chat_contact_card_edit_action_submit_dialog_title;

  @StringRes public static final int chat_contact_card_edit_action_submit_empty;

  @StringRes public static final int chat_contact_card_edit_action_submit_long = 2131820786;

  @StringRes public static final int chat_contact_card_edit_input_hint = 2131820787;

  @StringRes public static final int chat_contact_card_edit_title = 2131820788;

  @StringRes public static final int chat_contact_card_name = 2131820789;

  @StringRes public static final int chat_contact_card_send_prompt;

  @StringRes public static final int chat_contact_card_share_edit_confirm;

  @StringRes public static final int chat_contact_card_share_send_confirm;

  @StringRes public static final int chat_contact_card_text_compact;

  @StringRes public static final int chat_contact_card_text_receive_tip_default = 2131820794;

  @StringRes public static final int chat_contact_card_text_received;

  @StringRes public static final int chat_contact_card_text_send;

  @StringRes public static final int chat_contact_card_title = 2131820797;

  /**
   * Both chat_goods_share_dialog_ fields are deferred: 2131820798 and 2131820799 are assigned in
   * the static block, immediately before chat_poke_add_blocked's inline 2131820800.
   */
  @StringRes public static final int chat_goods_share_dialog_content;

  @StringRes public static final int chat_goods_share_dialog_title;

  /**
   * The chat_poke_ fields run from 2131820800 to 2131820816, 17 fields with no gap. The static
   * block supplies 2131820808, 2131820810 and 2131820812 to the _phone, _sms and send_title
   * entries.
   */
  @StringRes public static final int chat_poke_add_blocked = 2131820800;

  @StringRes public static final int chat_poke_add_unsupported = 2131820801;

  @StringRes public static final int chat_poke_prompt_title = 2131820802;

  @StringRes public static final int chat_poke_prompt_title2 = 2131820803;

  @StringRes public static final int chat_poke_prompt_title_highlight = 2131820804;

  @StringRes public static final int chat_poke_receive_content = 2131820805;

  @StringRes public static final int chat_poke_receive_desc = 2131820806;

  @StringRes public static final int chat_poke_receive_setting = 2131820807;

  @StringRes public static final int chat_poke_receive_title_phone;

  @StringRes public static final int chat_poke_receive_title_phone_chat = 2131820809;

  @StringRes public static final int chat_poke_receive_title_sms;

  @StringRes public static final int chat_poke_receive_title_sms_chat = 2131820811;

  @StringRes public static final int chat_poke_send_title;

  @StringRes public static final int chat_poke_type_phone_read = 2131820813;

  @StringRes public static final int chat_poke_type_phone_unread = 2131820814;

  @StringRes public static final int chat_poke_type_sms_read = 2131820815;

  @StringRes public static final int chat_poke_type_sms_unread = 2131820816;

  /**
   * chat_prompt is inline at 2131820817. The seven fields after it, chat_text_max_length_prompt
   * through chat_user_blocked_prompt, take 2131820818 to 2131820824 from the static block.
   */
  @StringRes public static final int chat_prompt = 2131820817;

  @StringRes public static final int chat_text_max_length_prompt;

  @StringRes public static final int chat_url_official;

  @StringRes public static final int chat_url_safe;

  @StringRes public static final int chat_url_unknown;

  @StringRes public static final int chat_url_unsafe;

  @StringRes public static final int chat_user_block_prompt;

  @StringRes public static final int chat_user_blocked_prompt;

  /**
   * The check_base_ group opens with four consecutive values, 2131820827 to 2131820830.
   */
  @StringRes public static final int check_base_all_picture = 2131820827;

  @StringRes public static final int check_base_dialog_default_cancel = 2131820828;

  @StringRes public static final int check_base_dialog_default_ok = 2131820829;

  @StringRes public static final int check_base_image_is_uploading = 2131820830;

  /**
   * The sequence jumps from 2131820830 to 2131820840. No field in this class carries the nine
   * numbers between them.
   */
  @StringRes public static final int check_base_main_direct = 2131820840;

  @StringRes public static final int check_base_need_pic_tip = 2131820841;

  @StringRes public static final int check_base_no_pic_please_take_picture = 2131820842;

  @StringRes public static final int check_base_not_select_picture_more = 2131820843;

  @StringRes public static final int check_base_not_select_picture_more_normal = 2131820844;

  @StringRes public static final int check_base_not_select_video_more = 2131820845;

  @StringRes public static final int check_base_percent_symbol = 2131820846;

  @StringRes public static final int check_base_picture_title = 2131820847;

  /**
   * Two single-value gaps fall here: 2131820848 lies between check_base_picture_title and
   * check_base_select_too_many_picture, and 2131820850 before check_base_video_max_length_limit.
   * Neither number has a name here. The unrelated select_too_many_picture field is 2131821765.
   */
  @StringRes public static final int check_base_select_too_many_picture = 2131820849;

  @StringRes public static final int check_base_video_max_length_limit = 2131820851;

  @StringRes public static final int check_base_video_max_length_limit_minute = 2131820852;

  @StringRes public static final int check_base_video_max_size_ = 2131820853;

  @StringRes public static final int chip_text = 2131820865;

  @StringRes public static final int choose_to_first_page = 2131820872;

  @StringRes public static final int clear_text_end_icon_content_description = 2131820873;

  @StringRes public static final int click_download_face_group = 2131820875;

  @StringRes public static final int click_to_expand = 2131820877;

  @StringRes public static final int click_to_shrink = 2131820879;

  @StringRes public static final int complete = 2131820902;

  @StringRes public static final int confirm_discard_video = 2131820907;

  @StringRes public static final int confirm_send;

  @StringRes public static final int continue_download_face_group;

  @StringRes public static final int countdown_text = 2131820928;

  @StringRes public static final int create_poke_success;

  /**
   * The cube_ptr_ fields (2131820931 to 2131820933) are a separate set from the ptr_ fields at
   * 2131821663 onward and the pull_to_refresh_ fields at 2131821676 onward.
   */
  @StringRes public static final int cube_ptr_pull_down_to_refresh = 2131820931;

  @StringRes public static final int cube_ptr_refreshing = 2131820932;

  @StringRes public static final int cube_ptr_release_to_refresh = 2131820933;

  @StringRes public static final int delete;

  @StringRes public static final int delete_fail;

  @StringRes public static final int delete_picture = 2131820944;

  @StringRes public static final int demo_module_name = 2131820946;

  /**
   * dial takes 2131820959 from the static block, and dial_number is inline at 2131820960, one
   * above it.
   */
  @StringRes public static final int dial;

  @StringRes public static final int dial_number = 2131820960;

  @StringRes public static final int dial_phone_msg_content = 2131820961;

  @StringRes public static final int dial_phone_msg_title = 2131820962;

  /**
   * dialog_default_cancel is 2131820963 and dialog_default_ok is 2131820965, both assigned in the
   * static block. No field holds 2131820964 between them.
   */
  @StringRes public static final int dialog_default_cancel;

  @StringRes public static final int dialog_default_ok;

  /**
   * Eight inline fields cover 2131820966 to 2131820973 consecutively.
   */
  @StringRes public static final int dialog_zzcommand_hint = 2131820966;

  @StringRes public static final int dialog_zzcommand_network_error = 2131820967;

  @StringRes public static final int dialog_zzcommand_new_tips = 2131820968;

  @StringRes public static final int dialog_zzcommand_no_qrcode = 2131820969;

  @StringRes public static final int dialog_zzcommand_no_qrcode_tips = 2131820970;

  @StringRes public static final int dialog_zzcommand_ok = 2131820971;

  @StringRes public static final int dialog_zzcommand_report_success = 2131820972;

  @StringRes public static final int dialog_zzcommand_tips = 2131820973;

  @StringRes public static final int download_face_group_failed;

  /**
   * edit at 2131820978 follows download_face_group_failed, which the static block sets to
   * 2131820977.
   */
  @StringRes public static final int edit = 2131820978;

  @StringRes public static final int empty_data_placeholder_text_goods_list = 2131820991;

  @StringRes public static final int empty_data_placeholder_text_my_goods_list = 2131820992;

  @StringRes public static final int empty_data_placeholder_text_order_list = 2131820993;

  @StringRes public static final int enter_coterie = 2131820998;

  @StringRes public static final int error_icon_content_description = 2131820999;

  /**
   * The exo_ fields form the longest unbroken inline run in the class: 40 fields from 2131821002
   * to 2131821041, each one above the last, so the last is 2131821002 + 39.
   */
  @StringRes public static final int exo_controls_fastforward_description = 2131821002;

  @StringRes public static final int exo_controls_fullscreen_description = 2131821003;

  @StringRes public static final int exo_controls_hide = 2131821004;

  @StringRes public static final int exo_controls_next_description = 2131821005;

  @StringRes public static final int exo_controls_pause_description = 2131821006;

  @StringRes public static final int exo_controls_play_description = 2131821007;

  @StringRes public static final int exo_controls_previous_description = 2131821008;

  @StringRes public static final int exo_controls_repeat_all_description = 2131821009;

  @StringRes public static final int exo_controls_repeat_off_description = 2131821010;

  @StringRes public static final int exo_controls_repeat_one_description = 2131821011;

  @StringRes public static final int exo_controls_rewind_description = 2131821012;

  @StringRes public static final int exo_controls_show = 2131821013;

  @StringRes public static final int exo_controls_shuffle_off_description = 2131821014;

  @StringRes public static final int exo_controls_shuffle_on_description = 2131821015;

  @StringRes public static final int exo_controls_stop_description = 2131821016;

  @StringRes public static final int exo_controls_vr_description = 2131821017;

  @StringRes public static final int exo_download_completed = 2131821018;

  @StringRes public static final int exo_download_description = 2131821019;

  @StringRes public static final int exo_download_downloading = 2131821020;

  @StringRes public static final int exo_download_failed = 2131821021;

  @StringRes public static final int exo_download_notification_channel_name = 2131821022;

  @StringRes public static final int exo_download_removing = 2131821023;

  @StringRes public static final int exo_item_list = 2131821024;

  @StringRes public static final int exo_track_bitrate = 2131821025;

  @StringRes public static final int exo_track_mono = 2131821026;

  @StringRes public static final int exo_track_resolution = 2131821027;

  @StringRes public static final int exo_track_role_alternate = 2131821028;

  @StringRes public static final int exo_track_role_closed_captions = 2131821029;

  @StringRes public static final int exo_track_role_commentary = 2131821030;

  @StringRes public static final int exo_track_role_supplementary = 2131821031;

  @StringRes public static final int exo_track_selection_auto = 2131821032;

  @StringRes public static final int exo_track_selection_none = 2131821033;

  @StringRes public static final int exo_track_selection_title_audio = 2131821034;

  @StringRes public static final int exo_track_selection_title_text = 2131821035;

  @StringRes public static final int exo_track_selection_title_video = 2131821036;

  @StringRes public static final int exo_track_stereo = 2131821037;

  @StringRes public static final int exo_track_surround = 2131821038;

  @StringRes public static final int exo_track_surround_5_point_1 = 2131821039;

  @StringRes public static final int exo_track_surround_7_point_1 = 2131821040;

  @StringRes public static final int exo_track_unknown = 2131821041;

  @StringRes public static final int exposed_dropdown_menu_content_description = 2131821042;

  /**
   * Two consecutive values, 2131821046 and 2131821047. The face_ fields that follow pick up at
   * 2131821048.
   */
  @StringRes public static final int fab_transformation_scrim_behavior = 2131821046;

  @StringRes public static final int fab_transformation_sheet_behavior = 2131821047;

  /**
   * All 24 face_ fields are blank finals. Their values only exist once the static initializer has
   * run, and any class reading one forces that initialisation first.
   */
  @StringRes public static final int face_baobao;

  @StringRes public static final int face_cool;

  @StringRes public static final int face_cry;

  @StringRes public static final int face_gaoxing;

  @StringRes public static final int face_goodbye;

  @StringRes public static final int face_guzhang;

  @StringRes public static final int face_haixiu;

  @StringRes public static final int face_han;

  @StringRes public static final int face_hi;

  @StringRes public static final int face_love;

  @StringRes public static final int face_moe;

  @StringRes public static final int face_ok;

  @StringRes public static final int face_qinqin;

  @StringRes public static final int face_smile;

  @StringRes public static final int face_taoxin;

  @StringRes public static final int face_tiaopi;

  @StringRes public static final int face_woshou;

  @StringRes public static final int face_wuzuixiao;

  @StringRes public static final int face_yeah;

  @StringRes public static final int face_yiwen;

  @StringRes public static final int face_yun;

  @StringRes public static final int face_zan;

  @StringRes public static final int face_zhenjing;

  @StringRes public static final int face_zhuakuang;

  /**
   * find_similar at 2131821086 follows face_zhuakuang at 2131821071. The 14 values 2131821072 to
   * 2131821085 have no field here.
   */
  @StringRes public static final int find_similar = 2131821086;

  @StringRes public static final int first_chat_prompt_content = 2131821088;

  @StringRes public static final int first_chat_prompt_title = 2131821089;

  @StringRes public static final int first_received_communication_prompt_content;

  @StringRes public static final int first_received_communication_prompt_title;

  @StringRes public static final int first_send_communication_prompt_title = 2131821092;

  @StringRes public static final int first_send_video_prompt = 2131821093;

  /**
   * follower_msg_list_title gets 2131821094 from the static block, one above
   * first_send_video_prompt's inline 2131821093.
   */
  @StringRes public static final int follower_msg_list_title;

  @StringRes public static final int go_to_open = 2131821104;

  @StringRes public static final int go_to_settings;

  @StringRes public static final int go_to_shield;

  @StringRes public static final int go_to_unshield;

  @StringRes public static final int goods_info_message_content_received;

  @StringRes public static final int goods_info_message_content_send;

  @StringRes public static final int goods_info_message_content_supported;

  /**
   * The hands_ and has_ fields cover 2131821115 to 2131821121 consecutively.
   */
  @StringRes public static final int hands_free = 2131821115;

  @StringRes public static final int hands_up = 2131821116;

  @StringRes public static final int has_been_first_page = 2131821117;

  @StringRes public static final int has_copy_link_to_clip = 2131821118;

  @StringRes public static final int has_not_pt_refresh_line = 2131821119;

  @StringRes public static final int has_pt_refresh_line = 2131821120;

  @StringRes public static final int has_pt_refreshing = 2131821121;

  @StringRes public static final int hide_bottom_view_on_scroll_behavior = 2131821126;

  /**
   * The hms_ fields use 2131821130 to 2131821134 and then 2131821136. No field here holds
   * 2131821135.
   */
  @StringRes public static final int hms_apk_not_installed_hints = 2131821130;

  @StringRes public static final int hms_bindfaildlg_message = 2131821131;

  @StringRes public static final int hms_bindfaildlg_title = 2131821132;

  @StringRes public static final int hms_confirm = 2131821133;

  @StringRes public static final int hms_is_spoof = 2131821134;

  @StringRes public static final int hms_spoof_hints = 2131821136;

  @StringRes public static final int home_font_family = 2131821137;

  @StringRes public static final int home_page_block_user_tip;

  @StringRes public static final int hour_minute;

  @StringRes public static final int icon_content_description = 2131821144;

  @StringRes public static final int identifier_hiad_str_2 = 2131821145;

  @StringRes public static final int identifier_hiad_str_3 = 2131821146;

  /**
   * image_has_save is 2131821147 and image_message_content is 2131821149 from the static block. No
   * field holds 2131821148.
   */
  @StringRes public static final int image_has_save = 2131821147;

  @StringRes public static final int image_message_content;

  @StringRes public static final int image_not_found = 2131821150;

  @StringRes public static final int image_pager_want_delete = 2131821151;

  @StringRes public static final int image_save_complete = 2131821152;

  @StringRes public static final int image_save_fail = 2131821153;

  @StringRes public static final int immediate_reminding;

  @StringRes public static final int imsdk_connecting_please_wait = 2131821157;

  @StringRes public static final int input_box_hint = 2131821161;

  @StringRes public static final int interactive_message;

  @StringRes public static final int kick_out_prompt;

  /**
   * left_message (inline, 2131821237) and left_messages (static block, 2131821238) differ by one
   * letter and one number. They are distinct identifiers.
   */
  @StringRes public static final int left_message = 2131821237;

  @StringRes public static final int left_messages;

  @StringRes public static final int lib_basepage_loading_tip = 2131821240;

  @StringRes public static final int loading_more = 2131821244;

  @StringRes public static final int loading_tip = 2131821245;

  @StringRes public static final int location_message_content;

  @StringRes public static final int location_message_content_supported;

  /**
   * The numeric suffixes follow text order, not numeric order: _1 is 2131821257, _11 is
   * 2131821258, _3 is 2131821259, and _97 and _98 end the run at 2131821264 and 2131821265. The
   * suffix cannot be used to compute the identifier by arithmetic.
   */
  @StringRes public static final int login_http_result_error = 2131821256;

  @StringRes public static final int login_http_result_error_1 = 2131821257;

  @StringRes public static final int login_http_result_error_11 = 2131821258;

  @StringRes public static final int login_http_result_error_3 = 2131821259;

  @StringRes public static final int login_http_result_error_4 = 2131821260;

  @StringRes public static final int login_http_result_error_6 = 2131821261;

  @StringRes public static final int login_http_result_error_8 = 2131821262;

  @StringRes public static final int login_http_result_error_9 = 2131821263;

  @StringRes public static final int login_http_result_error_97 = 2131821264;

  @StringRes public static final int login_http_result_error_98 = 2131821265;

  /**
   * Four consecutive inline values, 2131821266 to 2131821269.
   */
  @StringRes public static final int login_kickout_alert_msg = 2131821266;

  @StringRes public static final int login_kickout_alert_titie = 2131821267;

  @StringRes public static final int login_kickout_console_label = 2131821268;

  @StringRes public static final int login_kickout_relogin_label = 2131821269;

  /**
   * Five consecutive inline values, 2131821272 to 2131821276.
   */
  @StringRes public static final int long_press_pic_prompt_title = 2131821272;

  @StringRes public static final int long_press_see_details = 2131821273;

  @StringRes public static final int long_press_text_pic_prompt_title = 2131821274;

  @StringRes public static final int long_press_text_prompt_title = 2131821275;

  @StringRes public static final int long_press_video_prompt_title = 2131821276;

  /**
   * message_center takes 2131821331 from the static block. The next field,
   * modify_evaluation_message_content, is inline at 2131821364, leaving 32 numbers without a field
   * here.
   */
  @StringRes public static final int message_center;

  @StringRes public static final int modify_evaluation_message_content = 2131821364;

  @StringRes public static final int modify_evaluation_message_content_supported;

  @StringRes public static final int money_rmb = 2131821386;

  @StringRes public static final int month_day_hour_minute;

  @StringRes public static final int more_features_see_here;

  /**
   * The msg_ fields cover 2131821397 to 2131821403. All are deferred except
   * msg_center_two_weeks_ago, which is inline at 2131821401.
   */
  @StringRes public static final int msg_been_read;

  @StringRes public static final int msg_center_sticky_top;

  @StringRes public static final int msg_center_sticky_top_full;

  @StringRes public static final int msg_center_sticky_top_full_btn;

  @StringRes public static final int msg_center_two_weeks_ago = 2131821401;

  @StringRes public static final int msg_center_un_sticky_top;

  @StringRes public static final int msg_delivery;

  /**
   * mtrl_badge_numberless_content_description is 2131821404 and the chip field 2131821405. No
   * field holds 2131821406 before mtrl_exceed_max_badge_number_suffix at 2131821407.
   */
  @StringRes public static final int mtrl_badge_numberless_content_description = 2131821404;

  @StringRes public static final int mtrl_chip_close_icon_content_description = 2131821405;

  @StringRes public static final int mtrl_exceed_max_badge_number_suffix = 2131821407;

  /**
   * 31 mtrl_picker_ fields take 2131821408 to 2131821438 with no gap, all inline.
   */
  @StringRes public static final int mtrl_picker_a11y_next_month = 2131821408;

  @StringRes public static final int mtrl_picker_a11y_prev_month = 2131821409;

  @StringRes public static final int mtrl_picker_announce_current_selection = 2131821410;

  @StringRes public static final int mtrl_picker_cancel = 2131821411;

  @StringRes public static final int mtrl_picker_confirm = 2131821412;

  @StringRes public static final int mtrl_picker_date_header_selected = 2131821413;

  @StringRes public static final int mtrl_picker_date_header_title = 2131821414;

  @StringRes public static final int mtrl_picker_date_header_unselected = 2131821415;

  @StringRes public static final int mtrl_picker_day_of_week_column_header = 2131821416;

  @StringRes public static final int mtrl_picker_invalid_format = 2131821417;

  @StringRes public static final int mtrl_picker_invalid_format_example = 2131821418;

  @StringRes public static final int mtrl_picker_invalid_format_use = 2131821419;

  @StringRes public static final int mtrl_picker_invalid_range = 2131821420;

  @StringRes public static final int mtrl_picker_navigate_to_year_description = 2131821421;

  @StringRes public static final int mtrl_picker_out_of_range = 2131821422;

  @StringRes public static final int mtrl_picker_range_header_only_end_selected = 2131821423;

  @StringRes public static final int mtrl_picker_range_header_only_start_selected = 2131821424;

  @StringRes public static final int mtrl_picker_range_header_selected = 2131821425;

  @StringRes public static final int mtrl_picker_range_header_title = 2131821426;

  @StringRes public static final int mtrl_picker_range_header_unselected = 2131821427;

  @StringRes public static final int mtrl_picker_save = 2131821428;

  @StringRes public static final int mtrl_picker_text_input_date_hint = 2131821429;

  @StringRes public static final int mtrl_picker_text_input_date_range_end_hint = 2131821430;

  @StringRes public static final int mtrl_picker_text_input_date_range_start_hint = 2131821431;

  @StringRes public static final int mtrl_picker_text_input_day_abbr = 2131821432;

  @StringRes public static final int mtrl_picker_text_input_month_abbr = 2131821433;

  @StringRes public static final int mtrl_picker_text_input_year_abbr = 2131821434;

  @StringRes public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821435;

  @StringRes public static final int mtrl_picker_toggle_to_day_selection = 2131821436;

  @StringRes public static final int mtrl_picker_toggle_to_text_input_mode = 2131821437;

  @StringRes public static final int mtrl_picker_toggle_to_year_selection = 2131821438;

  @StringRes public static final int mute = 2131821440;

  @StringRes public static final int net_useless_tip = 2131821454;

  @StringRes public static final int network_connect_fail_prompt = 2131821455;

  /**
   * network_error_please_retry is set to 2131821457 in the static block. It sits between
   * network_connect_fail_prompt at 2131821455 and network_not_available at 2131821458, and no
   * field holds 2131821456.
   */
  @StringRes public static final int network_error_please_retry;

  @StringRes public static final int network_not_available = 2131821458;

  @StringRes public static final int new_message = 2131821460;

  @StringRes public static final int no_comment_prompt_text;

  @StringRes public static final int no_edit_txt = 2131821471;

  @StringRes public static final int no_left_message = 2131821472;

  @StringRes public static final int no_like_prompt_text;

  /**
   * no_message (2131821474) and no_message_bravo_b (2131821475) come from the static block.
   * no_more_data continues inline at 2131821476.
   */
  @StringRes public static final int no_message;

  @StringRes public static final int no_message_bravo_b;

  @StringRes public static final int no_more_data = 2131821476;

  @StringRes public static final int no_more_data_prompt_text = 2131821477;

  @StringRes public static final int no_more_wx_account_prompt = 2131821478;

  @StringRes public static final int no_network_connection_toast = 2131821479;

  @StringRes public static final int no_order_message = 2131821485;

  /**
   * open receives 2131821496 in the static block. open_notification_tip, inline at 2131821499, is
   * a separate identifier.
   */
  @StringRes public static final int open;

  @StringRes public static final int open_notification_tip = 2131821499;

  @StringRes public static final int operate_later = 2131821500;

  @StringRes public static final int order_message = 2131821504;

  @StringRes public static final int param_back_text = 2131821508;

  @StringRes public static final int password_toggle_content_description = 2131821510;

  /**
   * Four consecutive inline values, 2131821512 to 2131821515.
   */
  @StringRes public static final int path_password_eye = 2131821512;

  @StringRes public static final int path_password_eye_mask_strike_through = 2131821513;

  @StringRes public static final int path_password_eye_mask_visible = 2131821514;

  @StringRes public static final int path_password_strike_through = 2131821515;

  /**
   * pg_save_fail at 2131821569 comes 54 above path_password_strike_through's 2131821515, so 53
   * numbers in between have no field here.
   */
  @StringRes public static final int pg_save_fail = 2131821569;

  @StringRes public static final int pg_save_success = 2131821570;

  /**
   * Nine poke_ fields cover 2131821593 to 2131821601. The static block supplies 2131821593 to
   * 2131821595, 2131821598 and 2131821599.
   */
  @StringRes public static final int poke_confirm_dialog_immediate_type;

  @StringRes public static final int poke_confirm_dialog_other_type;

  @StringRes public static final int poke_page_title;

  @StringRes public static final int poke_remind_tip = 2131821596;

  @StringRes public static final int poke_remind_type = 2131821597;

  @StringRes public static final int poke_setting_dialog_btn_negative;

  @StringRes public static final int poke_setting_dialog_btn_positive;

  @StringRes public static final int poke_system_msg = 2131821600;

  @StringRes public static final int poke_system_phone = 2131821601;

  /**
   * The pop_check_, popmenu_ and popup_ fields take 15 consecutive values, 2131821605 to
   * 2131821619. The two popmenu_report_ entries at 2131821615 and 2131821616 are deferred.
   */
  @StringRes public static final int pop_check_rc = 2131821605;

  @StringRes public static final int pop_check_url = 2131821606;

  @StringRes public static final int pop_check_video = 2131821607;

  @StringRes public static final int popmenu_add_image_publish = 2131821608;

  @StringRes public static final int popmenu_add_info_publish = 2131821609;

  @StringRes public static final int popmenu_copy_text = 2131821610;

  @StringRes public static final int popmenu_help_hint = 2131821611;

  @StringRes public static final int popmenu_judge_qrcode = 2131821612;

  @StringRes public static final int popmenu_judge_url = 2131821613;

  @StringRes public static final int popmenu_report = 2131821614;

  @StringRes public static final int popmenu_report_image;

  @StringRes public static final int popmenu_report_video;

  @StringRes public static final int popmenu_slience_video = 2131821617;

  @StringRes public static final int popup_addinfo_tips_pic = 2131821618;

  @StringRes public static final int popup_addinfo_tips_text = 2131821619;

  @StringRes public static final int praise_messages;

  @StringRes public static final int price_prefix = 2131821630;

  /**
   * Three consecutive values, 2131821633 to 2131821635, with the first and last from the static
   * block. ptr_prompt_text0 continues at 2131821636.
   */
  @StringRes public static final int privacy_phone_protect_desc2;

  @StringRes public static final int private_message = 2131821634;

  @StringRes public static final int private_phone_change_tip;

  /**
   * The 27 ptr_prompt_text fields follow text order of their suffixes: text0 is 2131821636, text1
   * 2131821637, text10 2131821638, and text2 only comes at 2131821648. Computing the identifier
   * for text n as 2131821636 + n would pick the wrong entry for every n from 2 to 26.
   */
  @StringRes public static final int ptr_prompt_text0 = 2131821636;

  @StringRes public static final int ptr_prompt_text1 = 2131821637;

  @StringRes public static final int ptr_prompt_text10 = 2131821638;

  @StringRes public static final int ptr_prompt_text11 = 2131821639;

  @StringRes public static final int ptr_prompt_text12 = 2131821640;

  @StringRes public static final int ptr_prompt_text13 = 2131821641;

  @StringRes public static final int ptr_prompt_text14 = 2131821642;

  @StringRes public static final int ptr_prompt_text15 = 2131821643;

  @StringRes public static final int ptr_prompt_text16 = 2131821644;

  @StringRes public static final int ptr_prompt_text17 = 2131821645;

  @StringRes public static final int ptr_prompt_text18 = 2131821646;

  @StringRes public static final int ptr_prompt_text19 = 2131821647;

  @StringRes public static final int ptr_prompt_text2 = 2131821648;

  @StringRes public static final int ptr_prompt_text20 = 2131821649;

  @StringRes public static final int ptr_prompt_text21 = 2131821650;

  @StringRes public static final int ptr_prompt_text22 = 2131821651;

  @StringRes public static final int ptr_prompt_text23 = 2131821652;

  @StringRes public static final int ptr_prompt_text24 = 2131821653;

  @StringRes public static final int ptr_prompt_text25 = 2131821654;

  @StringRes public static final int ptr_prompt_text26 = 2131821655;

  @StringRes public static final int ptr_prompt_text3 = 2131821656;

  @StringRes public static final int ptr_prompt_text4 = 2131821657;

  @StringRes public static final int ptr_prompt_text5 = 2131821658;

  @StringRes public static final int ptr_prompt_text6 = 2131821659;

  @StringRes public static final int ptr_prompt_text7 = 2131821660;

  @StringRes public static final int ptr_prompt_text8 = 2131821661;

  @StringRes public static final int ptr_prompt_text9 = 2131821662;

  /**
   * Four consecutive inline values, 2131821663 to 2131821666.
   */
  @StringRes public static final int ptr_pull_down_to_refresh = 2131821663;

  @StringRes public static final int ptr_refresh_complete = 2131821664;

  @StringRes public static final int ptr_refreshing = 2131821665;

  @StringRes public static final int ptr_release_to_refresh = 2131821666;

  /**
   * Thirteen fields, from pull_to_refresh_from_bottom_pull_label to
   * quick_hint_reply_second_seller, take 2131821676 to 2131821688 without a gap. The quick_hint_
   * values 2131821685 to 2131821687 come from the static block.
   */
  @StringRes public static final int pull_to_refresh_from_bottom_pull_label = 2131821676;

  @StringRes public static final int pull_to_refresh_from_bottom_refreshing_label = 2131821677;

  @StringRes public static final int pull_to_refresh_from_bottom_release_label = 2131821678;

  @StringRes public static final int pull_to_refresh_pull_label = 2131821679;

  @StringRes public static final int pull_to_refresh_refreshing_label = 2131821680;

  @StringRes public static final int pull_to_refresh_release_label = 2131821681;

  @StringRes public static final int push_cat_body = 2131821682;

  @StringRes public static final int push_cat_head = 2131821683;

  @StringRes public static final int quick_hint_auto_reply = 2131821684;

  @StringRes public static final int quick_hint_click_too_fast;

  @StringRes public static final int quick_hint_reply_first_seller;

  @StringRes public static final int quick_hint_reply_second_buyer;

  @StringRes public static final int quick_hint_reply_second_seller = 2131821688;

  /**
   * recently is 2131821692 from the static block, and recognize_url is inline at 2131821693.
   */
  @StringRes public static final int recently;

  @StringRes public static final int recognize_url = 2131821693;

  @StringRes public static final int refuse_call = 2131821704;

  @StringRes public static final int risk_tip_display_style;

  @StringRes public static final int save = 2131821718;

  @StringRes public static final int say_hello_notice = 2131821721;

  @StringRes public static final int scan_qrcode = 2131821723;

  @StringRes public static final int scan_qrcode_album = 2131821724;

  @StringRes public static final int scan_qrcode_tip = 2131821725;

  @StringRes public static final int search_menu_title = 2131821744;

  @StringRes public static final int select_too_many_picture;

  /**
   * send is 2131821778, the two send_msg_fail_ fields take 2131821779 and 2131821780 from the
   * static block, and no field holds 2131821781 before send_too_often_prompt.
   */
  @StringRes public static final int send = 2131821778;

  @StringRes public static final int send_msg_fail_prompt_content;

  @StringRes public static final int send_msg_fail_prompt_title;

  @StringRes public static final int send_too_often_prompt = 2131821782;

  @StringRes public static final int set_prompt_read = 2131821783;

  @StringRes public static final int setting_message_notice;

  /**
   * Five consecutive values, 2131821794 to 2131821798. The hours and minutes fields are deferred
   * to the static block, and the others are inline.
   */
  @StringRes public static final int several_days_ago = 2131821794;

  @StringRes public static final int several_hours_ago;

  @StringRes public static final int several_minutes_ago;

  @StringRes public static final int several_month_ago = 2131821797;

  @StringRes public static final int several_year_ago = 2131821798;

  /**
   * Eight share_dialog_ values, 2131821801 to 2131821808. sheild_filed and sheild_success continue
   * at 2131821809 and 2131821810 via the static block.
   */
  @StringRes public static final int share_dialog_fuzhilianjie = 2131821801;

  @StringRes public static final int share_dialog_kongjian = 2131821802;

  @StringRes public static final int share_dialog_pengyouquan = 2131821803;

  @StringRes public static final int share_dialog_poster = 2131821804;

  @StringRes public static final int share_dialog_qq = 2131821805;

  @StringRes public static final int share_dialog_title = 2131821806;

  @StringRes public static final int share_dialog_weibo = 2131821807;

  @StringRes public static final int share_dialog_weixin = 2131821808;

  @StringRes public static final int sheild_filed;

  @StringRes public static final int sheild_success;

  @StringRes public static final int shoot_too_many_picture = 2131821813;

  @StringRes public static final int show;

  @StringRes public static final int sorry_imsdk_offline;

  @StringRes public static final int status_bar_notification_info_overflow = 2131821834;

  @StringRes public static final int stop_download_download_face_group;

  @StringRes public static final int sure;

  @StringRes public static final int system_message = 2131821851;

  @StringRes public static final int tag_home_tab_vo = 2131821855;

  @StringRes public static final int text_too_long = 2131821881;

  @StringRes public static final int thanks_complain;

  @StringRes public static final int thanks_complain_chat;

  @StringRes public static final int to_expand_hint = 2131821897;

  @StringRes public static final int to_shrink_hint = 2131821898;

  @StringRes public static final int top_blocked_prompt;

  @StringRes public static final int top_chat_success;

  @StringRes public static final int uilib_video_play_error = 2131821911;

  @StringRes public static final int unsupported_system_msg_content;

  @StringRes public static final int unsupported_system_msg_title;

  @StringRes public static final int use_edit_txt = 2131821919;

  @StringRes public static final int video_combined_fail = 2131821933;

  @StringRes public static final int video_combined_fail_no_found_file = 2131821934;

  @StringRes public static final int video_delete_tip = 2131821935;

  /**
   * Both video_message_ fields are deferred (2131821938, 2131821939). video_record_current_time
   * follows inline at 2131821940.
   */
  @StringRes public static final int video_message_content;

  @StringRes public static final int video_message_content_supported;

  @StringRes public static final int video_record_current_time = 2131821940;

  @StringRes public static final int view_detail;

  @StringRes public static final int view_order;

  /**
   * The voice_ fields span 2131821950 to 2131821955. The float window entries and voice_msg_prefix
   * are set in the static block.
   */
  @StringRes public static final int voice_caller_guide = 2131821950;

  @StringRes public static final int voice_float_window_tip;

  @StringRes public static final int voice_float_window_title;

  @StringRes public static final int voice_guide_content = 2131821953;

  @StringRes public static final int voice_guide_content_keyword = 2131821954;

  @StringRes public static final int voice_msg_prefix;

  /**
   * The wbvs_ fields take 45 consecutive values, 2131821959 to 2131822003, all inline. Most
   * filters pair a name with a _des entry one above it, for example abao at 2131821962 and
   * abao_des at 2131821963.
   */
  @StringRes public static final int wbvs_camera_disabled = 2131821959;

  @StringRes public static final int wbvs_camera_error_title = 2131821960;

  @StringRes public static final int wbvs_cannot_connect_camera = 2131821961;

  @StringRes public static final int wbvs_filter_abao = 2131821962;

  @StringRes public static final int wbvs_filter_abao_des = 2131821963;

  /**
   * beauty_Skin, at 2131821964, precedes beauty_filter1 at 2131821966, matching 'S' sorting before
   * 'f' in ASCII.
   */
  @StringRes public static final int wbvs_filter_beauty_Skin = 2131821964;

  @StringRes public static final int wbvs_filter_beauty_Skin_des = 2131821965;

  @StringRes public static final int wbvs_filter_beauty_filter1 = 2131821966;

  @StringRes public static final int wbvs_filter_beauty_filter1_des = 2131821967;

  @StringRes public static final int wbvs_filter_beauty_filter4 = 2131821968;

  @StringRes public static final int wbvs_filter_beauty_filter4_des = 2131821969;

  @StringRes public static final int wbvs_filter_beauty_fresh = 2131821970;

  @StringRes public static final int wbvs_filter_beauty_fresh_des = 2131821971;

  @StringRes public static final int wbvs_filter_beauty_smallfresh = 2131821972;

  @StringRes public static final int wbvs_filter_beauty_smallfresh_des = 2131821973;

  @StringRes public static final int wbvs_filter_beauty_smoothskin = 2131821974;

  @StringRes public static final int wbvs_filter_beauty_smoothskin_des = 2131821975;

  @StringRes public static final int wbvs_filter_beauty_sunshine = 2131821976;

  @StringRes public static final int wbvs_filter_beauty_sunshine_des = 2131821977;

  @StringRes public static final int wbvs_filter_beauty_sweet = 2131821978;

  @StringRes public static final int wbvs_filter_beauty_sweet_des = 2131821979;

  @StringRes public static final int wbvs_filter_beauty_tender = 2131821980;

  @StringRes public static final int wbvs_filter_beauty_tender_des = 2131821981;

  @StringRes public static final int wbvs_filter_beauty_warm = 2131821982;

  @StringRes public static final int wbvs_filter_beauty_warm_des = 2131821983;

  @StringRes public static final int wbvs_filter_lomo_twilight = 2131821984;

  @StringRes public static final int wbvs_filter_lomo_twilight_des = 2131821985;

  /**
   * wbvs_filter_none, at 2131821986, has no _des partner. The pairs after it therefore start on
   * the next number: portray_classical is 2131821987 and its _des 2131821988.
   */
  @StringRes public static final int wbvs_filter_none = 2131821986;

  @StringRes public static final int wbvs_filter_portray_classical = 2131821987;

  @StringRes public static final int wbvs_filter_portray_classical_des = 2131821988;

  @StringRes public static final int wbvs_filter_portray_elegant = 2131821989;

  @StringRes public static final int wbvs_filter_portray_elegant_des = 2131821990;

  @StringRes public static final int wbvs_filter_portray_fantasy = 2131821991;

  @StringRes public static final int wbvs_filter_portray_fantasy_des = 2131821992;

  @StringRes public static final int wbvs_filter_portray_fashion = 2131821993;

  @StringRes public static final int wbvs_filter_portray_fashion_des = 2131821994;

  /**
   * The six scene fields have no _des entries, so they occupy single consecutive values,
   * 2131821995 to 2131822000.
   */
  @StringRes public static final int wbvs_filter_scene1 = 2131821995;

  @StringRes public static final int wbvs_filter_scene2 = 2131821996;

  @StringRes public static final int wbvs_filter_scene3 = 2131821997;

  @StringRes public static final int wbvs_filter_scene4 = 2131821998;

  @StringRes public static final int wbvs_filter_scene5 = 2131821999;

  @StringRes public static final int wbvs_filter_scene6 = 2131822000;

  @StringRes public static final int wbvs_video_gen_failed = 2131822001;

  @StringRes public static final int wbvs_video_min_dur = 2131822002;

  @StringRes public static final int wbvs_video_process_fail = 2131822003;

  /**
   * Three consecutive inline values, 2131822004 to 2131822006.
   */
  @StringRes public static final int webcontainer_cancel = 2131822004;

  @StringRes public static final int webcontainer_confirm = 2131822005;

  @StringRes public static final int webcontainer_tip = 2131822006;

  @StringRes public static final int wifi_change_tip = 2131822011;

  @StringRes public static final int wx_follow_popup_not_remind_toast;

  /**
   * year_month_day is 2131822020, year_month_day_hour_minute is 2131822021 from the static block,
   * and the next two inline fields follow at 2131822022 and 2131822023.
   */
  @StringRes public static final int year_month_day = 2131822020;

  @StringRes public static final int year_month_day_hour_minute;

  @StringRes public static final int year_month_day_hour_minute_second = 2131822022;

  @StringRes public static final int year_month_day_point_type = 2131822023;

  /**
   * Declared after the year_ fields and assigned 2131822025 in the static block. No field holds
   * 2131822024.
   */
  @StringRes public static final int ralsavex_app_name;

  /**
   * Nine zz_chat_source_ blank finals receive 2131822034 to 2131822042 in the static block.
   */
  @StringRes public static final int zz_chat_source_album;

  @StringRes public static final int zz_chat_source_business_card;

  @StringRes public static final int zz_chat_source_camera;

  @StringRes public static final int zz_chat_source_location;

  @StringRes public static final int zz_chat_source_reply;

  @StringRes public static final int zz_chat_source_share;

  @StringRes public static final int zz_chat_source_video;

  @StringRes public static final int zz_chat_source_voice;

  @StringRes public static final int zz_chat_source_wxcard;

  /**
   * The inline zz_ fields cover 2131822043 to 2131822047. zz_share_poster_fail jumps to
   * 2131822051, leaving three numbers without a field here.
   */
  @StringRes public static final int zz_generate_share_poster_fail = 2131822043;

  @StringRes public static final int zz_leave_tip_content = 2131822044;

  @StringRes public static final int zz_place_holder_empty_data = 2131822045;

  @StringRes public static final int zz_place_holder_error_data = 2131822046;

  @StringRes public static final int zz_place_holder_loading_data = 2131822047;

  @StringRes public static final int zz_share_poster_fail = 2131822051;

  static {
    // The static initializer runs once, when the JVM first initialises this class. A read of any
    // blank final from another class triggers it, and class-initialisation locking makes other
    // threads wait until it finishes, so no reader sees the default 0. Every assignment is a plain
    // int literal, so the block cannot throw or depend on another class.
    address_error = 2131820592;
    auto_reply_vo_tag = 2131820680;
    ban_create_poke_time = 2131820688;
    beyond_count_limit = 2131820717;
    buy_now = 2131820731;
    can_not_send_empty_message = 2131820739;
    // cancel is set here to 2131820740, one above can_not_send_empty_message's 2131820739. The
    // assignments follow the fields' declaration order.
    cancel = 2131820740;
    cancel_download_face_group_prompt = 2131820741;
    cancle_sheild_filed = 2131820743;
    cancle_sheild_success = 2131820744;
    cancle_top_chat_success = 2131820745;
    chat_backward_error = 2131820759;
    chat_backward_overtime = 2131820761;
    chat_backward_receiver_text = 2131820762;
    chat_backward_sender_edit_text = 2131820763;
    chat_backward_sender_text = 2131820764;
    chat_business_card_share_send_confirm = 2131820770;
    chat_business_card_text_compact = 2131820771;
    chat_business_card_text_received = 2131820772;
    chat_business_card_text_send = 2131820773;
    chat_contact_card_edit_action_submit_dialog_content = 2131820783;
    chat_contact_card_edit_action_submit_dialog_title = 2131820784;
    chat_contact_card_edit_action_submit_empty = 2131820785;
    chat_contact_card_send_prompt = 2131820790;
    chat_contact_card_share_edit_confirm = 2131820791;
    chat_contact_card_share_send_confirm = 2131820792;
    chat_contact_card_text_compact = 2131820793;
    chat_contact_card_text_received = 2131820795;
    chat_contact_card_text_send = 2131820796;
    chat_goods_share_dialog_content = 2131820798;
    chat_goods_share_dialog_title = 2131820799;
    chat_poke_receive_title_phone = 2131820808;
    chat_poke_receive_title_sms = 2131820810;
    chat_poke_send_title = 2131820812;
    chat_text_max_length_prompt = 2131820818;
    chat_url_official = 2131820819;
    chat_url_safe = 2131820820;
    chat_url_unknown = 2131820821;
    chat_url_unsafe = 2131820822;
    chat_user_block_prompt = 2131820823;
    chat_user_blocked_prompt = 2131820824;
    confirm_send = 2131820913;
    continue_download_face_group = 2131820927;
    create_poke_success = 2131820930;
    delete = 2131820941;
    delete_fail = 2131820942;
    dial = 2131820959;
    dialog_default_cancel = 2131820963;
    dialog_default_ok = 2131820965;
    download_face_group_failed = 2131820977;
    // Each face_ assignment is one above the last, from 2131821048 for face_baobao to 2131821071
    // for face_zhuakuang, which is 24 values.
    face_baobao = 2131821048;
    face_cool = 2131821049;
    face_cry = 2131821050;
    face_gaoxing = 2131821051;
    face_goodbye = 2131821052;
    face_guzhang = 2131821053;
    face_haixiu = 2131821054;
    face_han = 2131821055;
    face_hi = 2131821056;
    face_love = 2131821057;
    face_moe = 2131821058;
    face_ok = 2131821059;
    face_qinqin = 2131821060;
    face_smile = 2131821061;
    face_taoxin = 2131821062;
    face_tiaopi = 2131821063;
    face_woshou = 2131821064;
    face_wuzuixiao = 2131821065;
    face_yeah = 2131821066;
    face_yiwen = 2131821067;
    face_yun = 2131821068;
    face_zan = 2131821069;
    face_zhenjing = 2131821070;
    face_zhuakuang = 2131821071;
    first_received_communication_prompt_content = 2131821090;
    first_received_communication_prompt_title = 2131821091;
    follower_msg_list_title = 2131821094;
    go_to_settings = 2131821106;
    go_to_shield = 2131821107;
    go_to_unshield = 2131821108;
    goods_info_message_content_received = 2131821109;
    goods_info_message_content_send = 2131821110;
    goods_info_message_content_supported = 2131821111;
    home_page_block_user_tip = 2131821138;
    hour_minute = 2131821142;
    image_message_content = 2131821149;
    immediate_reminding = 2131821156;
    interactive_message = 2131821174;
    kick_out_prompt = 2131821189;
    left_messages = 2131821238;
    location_message_content = 2131821248;
    location_message_content_supported = 2131821249;
    message_center = 2131821331;
    modify_evaluation_message_content_supported = 2131821365;
    month_day_hour_minute = 2131821387;
    more_features_see_here = 2131821388;
    msg_been_read = 2131821397;
    msg_center_sticky_top = 2131821398;
    msg_center_sticky_top_full = 2131821399;
    msg_center_sticky_top_full_btn = 2131821400;
    msg_center_un_sticky_top = 2131821402;
    msg_delivery = 2131821403;
    network_error_please_retry = 2131821457;
    no_comment_prompt_text = 2131821470;
    no_like_prompt_text = 2131821473;
    no_message = 2131821474;
    no_message_bravo_b = 2131821475;
    // The value 2131821496 assigned here lies below open_notification_tip's inline 2131821499. No
    // field in this class holds 2131821497 or 2131821498.
    open = 2131821496;
    poke_confirm_dialog_immediate_type = 2131821593;
    poke_confirm_dialog_other_type = 2131821594;
    poke_page_title = 2131821595;
    poke_setting_dialog_btn_negative = 2131821598;
    poke_setting_dialog_btn_positive = 2131821599;
    popmenu_report_image = 2131821615;
    popmenu_report_video = 2131821616;
    praise_messages = 2131821624;
    privacy_phone_protect_desc2 = 2131821633;
    private_phone_change_tip = 2131821635;
    quick_hint_click_too_fast = 2131821685;
    quick_hint_reply_first_seller = 2131821686;
    quick_hint_reply_second_buyer = 2131821687;
    recently = 2131821692;
    risk_tip_display_style = 2131821715;
    select_too_many_picture = 2131821765;
    send_msg_fail_prompt_content = 2131821779;
    send_msg_fail_prompt_title = 2131821780;
    setting_message_notice = 2131821790;
    several_hours_ago = 2131821795;
    several_minutes_ago = 2131821796;
    sheild_filed = 2131821809;
    sheild_success = 2131821810;
    show = 2131821820;
    sorry_imsdk_offline = 2131821827;
    stop_download_download_face_group = 2131821835;
    sure = 2131821843;
    thanks_complain = 2131821890;
    thanks_complain_chat = 2131821891;
    top_blocked_prompt = 2131821903;
    top_chat_success = 2131821904;
    unsupported_system_msg_content = 2131821914;
    unsupported_system_msg_title = 2131821915;
    video_message_content = 2131821938;
    video_message_content_supported = 2131821939;
    view_detail = 2131821944;
    view_order = 2131821947;
    voice_float_window_tip = 2131821951;
    voice_float_window_title = 2131821952;
    voice_msg_prefix = 2131821955;
    wx_follow_popup_not_remind_toast = 2131822019;
    year_month_day_hour_minute = 2131822021;
    // ralsavex_app_name's assignment comes after year_month_day_hour_minute's, matching where the
    // field was declared. Its value, 2131822025, is the only one in this block between 2131822021
    // and 2131822034.
    ralsavex_app_name = 2131822025;
    zz_chat_source_album = 2131822034;
    zz_chat_source_business_card = 2131822035;
    zz_chat_source_camera = 2131822036;
    zz_chat_source_location = 2131822037;
    zz_chat_source_reply = 2131822038;
    zz_chat_source_share = 2131822039;
    zz_chat_source_video = 2131822040;
    zz_chat_source_voice = 2131822041;
    // This is the final assignment, 2131822042. The next value, 2131822043, belongs to the inline
    // zz_generate_share_poster_fail, so the deferred zz_chat_source_ values end just below the
    // inline zz_ run.
    zz_chat_source_wxcard = 2131822042;
  }
}
