/*
 * Named int constants sit in an abstract class with no methods, read only through its static
 * fields. Every value shares the upper half 0x7f12. The lower half rises in declaration order from
 * 0x0000, with gaps, for example 0x0023 followed by 0x002f. One field, processing_text, gets its
 * value in a static initialiser instead of an inline constant.
 */
package com.amazon.identity.auth.device.authorization;

public abstract class i_2
{
    /**
     * The three ApaySDK entries take the first slots, 0x0000 to 0x0002, and the next entry jumps
     * to 0x0005.
     */
    public static final int ApaySDKAuthRole = 0x7f120000;
    public static final int ApaySDKBrowsingRole = 0x7f120001;
    public static final int ApaySDKPaymentMetadataRole = 0x7f120002;
    public static final int abc_action_bar_home_description = 0x7f120005;
    public static final int abc_action_bar_up_description = 0x7f120006;
    public static final int abc_action_menu_overflow_description = 0x7f120007;
    public static final int abc_action_mode_done = 0x7f120008;
    public static final int abc_activity_chooser_view_see_all = 0x7f120009;
    public static final int abc_activitychooserview_choose_application = 0x7f12000a;
    public static final int abc_capital_off = 0x7f12000b;
    public static final int abc_capital_on = 0x7f12000c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120010;
    public static final int abc_menu_function_shortcut_label = 0x7f120011;
    public static final int abc_menu_meta_shortcut_label = 0x7f120012;
    public static final int abc_menu_shift_shortcut_label = 0x7f120013;
    public static final int abc_menu_space_shortcut_label = 0x7f120014;
    public static final int abc_menu_sym_shortcut_label = 0x7f120015;
    public static final int abc_prepend_shortcut_label = 0x7f120016;
    public static final int abc_search_hint = 0x7f120017;
    public static final int abc_searchview_description_clear = 0x7f120018;
    public static final int abc_searchview_description_query = 0x7f120019;
    public static final int abc_searchview_description_search = 0x7f12001a;
    public static final int abc_searchview_description_submit = 0x7f12001b;
    public static final int abc_searchview_description_voice = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static final int abc_toolbar_collapse_description = 0x7f12001f;
    public static final int amazon_cancel_btn_text = 0x7f120021;
    public static final int amazon_logo_alt = 0x7f120022;
    public static final int amazon_profile_logo_alt = 0x7f120023;
    public static final int auto_cancel_msg_text = 0x7f12002f;
    public static final int canceling_your_amazon_pay_transaction = 0x7f120050;
    public static final int context_msg_text = 0x7f12006f;
    public static final int copy_toast_msg = 0x7f120072;
    public static final int fallback_menu_item_copy_link = 0x7f120094;
    public static final int fallback_menu_item_open_in_browser = 0x7f120095;
    public static final int fallback_menu_item_share_link = 0x7f120096;
    public static final int intermediate_msg_txt = 0x7f1200c3;
    /**
     * It has no initialiser here, so it is not a compile-time constant. Callers read it at run
     * time, which initialises the class first, and it cannot serve as a switch case label.
     */
    public static final int processing_text;
    public static final int search_menu_title = 0x7f120182;
    public static final int status_bar_notification_info_overflow = 0x7f12018a;
    public static final int user_context_text = 0x7f1201a3;

    static
    {
        // This is assigned exactly once, during class initialisation. 0x015a keeps the ascending
        // order between intermediate_msg_txt (0x00c3) and search_menu_title (0x0182).
        processing_text = 0x7f12015a;
    }
}
