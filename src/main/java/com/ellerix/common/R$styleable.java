package com.ellerix.common;

public final class R$styleable {
  /**
   * Array order fixes TypedArray indices, which are the constants below, 0 to 2.
   */
  public static final int[] ToolBar = { 0x7f040268, 0x7f040338, 0x7f040405 };
  public static final int ToolBar_leftSrc = 0x00000000;
  public static final int ToolBar_rightSrc = 0x00000001;
  public static final int ToolBar_titleText = 0x00000002;

  private R$styleable() {}
}
