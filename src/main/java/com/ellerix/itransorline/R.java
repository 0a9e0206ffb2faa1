package com.ellerix.itransorline;


public final class R {
    private R() {}

/**
 * Array resource IDs. The values are compile-time constants that callers inline, so they must
 * match the packaged resource table.
 */
public static final class array {
    public static final int content_privacy_policy = 2130903040;
    public static final int content_use_desktop_tip = 2130903041;
    public static final int transfer_second_tip_description = 2130903042;
    public static final int transfer_tip_list = 2130904832;

    /**
     * Private constructor: this class holds only constants and is never instantiated.
     */
    private array() {
    }
}

/**
 * Color resource IDs. Each value is inlined into callers at compile time, so changing one here has
 * no effect on classes compiled earlier.
 */
public static final class color {
    public static final int black = 2131099681;
    public static final int ic_launcher_background = 2131099754;
    public static final int primary_style = 2131100227;
    /**
     * The purple and teal entries sit on consecutive values, for example 2131100232 and
     * 2131100233. Each ID is still a separate constant; code must not compute one from another.
     */
    public static final int purple_200 = 2131100232;
    public static final int purple_500 = 2131100233;
    public static final int purple_700 = 2131100234;
    public static final int teal_200 = 2131100248;
    public static final int teal_700 = 2131100249;
    public static final int white = 2131100262;

