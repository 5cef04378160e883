/*
 * Holds the tag that the app's Log calls share, such as MainActivity's.
 */
package com.mancj.fajralarm;

public class Constants {

  public static final String LOG_TAG = "FajrAlarm";
}
