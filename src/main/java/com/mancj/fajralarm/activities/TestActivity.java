/*
 * Inflates activity_test and binds its single CircleButton into circleButton; RingingTest checks
 * that this button shows with an icon.
 */
package com.mancj.fajralarm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.ui.CircleButton;

/**
 * Shows a single CircleButton on its own.
 */
public class TestActivity extends AppCompatActivity {

  @BindView(R.id.btn) CircleButton circleButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    // Must follow setContentView, since binding looks the view up in the inflated layout.
    ButterKnife.bind(this);
  }
}