    /**
     * Private constructor: constants only, never instantiated.
     */
    private color() {
    }
}

/**
 * Drawable resource IDs. Each is a static final int with a constant initializer, so Java copies
 * the number into every caller at compile time. An edit here reaches callers only after they are
 * recompiled, and any value that does not match the packaged resource table makes lookups fail or
 * load the wrong image.
 */
public static final class drawable {
    public static final int bg_backup_progress = 2131230972;
    public static final int bg_button_buy = 2131230973;
    public static final int bg_copy_btn = 2131230974;
    public static final int bg_custom_toast = 2131230975;
    public static final int bg_divider_2 = 2131230976;
    public static final int bg_guide_page = 2131230977;
    public static final int bg_home = 2131230978;
    public static final int bg_home_bottom = 2131230979;
    public static final int bg_hot_buy = 2131230980;
    public static final int bg_mine_top = 2131230981;
    public static final int gif_transfering = 2131231016;
    public static final int ic_about = 2131231020;
    public static final int ic_accessbility_tutorial_step1 = 2131231021;
    public static final int ic_accessbility_tutorial_step2 = 2131231022;
    public static final int ic_accessbility_tutorial_step3 = 2131231023;
    public static final int ic_android2android = 2131231024;
    public static final int ic_android2iphone = 2131231025;
    public static final int ic_app = 2131231026;
    public static final int ic_auth_step2 = 2131231027;
    public static final int ic_auth_step3 = 2131231028;
    public static final int ic_back_arrow = 2131231029;
    /**
     * The nine display items run from 2131231030 to 2131231038 with no gaps. Code that picks an
     * item by index still has to map the index to these named constants, because the numbers
     * themselves carry no guaranteed meaning.
     */
    public static final int ic_backup_display_item1 = 2131231030;
    public static final int ic_backup_display_item2 = 2131231031;
    public static final int ic_backup_display_item3 = 2131231032;
    public static final int ic_backup_display_item4 = 2131231033;
    public static final int ic_backup_display_item5 = 2131231034;
    public static final int ic_backup_display_item6 = 2131231035;
    public static final int ic_backup_display_item7 = 2131231036;
    public static final int ic_backup_display_item8 = 2131231037;
    public static final int ic_backup_display_item9 = 2131231038;
    public static final int ic_buy_select_mark = 2131231039;
    public static final int ic_empty_box = 2131231041;
    public static final int ic_expired = 2131231042;
    public static final int ic_faqs = 2131231043;
    public static final int ic_faqs_6 = 2131231044;
    public static final int ic_feedback = 2131231045;
    public static final int ic_home_bottom_left = 2131231046;
    public static final int ic_ellerix_logo = 2131231047;
    public static final int ic_in_vip = 2131231048;
    public static final int ic_iphone2android = 2131231049;
    public static final int ic_iphone2iphone = 2131231050;
    /**
     * This ic_launcher is the drawable entry. R$mipmap also has an ic_launcher, with the different
     * value 2131558400, so the two are not interchangeable even though the names match.
     */
    public static final int ic_launcher = 2131231052;
    public static final int ic_launcher_foreground = 2131231053;
    public static final int ic_loading = 2131231054;
    public static final int ic_log_out_1 = 2131231055;
    public static final int ic_log_out_hint = 2131231056;
    public static final int ic_menu = 2131231060;
    public static final int ic_mine_top = 2131231061;
    public static final int ic_mine_vip_bg = 2131231062;
    public static final int ic_mine_vip_bg_pressed = 2131231063;
    public static final int ic_my_order = 2131231068;
    public static final int ic_not_in_vip = 2131231069;
    public static final int ic_notification = 2131231070;
    public static final int ic_order_full_refund = 2131231071;
    public static final int ic_order_partial_refund = 2131231072;
    public static final int ic_order_success = 2131231073;
    public static final int ic_pay_banner_1 = 2131231074;
    public static final int ic_pay_banner_2 = 2131231075;
    public static final int ic_pay_banner_3 = 2131231076;
    public static final int ic_pay_banner_4 = 2131231077;
    public static final int ic_pay_item_most_purchased = 2131231078;
    public static final int ic_pay_item_selected = 2131231079;
    public static final int ic_progress_error = 2131231080;
    public static final int ic_pwd_hide = 2131231081;
    public static final int ic_pwd_show = 2131231082;
    public static final int ic_refresh = 2131231083;
    public static final int ic_right_arrow = 2131231084;
    public static final int ic_send_success = 2131231085;
    public static final int ic_show_tip = 2131231086;
    public static final int ic_splash = 2131231087;
    public static final int ic_status_hint = 2131231088;
    public static final int ic_tip_bulb = 2131231089;
    public static final int ic_tip_error = 2131231090;
    public static final int ic_tip_question_mark = 2131231091;
    public static final int ic_transfer = 2131231092;
    /**
     * The three transfer steps use consecutive values, 2131231093 to 2131231095.
     */
    public static final int ic_transfer_step_1 = 2131231093;
    public static final int ic_transfer_step_2 = 2131231094;
    public static final int ic_transfer_step_3 = 2131231095;
    public static final int ic_tutorial = 2131231097;
    public static final int ic_update = 2131231098;
    public static final int image_line_login_step2 = 2131231100;
    public static final int image_line_login_step3 = 2131231101;
    public static final int img = 2131231102;
    public static final int img_backup_tip_step1 = 2131231103;
    public static final int img_backup_tip_step2 = 2131231104;
    public static final int img_backup_tip_step3 = 2131231105;
    public static final int img_connect_step1 = 2131231106;
    public static final int img_connect_step1_2 = 2131231107;
    public static final int img_connect_step3 = 2131231108;
    public static final int img_guide_1 = 2131231109;
    public static final int img_guide_2 = 2131231110;
    public static final int img_guide_3 = 2131231111;
    public static final int img_guide_4 = 2131231112;
    public static final int img_line_logo = 2131231113;
    public static final int img_pay_top = 2131231114;
    public static final int img_transfer_tip1_step1 = 2131231115;
    public static final int img_transfer_tip1_step2 = 2131231116;
    public static final int img_transfer_tip1_step3 = 2131231117;
    public static final int placeholder_transfer_failed = 2131231160;
    public static final int placeholder_transfer_succeed = 2131231161;
    public static final int svg_home = 2131232256;
    public static final int img_sign_up_header = 2131232257;
    public static final int ic_arrow_back = 2131232448;
    public static final int logo_home = 2131232449;
    public static final int icon_mine_disabled = 2131232450;
    public static final int ic_success = 2131232451;
    public static final int ic_backup_step1 = 2131232512;
    public static final int ic_backup_step2 = 2131232513;
    public static final int ic_backup_step3 = 2131232514;
    public static final int ic_visibility_on = 2131232320;
    public static final int ic_visibility_off = 2131232321;
    public static final int app_logo = 2131232322;
    public static final int ic_arrow_right = 2131232323;
    public static final int ic_logo = 2131232324;
    public static final int next_icon = 2131232325;
    public static final int magic = 2131232326;
    public static final int ic_404 = 2131232327;
    public static final int ic_guide_intro_1 = 2131232328;
    public static final int ic_guide_intro_2 = 2131232329;
    public static final int ic_guide_intro_3 = 2131232330;
    public static final int ic_guide_intro_4 = 2131232331;
    public static final int logo_guide_intro_2 = 2131232332;
    public static final int usb_connect = 2131232515;
    public static final int eye_protection = 2131232516;
    public static final int notice = 2131232517;
    public static final int info_image = 2131232518;
    public static final int ic_google = 2131232519;
    public static final int ic_add_item = 2131232520;
    public static final int ic_and_to_ios = 2131232521;
    public static final int ic_ios_to_and = 2131232522;
    public static final int ic_ios_to_ios = 2131232523;
    public static final int ic_and_to_and = 2131232524;
    public static final int ic_transfer_device = 2131232525;
    public static final int line_logo = 2131232526;
    public static final int ic_faq = 2131232384;
    public static final int ic_log = 2131232385;
    public static final int ic_order = 2131232386;
    public static final int ic_cancel = 2131232387;
    public static final int ic_avatar = 2131232388;
    public static final int ic_rights_pressed = 2131232389;
    public static final int ic_rights_normal = 2131232390;
    public static final int svg_tip = 2131232391;
    public static final int info_24 = 2131232392;

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private drawable() {
    }
}

/**
 * Dimension resource IDs; the same numbers as com.ellerix.common.R.dimen, whose values they share.
 */
public static final class dimen {
    public static final int dp_16 = 2131165401;

