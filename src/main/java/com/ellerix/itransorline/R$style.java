package com.ellerix.itransorline;

/**
 * Style resource IDs. The values are inlined into callers and must match the packaged themes.
 */
public final class R$style {
    public static final int SplashTheme = 2131820914;
    public static final int Theme_LineTransfer = 2131821056;

    /**
     * Private constructor: constants only.
     */
    private R$style() {
    }
}
