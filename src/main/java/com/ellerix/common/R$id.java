package com.ellerix.common;

/**
 * These IDs are view lookup keys; findViewById returns null when no view matches.
 */
public final class R$id {
  public static final int iv_left_img = 0x7f0900dd;
  public static final int iv_right_img = 0x7f0900df;
  public static final int progressbar = 0x7f09014a;
  public static final int tv_title = 0x7f0901c5;

  private R$id() {}
}
