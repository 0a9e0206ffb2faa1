package com.ellerix.itransorline;

/**
 * Array resource IDs. The values are compile-time constants that callers inline, so they must
 * match the packaged resource table.
 */
public final class R$array {
    public static final int content_privacy_policy = 2130903040;
    public static final int content_use_desktop_tip = 2130903041;
    public static final int transfer_second_tip_description = 2130903042;

    /**
     * Private constructor: this class holds only constants and is never instantiated.
     */
    private R$array() {
    }
}
