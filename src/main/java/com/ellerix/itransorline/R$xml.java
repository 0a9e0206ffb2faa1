package com.ellerix.itransorline;

/**
 * XML resource IDs. They are inlined at compile time and must match the packaged XML files.
 */
public final class R$xml {
    public static final int backup_rules = 2131951617;
    public static final int data_extraction_rules = 2131951618;
    public static final int devices = 2131951619;

    /**
     * Private constructor: constants only.
     */
    private R$xml() {
    }
}
