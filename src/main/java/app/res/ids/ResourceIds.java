/*
 * Maps each name to a fixed int as a static final constant expression. References therefore
 * compile to the literal value, and these constants can serve as switch case labels. Because the
 * value is inlined, a caller compiled against an older value keeps using it until that caller is
 * rebuilt. Going down the list, the values rise strictly and no two are equal. Their order follows
 * a case-sensitive, code-point comparison of the names rather than any numeric suffix. Some
 * integers between neighbouring values are not bound to any name in this class.
 */
package app.res.ids;

public final class ResourceIds {
    /**
     * This constant and the 32 custom actions below hold 2131361818 through 2131361850 with no
     * gaps, each value one above the line before it.
     */
    public static final int accessibility_action_clickable_span = 2131361818;
    /**
     * Suffixes sort as text, so _0 is 2131361819 and _1 is 2131361820. After that, _10 takes
     * 2131361821, and the whole run _10 to _19 comes before _2.
     */
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
    public static final int accessibility_custom_action_10 = 2131361821;
    public static final int accessibility_custom_action_11 = 2131361822;
    public static final int accessibility_custom_action_12 = 2131361823;
    public static final int accessibility_custom_action_13 = 2131361824;
    public static final int accessibility_custom_action_14 = 2131361825;
    public static final int accessibility_custom_action_15 = 2131361826;
    public static final int accessibility_custom_action_16 = 2131361827;
    public static final int accessibility_custom_action_17 = 2131361828;
    public static final int accessibility_custom_action_18 = 2131361829;
    public static final int accessibility_custom_action_19 = 2131361830;
    /**
     * _2 follows _19 (2131361830) in string order, so its value is 2131361831. Adding the suffix
     * to _0 does not give this value: 2131361819 + 2 is 2131361821, which is _10.
     */
    public static final int accessibility_custom_action_2 = 2131361831;
    public static final int accessibility_custom_action_20 = 2131361832;
    public static final int accessibility_custom_action_21 = 2131361833;
    public static final int accessibility_custom_action_22 = 2131361834;
    public static final int accessibility_custom_action_23 = 2131361835;
    public static final int accessibility_custom_action_24 = 2131361836;
    public static final int accessibility_custom_action_25 = 2131361837;
    public static final int accessibility_custom_action_26 = 2131361838;
    public static final int accessibility_custom_action_27 = 2131361839;
    public static final int accessibility_custom_action_28 = 2131361840;
    public static final int accessibility_custom_action_29 = 2131361841;
    public static final int accessibility_custom_action_3 = 2131361842;
    public static final int accessibility_custom_action_30 = 2131361843;
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    /**
     * The step from _9 (2131361850) to action_bar (2131361861) skips ten integers, and none of
     * them belongs to a name in this class.
     */
    public static final int action_bar = 2131361861;
    public static final int action_bar_activity_content = 2131361862;
    public static final int action_bar_container = 2131361863;
    public static final int action_bar_root = 2131361864;
    public static final int action_bar_spinner = 2131361865;
    public static final int action_bar_subtitle = 2131361866;
    public static final int action_bar_title = 2131361867;
    public static final int action_container = 2131361870;
    public static final int action_context_bar = 2131361871;
    public static final int action_divider = 2131361872;
    public static final int action_image = 2131361873;
    public static final int action_menu_divider = 2131361874;
    public static final int action_menu_presenter = 2131361875;
    public static final int action_mode_bar = 2131361876;
    public static final int action_mode_bar_stub = 2131361877;
    public static final int action_mode_close_button = 2131361878;
    public static final int action_text = 2131361879;
    /**
     * actions sorts after action_text because '_' (95) comes before 's' (115). It therefore gets
     * 2131361881, above action_text's 2131361879.
     */
    public static final int actions = 2131361881;
    public static final int activity_chooser_view_content = 2131361883;
    public static final int add = 2131361892;
    public static final int alertTitle = 2131361910;
    public static final int async = 2131361957;
    public static final int blocking = 2131362030;
    public static final int buttonPanel = 2131362139;
    public static final int checkbox = 2131362195;
    public static final int checked = 2131362196;
    public static final int chronometer = 2131362217;
    public static final int content = 2131362316;
    public static final int contentPanel = 2131362317;
    public static final int custom = 2131362358;
    public static final int customPanel = 2131362359;
    public static final int decor_content_parent = 2131362374;
    public static final int default_activity_button = 2131362375;
    public static final int dialog_button = 2131362399;
    public static final int edit_query = 2131362465;
    public static final int expand_activities_button = 2131362548;
    /**
     * expand_activities_button precedes expanded_menu for the same reason, since '_' sorts below
     * 'e'. The two values are 2131362548 and 2131362550.
     */
    public static final int expanded_menu = 2131362550;
    public static final int forever = 2131362647;
    public static final int fragment_container_view_tag = 2131362650;
    /**
     * frmBorder follows fragment_container_view_tag because, after the shared 'f', 'r' matches and
     * then 'a' sorts before 'm'. That gives 2131362669 after 2131362650.
     */
    public static final int frmBorder = 2131362669;
    public static final int group_divider = 2131362731;
    public static final int home = 2131362776;
    public static final int icon = 2131362808;
    public static final int icon_group = 2131362809;
    public static final int image = 2131362818;
    public static final int imgPhotoEditorClose = 2131362852;
    public static final int imgPhotoEditorImage = 2131362853;
    public static final int info = 2131362926;
    public static final int italic = 2131362942;
    /**
     * line1 and line3 differ by exactly one, 2131363277 and 2131363278, because no name sorting
     * between them appears in this list.
     */
    public static final int line1 = 2131363277;
    public static final int line3 = 2131363278;
    /**
     * listMode comes before list_item because uppercase 'M' (77) sorts below '_' (95). The
     * comparison is case-sensitive, so mixed-case names do not group alphabetically by letter
     * alone.
     */
    public static final int listMode = 2131363285;
    public static final int list_item = 2131363286;
    public static final int message = 2131363585;
    public static final int multiply = 2131363676;
    public static final int none = 2131363708;
    public static final int normal = 2131363709;
    public static final int notification_background = 2131363711;
    public static final int notification_main_column = 2131363714;
    public static final int notification_main_column_container = 2131363715;
    public static final int off = 2131363722;
    public static final int on = 2131363731;
    public static final int parentPanel = 2131363768;
    public static final int progress_circular = 2131363881;
    public static final int progress_horizontal = 2131363882;
    public static final int radio = 2131363934;
    public static final int right_icon = 2131364038;
    public static final int right_side = 2131364041;
    public static final int screen = 2131364206;
    public static final int scrollIndicatorDown = 2131364208;
    public static final int scrollIndicatorUp = 2131364209;
    public static final int scrollView = 2131364210;
    public static final int search_badge = 2131364288;
    public static final int search_bar = 2131364289;
    public static final int search_button = 2131364291;
    public static final int search_close_btn = 2131364294;
    public static final int search_edit_frame = 2131364295;
    public static final int search_go_btn = 2131364307;
    public static final int search_mag_icon = 2131364309;
    public static final int search_plate = 2131364310;
    public static final int search_src_text = 2131364313;
    public static final int search_voice_btn = 2131364315;
    public static final int select_dialog_listview = 2131364327;
    public static final int shortcut = 2131364449;
    public static final int spacer = 2131364500;
    public static final int special_effects_controller_view_tag = 2131364502;
    public static final int split_action_bar = 2131364511;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131364516 to 2131364518, in
     * the text order of their suffixes.
     */
    public static final int src_atop = 2131364516;
    public static final int src_in = 2131364517;
    public static final int src_over = 2131364518;
    public static final int submenuarrow = 2131364555;
    public static final int submit_area = 2131364557;
    public static final int tabMode = 2131364599;
    public static final int tag_accessibility_actions = 2131364618;
    public static final int tag_accessibility_clickable_spans = 2131364619;
    public static final int tag_accessibility_heading = 2131364620;
    public static final int tag_accessibility_pane_title = 2131364621;
    /**
     * Between tag_accessibility_pane_title (2131364621) and this constant (2131364623), the
     * integer 2131364622 has no name here. The rest of the tag_ run steps by one up to 2131364631.
     */
    public static final int tag_on_apply_window_listener = 2131364623;
    public static final int tag_on_receive_content_listener = 2131364624;
    public static final int tag_on_receive_content_mime_types = 2131364625;
    public static final int tag_screen_reader_focusable = 2131364626;
    public static final int tag_state_description = 2131364627;
    public static final int tag_transition_group = 2131364628;
    public static final int tag_unhandled_key_event_manager = 2131364629;
    public static final int tag_unhandled_key_listeners = 2131364630;
    public static final int tag_window_insets_animation_callback = 2131364631;
    public static final int text = 2131364653;
    public static final int text2 = 2131364654;
    public static final int textSpacerNoButtons = 2131364656;
    public static final int textSpacerNoTitle = 2131364657;
    public static final int time = 2131364690;
    public static final int title = 2131364698;
    /**
     * titleDividerNoCustom (2131364700) sorts before title_template (2131364727) because 'D' (68)
     * is below '_' (95).
     */
    public static final int titleDividerNoCustom = 2131364700;
    public static final int title_template = 2131364727;
    public static final int topPanel = 2131364745;
    public static final int tvPhotoEditorText = 2131364806;
    /**
     * The step from tvPhotoEditorText (2131364806) to unchecked (2131365384) is 578, the widest
     * gap in this list.
     */
    public static final int unchecked = 2131365384;
    public static final int uniform = 2131365385;
    public static final int up = 2131365390;
    public static final int view_tree_lifecycle_owner = 2131365508;
    public static final int view_tree_saved_state_registry_owner = 2131365510;
    public static final int view_tree_view_model_store_owner = 2131365511;
    public static final int visible_removing_fragment_view_tag = 2131365522;
    /**
     * This is the largest value here, 2131365643, which is 3825 above the first constant. A new
     * constant whose name sorts after this one would need a larger value to keep the strict rise,
     * and it must stay within int's limit of 2147483647.
     */
    public static final int wrap_content = 2131365643;
}
