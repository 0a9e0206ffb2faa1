package com.ellerix.itransorline;

/**
 * Drawable resource IDs. Each is a static final int with a constant initializer, so Java copies
 * the number into every caller at compile time. An edit here reaches callers only after they are
 * recompiled, and any value that does not match the packaged resource table makes lookups fail or
 * load the wrong image.
 */
public final class R$drawable {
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

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private R$drawable() {
    }
}
