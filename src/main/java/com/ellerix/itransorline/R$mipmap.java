package com.ellerix.itransorline;

/**
 * Mipmap resource IDs. ic_launcher here is 2131558400, not the drawable ic_launcher (2131231052),
 * so the class used to reference it decides which resource is loaded.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2131558400;
    public static final int ic_launcher_round = 2131558401;

    /**
     * Private constructor: constants only.
     */
    private R$mipmap() {
    }
}
