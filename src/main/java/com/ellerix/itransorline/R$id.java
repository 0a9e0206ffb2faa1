package com.ellerix.itransorline;

/**
 * View ID constants used to find views in layouts. Values are inlined at compile time and have to
 * match the IDs assigned in the packaged layouts.
 */
public final class R$id {
    public static final int cl_root = 2131296365;
    public static final int iv_back = 2131296475;
    public static final int iv_icon = 2131296476;
    public static final int iv_menu = 2131296478;
    public static final int tv_content = 2131296706;
    public static final int tv_copy = 2131296707;
    public static final int tv_message = 2131296708;
    public static final int tv_title = 2131296709;

    /**
     * Private constructor: constants only.
     */
    private R$id() {
    }
}
