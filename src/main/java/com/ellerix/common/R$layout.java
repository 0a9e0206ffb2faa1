package com.ellerix.common;

/**
 * Each value is an ID passed to LayoutInflater.inflate, not the layout itself.
 */
public final class R$layout {
  public static final int dialog_loading = 0x7f0c002d;
  public static final int view_tool_bar = 0x7f0c0077;

  private R$layout() {}
}