    private dimen() {
    }
}

/**
 * View ID constants used to find views in layouts. Values are inlined at compile time and have to
 * match the IDs assigned in the packaged layouts.
 */
public static final class id {
    public static final int cl_root = 2131296365;
    public static final int iv_back = 2131296475;
    public static final int iv_icon = 2131296476;
    public static final int iv_menu = 2131296478;
    public static final int tv_content = 2131296706;
    public static final int tv_copy = 2131296707;
    public static final int tv_message = 2131296708;
    public static final int tv_title = 2131296709;
    public static final int content = 2131298048;
    public static final int copy_layout = 2131298049;

    /**
     * Private constructor: constants only.
     */
    private id() {
    }
}

/**
 * Layout resource IDs. They are inlined into callers at compile time and must stay in step with
 * the packaged resources.
 */
public static final class layout {
    public static final int custom_view_notification = 2131492893;
    public static final int view_custom_toast = 2131492982;
    public static final int view_toolbar_transparent = 2131492984;
    public static final int global_toast_text = 2131494464;
    public static final int item_notifacation_code = 2131494656;

    /**
     * Private constructor: constants only.
     */
    private layout() {
    }
}

/**
 * Mipmap resource IDs. ic_launcher here is 2131558400, not the drawable ic_launcher (2131231052),
 * so the class used to reference it decides which resource is loaded.
 */
public static final class mipmap {
    public static final int ic_launcher = 2131558400;
    public static final int ic_launcher_round = 2131558401;
    public static final int icon_backup_contact = 2131560192;
    public static final int icon_backup_sms = 2131560193;
    public static final int icon_backup_docs = 2131560194;
    public static final int icon_backup_music = 2131560195;
    public static final int icon_backups_thumbnail = 2131560196;
    public static final int icon_backup_calllog = 2131560197;
    public static final int icon_backup_photo = 2131560198;

