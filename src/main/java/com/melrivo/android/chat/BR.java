/*
 * Gives each binding property name a distinct int constant, numbered consecutively from 0 in
 * alphabetical order of the names. Code refers to properties by these ints rather than by strings.
 */
package com.melrivo.android.chat;

public class BR {
  /**
   * `_all` takes 0, ahead of every named property; the named entries then run from 1 to 26.
   */
  public static final int _all = 0;

  public static final int background = 1;

  public static final int banner = 2;

  public static final int bannerWidget = 3;

  public static final int buttonName = 4;

  public static final int clickListener = 5;

  public static final int comingSoonService = 6;

  public static final int country = 7;

  public static final int description = 8;

  public static final int header = 9;

  public static final int isSelected = 10;

  public static final int label = 11;

  public static final int ofse = 12;

  public static final int onClick = 13;

  public static final int onCloseClick = 14;

  public static final int onGetPhoneClick = 15;

  public static final int searchClickListener = 16;

  public static final int service = 17;

  public static final int serviceData = 18;

  public static final int singleServiceWidget = 19;

  public static final int slider = 20;

  public static final int state = 21;

  public static final int title = 22;

  public static final int tripsOrdersViewModel = 23;

  public static final int userFirstName = 24;

  public static final int viewModel = 25;

  public static final int widget = 26;
}
