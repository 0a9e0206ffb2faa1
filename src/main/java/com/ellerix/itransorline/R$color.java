package com.ellerix.itransorline;

/**
 * Color resource IDs. Each value is inlined into callers at compile time, so changing one here has
 * no effect on classes compiled earlier.
 */
public final class R$color {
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
    private R$color() {
    }
}