    /**
     * Private constructor: constants only.
     */
    private mipmap() {
    }
}

/**
 * String resource IDs. Each value is a compile-time constant copied into callers, so classes built
 * against a different value keep the old number until they are recompiled. Every value must match
 * the packaged resource table, or lookups return a different string or fail.
 */
public static final class string {
    /**
     * Names that start with an underscore are valid Java identifiers and are used exactly as they
     * stand.
     */
    public static final int _description = 2131755008;
    public static final int _email = 2131755009;
    public static final int about = 2131755037;
    public static final int accessibility = 2131755038;
    public static final int accessibility_considerations = 2131755039;
    public static final int accessibility_desc1 = 2131755040;
    public static final int accessibility_desc2 = 2131755041;
    public static final int accessibility_desc3 = 2131755042;
    public static final int accessibility_desc4 = 2131755043;
    public static final int accessibility_desc_bten = 2131755044;
    public static final int accessibility_desc_step1 = 2131755045;
    /**
     * The step and tint entries are separate IDs, for example step1 2131755045 and its tints
     * 2131755046 and 2131755047. Each one must be referenced by its own constant.
     */
    public static final int accessibility_desc_step1_tint1 = 2131755046;
    public static final int accessibility_desc_step1_tint2 = 2131755047;
    public static final int accessibility_desc_step2 = 2131755048;
    public static final int accessibility_desc_step2_tint1 = 2131755049;
    public static final int accessibility_desc_step2_tint2 = 2131755050;
    public static final int accessibility_desc_step3 = 2131755051;
    public static final int accessibility_desc_step3_tint1 = 2131755052;
    public static final int accessibility_desc_step3_tint2 = 2131755053;
    public static final int accessibility_is_on = 2131755054;
    public static final int account_href = 2131755055;
    public static final int add_more = 2131755056;
    public static final int add_more_device_limit = 2131755057;
    public static final int add_more_devices = 2131755058;
    public static final int agree = 2131755059;
    public static final int alert_leave_back_extract = 2131755060;
    public static final int alert_restore_leave = 2131755061;
    public static final int android2android = 2131755062;
    public static final int android2iphone = 2131755063;
    public static final int another_method = 2131755065;
    public static final int app_name = 2131755066;
    public static final int attachment = 2131755068;
    public static final int audios = 2131755069;
    public static final int auth_permission_description = 2131755070;
    public static final int auth_permission_main_action = 2131755071;
    public static final int auth_permission_top_note = 2131755072;
    public static final int auto_renew_desc = 2131755073;
    public static final int back = 2131755074;
    public static final int backed_up = 2131755075;
    public static final int backup = 2131755076;
    public static final int backup_now = 2131755077;
    public static final int benefit_item_name = 2131755078;
    public static final int btn_sign_up = 2131755081;
    public static final int bullets_step1 = 2131755082;
    public static final int bullets_step2 = 2131755083;
    public static final int bullets_step3 = 2131755084;
    public static final int buy_now = 2131755085;
    public static final int calls = 2131755086;
    public static final int cancel = 2131755087;
    public static final int click_to_reload = 2131755093;
    public static final int confirm_pwd = 2131755115;
    public static final int connect = 2131755116;
    public static final int content_accessibility_des = 2131755117;
    public static final int content_auth_permission_step1 = 2131755118;
    public static final int content_auth_permission_step2 = 2131755119;
    public static final int content_auth_permission_step3 = 2131755120;
    public static final int content_backup_tip_step1 = 2131755121;
    public static final int content_backup_tip_step2 = 2131755122;
    public static final int content_backup_tip_step3 = 2131755123;
    public static final int content_connect_step1 = 2131755124;
    public static final int content_connect_step2 = 2131755125;
    public static final int content_connect_step3 = 2131755126;
    /**
     * The eight FAQ bodies, 2131755127 to 2131755134, pair by number with title_faqs_1 to
     * title_faqs_8. Keep the two sets the same length when adding or removing an entry.
     */
    public static final int content_faqs_1 = 2131755127;
    public static final int content_faqs_2 = 2131755128;
    public static final int content_faqs_3 = 2131755129;
    public static final int content_faqs_4 = 2131755130;
    public static final int content_faqs_5 = 2131755131;
    public static final int content_faqs_6 = 2131755132;
    public static final int content_faqs_7 = 2131755133;
    public static final int content_faqs_8 = 2131755134;
    public static final int content_mine_login = 2131755135;
    public static final int content_sign_up_bottom_link = 2131755136;
    public static final int content_transfer_tip1_step1 = 2131755137;
    public static final int content_transfer_tip1_step2 = 2131755138;
    public static final int content_transfer_tip1_step3 = 2131755139;
    /**
     * These two string entries are separate from the array content_use_desktop_tip in R$array
     * (2130903041). Array and string IDs come from different ranges and cannot be swapped.
     */
    public static final int content_use_desktop_tip_prefix1 = 2131755140;
    public static final int content_use_desktop_tip_prefix2 = 2131755141;
    public static final int copied = 2131755142;
    public static final int copy = 2131755143;
    public static final int declaration_about = 2131755144;
    public static final int description_about = 2131755147;
    public static final int description_feedback_share_log = 2131755148;
    public static final int device_num_title = 2131755149;
    public static final int dont_agree = 2131755151;
    public static final int email_address = 2131755153;
    public static final int emojis = 2131755154;
    public static final int error_login_expired = 2131755156;
    public static final int error_purchase_canceled = 2131755157;
    public static final int error_purchase_failed = 2131755158;
    public static final int error_subscription_failed = 2131755159;
    public static final int expire_time_title = 2131755161;
    public static final int expired = 2131755162;
    public static final int faqs = 2131755166;
    public static final int feedback = 2131755167;
    public static final int files = 2131755168;
    public static final int find_my_iphone = 2131755169;
    public static final int first_name = 2131755170;
    public static final int fmt_version = 2131755171;
    public static final int free_member = 2131755172;
    public static final int gif = 2131755173;
    public static final int go_to_line = 2131755174;
    public static final int google_subscribe_hint = 2131755175;
    public static final int head_backup_extract_feedback = 2131755176;
    public static final int head_connect_use_desktop = 2131755177;
    public static final int head_expiraton_data = 2131755178;
    public static final int head_login_go_sign_up = 2131755179;
    public static final int head_sign_up_go_login = 2131755180;
    public static final int head_verification_code = 2131755181;
    public static final int hint_check_update_fail = 2131755183;
    public static final int hint_check_update_fail2 = 2131755184;
    public static final int hint_connect_device_detached = 2131755185;
    public static final int hint_connect_failed = 2131755186;
    public static final int hint_connect_no_response = 2131755187;
    public static final int hint_connect_reconnect = 2131755188;
    public static final int hint_connect_success = 2131755189;
    public static final int hint_connect_trust_on_iphone = 2131755190;
    public static final int hint_converting = 2131755191;
    public static final int hint_device_out_of_limit = 2131755192;
    public static final int hint_downloading_line_backup = 2131755193;
    public static final int hint_feedback_description = 2131755194;
    public static final int hint_feedback_detention = 2131755195;
    public static final int hint_feedback_email = 2131755196;
    public static final int hint_for_expired_membership = 2131755197;
    public static final int hint_for_free_member = 2131755198;
    public static final int hint_for_membership_auto = 2131755199;
    public static final int hint_forget_pwd = 2131755200;
    public static final int hint_line_login_qr_expired = 2131755201;
    public static final int hint_line_login_qr_not_refreshed = 2131755202;
    public static final int hint_login_failed = 2131755203;
    public static final int hint_login_success = 2131755204;
    public static final int hint_network_retry = 2131755205;
    public static final int hint_no_response = 2131755206;
    public static final int hint_not_find_backup = 2131755207;
    public static final int hint_purchase_success = 2131755208;
    public static final int hint_registration_successful = 2131755209;
    public static final int hint_restore_not_turn_off_fmi = 2131755210;
    public static final int hint_save_successfully = 2131755211;
    public static final int hint_sent_successfully = 2131755212;
    public static final int hint_transfer_home = 2131755213;
    public static final int hint_update_no_update = 2131755214;
    public static final int hot_sale_title = 2131755215;
    public static final int i_want_feedback = 2131755216;
    public static final int icart_subscribe_hint_1 = 2131755217;
    public static final int icart_subscribe_hint_2 = 2131755218;
    public static final int iphone2android = 2131755222;
    public static final int iphone2iphone = 2131755223;
    public static final int last_name = 2131755225;
    public static final int leave = 2131755226;
    public static final int line_login_step1 = 2131755227;
    public static final int line_login_step2 = 2131755228;
    public static final int link_backup_extract_feedback = 2131755229;
    public static final int link_connect_use_desktop = 2131755230;
    public static final int load_finish = 2131755231;
    public static final int loading = 2131755232;
    public static final int log_in = 2131755233;
    public static final int log_out = 2131755234;
    public static final int logged_already = 2131755235;
    public static final int login = 2131755236;
    public static final int my_order = 2131755318;
    public static final int next = 2131755320;
    public static final int no__thanks = 2131755321;
    public static final int no_data = 2131755322;
    public static final int ok = 2131755325;
    public static final int order_time_title = 2131755327;
    public static final int password = 2131755328;
    public static final int pay_button = 2131755334;
    public static final int pay_hint_1 = 2131755335;
    public static final int pay_hint_2 = 2131755336;
    public static final int pay_hint_3 = 2131755337;
    public static final int pay_hint_3_backup = 2131755338;
    public static final int pay_hint_3_read_export = 2131755339;
    public static final int pay_hint_3_restore = 2131755340;
    public static final int pay_title = 2131755341;
    public static final int permanent_memerbship = 2131755342;
    public static final int permission_denied = 2131755343;
    public static final int permission_status = 2131755345;
    public static final int permission_status_active = 2131755346;
    public static final int permission_status_cancel = 2131755347;
    public static final int photos = 2131755348;
    public static final int privacy_policy = 2131755349;
    public static final int quit = 2131755350;
    public static final int read_or_export = 2131755353;
    public static final int regular_member = 2131755354;
    public static final int renew = 2131755355;
    public static final int restore = 2131755356;
    public static final int restore_tips = 2131755357;
    public static final int retry = 2131755358;
    public static final int sending = 2131755361;
    public static final int sent_success = 2131755362;
    public static final int sign_up = 2131755363;
    public static final int start = 2131755364;
    public static final int start_transfer = 2131755365;
    public static final int step3_line_login = 2131755367;
    public static final int submit = 2131755368;
    public static final int subtitle_backup_tip = 2131755369;
    public static final int subtitle_connect = 2131755370;
    public static final int subtitle_line_login = 2131755371;
    public static final int subtitle_login = 2131755372;
    public static final int subtitle_sign_up = 2131755373;
    public static final int term_of_use = 2131755376;
    public static final int tip_connect_reconnect = 2131755377;
    public static final int tip_connect_try_again = 2131755378;
    public static final int tip_content_empty = 2131755379;
    public static final int tip_err_confirm_password = 2131755380;
    public static final int tip_err_email_empty = 2131755381;
    public static final int tip_err_email_format = 2131755382;
    public static final int tip_err_first_name_empty = 2131755383;
    public static final int tip_err_last_name_empty = 2131755384;
    public static final int tip_err_password_fromat = 2131755385;
    public static final int tip_err_password_lack = 2131755386;
    public static final int tip_go_membership_system = 2131755387;
    public static final int tip_install_line = 2131755388;
    public static final int tip_line_login_open_accessibility = 2131755389;
    public static final int tip_log_out = 2131755390;
    public static final int tip_login_line_on_iphone = 2131755391;
    public static final int tip_sign_in_google = 2131755392;
    public static final int tip_turn_off_find_my_iphone = 2131755393;
    public static final int tip_unknow_error = 2131755394;
    public static final int tip_verify_code_1 = 2131755395;
    public static final int tip_verify_code_2 = 2131755396;
    public static final int title_activity_backup = 2131755397;
    public static final int title_activity_main = 2131755398;
    public static final int title_backup = 2131755399;
    public static final int title_benefit = 2131755400;
    public static final int title_connect = 2131755401;
    public static final int title_download_backup = 2131755402;
    /**
     * Titles paired with content_faqs_1 to content_faqs_8 by their number suffix.
     */
    public static final int title_faqs_1 = 2131755403;
    public static final int title_faqs_2 = 2131755404;
    public static final int title_faqs_3 = 2131755405;
    public static final int title_faqs_4 = 2131755406;
    public static final int title_faqs_5 = 2131755407;
    public static final int title_faqs_6 = 2131755408;
    public static final int title_faqs_7 = 2131755409;
    public static final int title_faqs_8 = 2131755410;
    /**
     * Four guide titles, 2131755411 to 2131755414. They match by number the four drawables
     * img_guide_1 to img_guide_4.
     */
    public static final int title_guide_1 = 2131755411;
    public static final int title_guide_2 = 2131755412;
    public static final int title_guide_3 = 2131755413;
    public static final int title_guide_4 = 2131755414;
    public static final int title_home_tab = 2131755415;
    public static final int title_login_line = 2131755416;
    public static final int title_mine_tab = 2131755417;
    public static final int title_order = 2131755418;
    public static final int title_transfer = 2131755419;
    public static final int title_turn_off_fmi = 2131755420;
    public static final int transfer = 2131755421;
    public static final int transfer_failed = 2131755422;
    public static final int transfer_failed_tips_1 = 2131755423;
    public static final int transfer_failed_tips_2 = 2131755424;
    public static final int transfer_second_tip_title = 2131755425;
    public static final int transfer_succeed = 2131755426;
    public static final int transfer_succeed_tip = 2131755427;
    public static final int transferring_data = 2131755428;
    public static final int try_again = 2131755429;
    public static final int turned_off = 2131755430;
    public static final int tutorial = 2131755431;
    public static final int update = 2131755432;
    public static final int upgrade = 2131755433;
    public static final int use_the_desktop_version = 2131755434;
    public static final int videos = 2131755435;
    public static final int view_faqs = 2131755436;
    public static final int vip_member = 2131755437;
    public static final int voice = 2131755438;
    public static final int text_buttons = 2131756288;
    public static final int text_button_info = 2131756289;
    public static final int text_button_content = 2131756290;
    public static final int text_button_details = 2131756291;
    public static final int ensure_your_phone_is_unlock_during = 2131756480;
    public static final int button_action_add_google = 2131756481;
    public static final int Backup_failed = 2131756482;
    public static final int transfer_notice_help = 2131756483;
    public static final int transfer_data_notice = 2131756484;
    public static final int connect_lightning = 2131756485;
    public static final int get_productfail = 2131756486;
    public static final int android_data_transfer = 2131756487;
    public static final int login_code_copy = 2131756488;
    public static final int access_data = 2131756489;
    public static final int always_check_is_trusted = 2131756490;
    public static final int need_help = 2131756491;
    public static final int item = 2131756544;
    public static final int pay_type = 2131756545;
    public static final int pay_price = 2131756546;
    public static final int downloading = 2131756800;
    public static final int if_close = 2131756801;
    public static final int continue_download = 2131756802;
    public static final int go_back = 2131756803;
    public static final int confirm = 2131756804;
    public static final int tap_here = 2131756805;
    public static final int iFone_Toolkit = 2131756806;
    public static final int updateFaile = 2131756736;
    public static final int updateError = 2131756737;
    public static final int update_failed = 2131756738;
    public static final int feedback_title = 2131756739;
    public static final int feedback_contact_title = 2131756740;
    public static final int feedback_email_hint = 2131756741;
    public static final int feedback_message = 2131756742;
    public static final int feedback_content = 2131756743;
    public static final int feedback_agree_policy = 2131756744;
    public static final int submit_message = 2131756745;
    public static final int feedback_success = 2131756746;
    public static final int sign_up_title = 2131756747;
    public static final int email = 2131756748;
    public static final int new_password = 2131756749;
    public static final int confirm_password = 2131756750;
    public static final int firstname = 2131756751;
    public static final int lastname = 2131756752;
    public static final int tip_input_email = 2131756753;
    public static final int tip_invalid_email = 2131756754;
    public static final int tip_password_length = 2131756755;
    public static final int tip_password_format = 2131756756;
    public static final int tip_passwords_not_match = 2131756757;
    public static final int tip_please_enter_first_name = 2131756758;
    public static final int tip_please_enter_last_name = 2131756759;
    public static final int all_in_one_solution = 2131756760;
    public static final int forgot_password = 2131756761;
    public static final int pls_enter_an_email = 2131756762;
    public static final int pls_enter_a_valid_email_address = 2131756763;
    public static final int tost_pwd_len = 2131756764;
    public static final int no_account = 2131756765;
    public static final int sign_up_success = 2131756766;
    public static final int pay_failure = 2131756767;
    public static final int pay_cancel = 2131756768;
    public static final int homepage = 2131756769;
    public static final int mine = 2131756770;
    public static final int dialog_warn_cancel_email = 2131756771;
    public static final int dialog_feedback_input_email = 2131756772;
    public static final int dialog_feedback_input_content = 2131756773;
    public static final int transferhub_vip_success_hint = 2131756774;
    public static final int module_mainpage_vip_update_coming = 2131756775;
    public static final int title_contacts = 2131756807;
    public static final int title_messages = 2131756808;
    public static final int title_document = 2131756809;
    public static final int title_music = 2131756810;
    public static final int title_thumbnails = 2131756811;
    public static final int title_call_log = 2131756812;
    public static final int title_photos = 2131756813;
    public static final int title_next_btn = 2131756814;
    public static final int common_confirm = 2131756815;
    public static final int common_iphone_backup_desp = 2131756816;
    public static final int common_backup_step1 = 2131756817;
    public static final int common_backup_step1_desp = 2131756818;
    public static final int common_backup_step2 = 2131756819;
    public static final int common_backup_step2_desp = 2131756820;
    public static final int common_backup_step3 = 2131756821;
    public static final int common_backup_step3_desp = 2131756822;
    public static final int common_backup_now = 2131756823;
    public static final int common_backup_linked = 2131756824;
    public static final int about_title = 2131756608;
    public static final int about_version = 2131756609;
    public static final int about_description = 2131756610;
    public static final int terms_of_service = 2131756611;
    public static final int about_footer = 2131756612;
    public static final int disagree = 2131756613;
    public static final int paging_component_retry_cta = 2131756614;
    public static final int network_error = 2131756615;
    public static final int txt_guide_intro_1 = 2131756616;
    public static final int txt_guide_intro_2 = 2131756617;
    public static final int txt_guide_intro_3 = 2131756618;
    public static final int txt_guide_intro_4 = 2131756619;
    public static final int overline_connect_phone = 2131756825;
    public static final int overline_on_your_phone = 2131756826;
    public static final int overline_wire_up_phone = 2131756827;
    public static final int have_you_tried = 2131756828;
    public static final int connect_success = 2131756829;
    public static final int need_trusted = 2131756830;
    public static final int connect_error = 2131756831;
    public static final int phone_connect_error = 2131756832;
    public static final int transmission_interruption = 2131756833;
    public static final int need_phone_unlocked_connect = 2131756834;
    public static final int b1 = 2131756835;
    public static final int info_summary = 2131756836;
    public static final int info_title_1 = 2131756837;
    public static final int info_msg_1 = 2131756838;
    public static final int info_title_2 = 2131756839;
    public static final int info_msg_2 = 2131756840;
    public static final int sign_required = 2131756841;
    public static final int sign_required_msg = 2131756842;
    public static final int a1 = 2131756843;
    public static final int android_to_iphone = 2131756844;
    public static final int iphone_to_android = 2131756845;
    public static final int iphone_to_iphone = 2131756846;
    public static final int android_to_android = 2131756847;
    public static final int transfer_title = 2131756848;
    public static final int RECONNECT = 2131756849;
    public static final int QUIT = 2131756850;
    public static final int transfer_tip_title = 2131756851;
    public static final int transer_no_quota = 2131756852;
    public static final int agree_normal = 2131756853;
    public static final int connect_tip_title_1 = 2131756854;
    public static final int more_tutorials2 = 2131756855;
    public static final int connect_instruction = 2131756856;
    public static final int general_ok = 2131756857;
    public static final int backup_tip = 2131756858;
    public static final int Video_saved = 2131756859;
    public static final int OK = 2131756860;
    public static final int order_list = 2131756672;
    public static final int load_fail = 2131756673;
    public static final int purchase_cancel = 2131756674;
    public static final int purchase_fail = 2131756675;
    public static final int string2045 = 2131756676;
    public static final int string2021 = 2131756677;
    public static final int string2046 = 2131756678;
    public static final int string2047 = 2131756679;
    public static final int help = 2131757056;

    /**
     * Private constructor: constants only.
     */
    private string() {
    }
}

/**
 * Style resource IDs. The values are inlined into callers and must match the packaged themes.
 */
public static final class style {
    public static final int SplashTheme = 2131820914;
    public static final int Theme_LineTransfer = 2131821056;

    /**
     * Private constructor: constants only.
     */
    private style() {
    }
}

/**
 * XML resource IDs. They are inlined at compile time and must match the packaged XML files.
 */
public static final class xml {
    public static final int backup_rules = 2131951617;
    public static final int data_extraction_rules = 2131951618;
    public static final int devices = 2131951619;

    /**
     * Private constructor: constants only.
     */
    private xml() {
    }
}

}
