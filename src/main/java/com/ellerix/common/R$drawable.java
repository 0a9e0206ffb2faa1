package com.ellerix.common;

/**
 * Fields are drawable resource IDs; resolve them through Resources before drawing.
 */
public final class R$drawable {
  public static final int ic_back_arrow = 0x7f080135;
  public static final int ic_turn_back = 0x7f080178;
  public static final int loading_progressbar = 0x7f08018e;

  private R$drawable() {}
}
