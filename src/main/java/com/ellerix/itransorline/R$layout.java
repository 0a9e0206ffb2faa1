package com.ellerix.itransorline;

/**
 * Layout resource IDs. They are inlined into callers at compile time and must stay in step with
 * the packaged resources.
 */
public final class R$layout {
    public static final int custom_view_notification = 2131492893;
    public static final int view_custom_toast = 2131492982;
    public static final int view_toolbar_transparent = 2131492984;

    /**
     * Private constructor: constants only.
     */
    private R$layout() {
    }
}
