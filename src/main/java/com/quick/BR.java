/*
 * Holds fixed integer ids for named properties: _all is zero, the others run one to six.
 */
package com.quick;

public class BR {
  public static final int _all = 0;

  public static final int activity = 2;

  public static final int car = 3;

  public static final int medal = 4;

  public static final int model = 5;

  public static final int p = 1;

  public static final int vehicle = 6;
}
