/*
 * Holds one named int constant per name and nothing else. As listed, the names are in ASCII order,
 * and the values are distinct and strictly increasing but not consecutive; for example,
 * action_bar_title 2131361867 is followed by action_container 2131361870.
 */
package com.ralsavex.wizcamera;

public final class ViewIds {
    /**
     * Each field is a compile-time constant, so javac copies its value into any class that reads
     * it. A change here takes effect in those classes only after they are recompiled.
     */
    public static final int action0 = 2131361857;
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
    public static final int actions = 2131361881;
    public static final int activity_chooser_view_content = 2131361883;
    public static final int add = 2131361892;
    public static final int alertTitle = 2131361910;
    public static final int async = 2131361957;
    public static final int auto = 2131361968;
    public static final int back = 2131361978;
    public static final int blocking = 2131362030;
    public static final int buttonPanel = 2131362139;
    public static final int cancel_action = 2131362157;
    public static final int checkbox = 2131362195;
    public static final int chronometer = 2131362217;
    public static final int contentPanel = 2131362317;
    public static final int continuous = 2131362326;
    public static final int custom = 2131362358;
    public static final int customPanel = 2131362359;
    public static final int decor_content_parent = 2131362374;
    public static final int default_activity_button = 2131362375;
    public static final int edit_query = 2131362465;
    public static final int end_padder = 2131362483;
    public static final int expand_activities_button = 2131362548;
    public static final int expanded_menu = 2131362550;
    public static final int fill = 2131362563;
    public static final int focusMarkerContainer = 2131362642;
    public static final int forever = 2131362647;
    public static final int front = 2131362670;
    public static final int highest = 2131362765;
    public static final int home = 2131362776;
    public static final int icon = 2131362808;
    public static final int icon_group = 2131362809;
    public static final int image = 2131362818;
    public static final int info = 2131362926;
    public static final int italic = 2131362942;
    public static final int lazy = 2131363262;
    public static final int line1 = 2131363277;
    public static final int line3 = 2131363278;
    public static final int listMode = 2131363285;
    public static final int list_item = 2131363286;
    public static final int lowest = 2131363475;
    /**
     * These four take consecutive values, 2131363550 through 2131363553, in the ASCII order of
     * their names, which puts max2160p before max480p.
     */
    public static final int max1080p = 2131363550;
    public static final int max2160p = 2131363551;
    public static final int max480p = 2131363552;
    public static final int max720p = 2131363553;
    public static final int media_actions = 2131363554;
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
    public static final int picture = 2131363818;
    public static final int pinch = 2131363823;
    public static final int progress_circular = 2131363881;
    public static final int progress_horizontal = 2131363882;
    public static final int qvga = 2131363933;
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
    public static final int speed = 2131364503;
    public static final int split_action_bar = 2131364511;
    public static final int src_atop = 2131364516;
    public static final int src_in = 2131364517;
    public static final int src_over = 2131364518;
    public static final int standard = 2131364519;
    public static final int status_bar_latest_event_content = 2131364539;
    public static final int still = 2131364542;
    public static final int strict = 2131364546;
    public static final int submenuarrow = 2131364555;
    public static final int submit_area = 2131364557;
    /**
     * These two share their names with the R.id members that SurfaceViewPreview looks up. That
     * class reads R.id, not these fields, so editing them here does not change its lookups.
     */
    public static final int surface_view = 2131364570;
    public static final int surface_view_container = 2131364571;
    public static final int tabMode = 2131364599;
    public static final int tap = 2131364636;
    public static final int tapWithMarker = 2131364637;
    public static final int text = 2131364653;
    public static final int text2 = 2131364654;
    public static final int textSpacerNoButtons = 2131364656;
    public static final int textSpacerNoTitle = 2131364657;
    public static final int texture_view = 2131364686;
    public static final int time = 2131364690;
    public static final int title = 2131364698;
    public static final int titleDividerNoCustom = 2131364700;
    public static final int title_template = 2131364727;
    public static final int topPanel = 2131364745;
    public static final int torch = 2131364760;
    /**
     * The step from torch (2131364760) to uniform (2131365385) is the widest gap between
     * neighbouring values in the list.
     */
    public static final int uniform = 2131365385;
    public static final int up = 2131365390;
    /**
     * wrap_content is last in both name order and value order.
     */
    public static final int wrap_content = 2131365643;

}
