package com.mancj.fajralarm;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.orm.SugarContext;

/**
 * Prepares what every screen, AlarmService and BootUpReceiver rely on: the settings, the Sugar
 * database of snapshots and Firebase, which MainActivity's messaging subscription needs.
 */
public class FajrAlarmApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AlarmSettings.init(this);
    SugarContext.init(this);
    FirebaseApp.initializeApp(this);
  }
}
