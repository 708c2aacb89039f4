/*
 * Holds the integer ids of bindable properties, 0 and 1.
 */
package com.dorronex.xbldhw;

public class BR {
  public static final int _all = 0;

  public static final int onClick = 1;
}
