package com.ellerix.common;

/**
 * Values must equal the entries of R$styleable.ToolBar, in the same order.
 */
public final class R$attr {
  public static final int leftSrc = 0x7f040268;
  public static final int rightSrc = 0x7f040338;
  public static final int titleText = 0x7f040405;

  private R$attr() {}
}
