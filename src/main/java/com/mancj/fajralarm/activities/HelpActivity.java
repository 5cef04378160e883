/*
 * Help screen that shows an intro text built from intro strings 3 to 5, above a list describing
 * the light, touch, steps and color blockers. ButterKnife binds the views after the layout is set.
 * The toolbar's up arrow acts as back. The list has nested scrolling and focus turned off, and the
 * text takes focus instead.
 */
package com.mancj.fajralarm.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.adapter.BlockerHelpAdapter;
import com.mancj.fajralarm.model.BlockerDescription;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity {

  @BindView(R.id.text1) TextView text1;
  @BindView(R.id.list) RecyclerView list;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_blockers_help);

    // Must follow setContentView, because the bindings look up views in the inflated layout.
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // getSupportActionBar is non-null here only because the toolbar was just set as the action
    // bar.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

    BlockerHelpAdapter adapter = new BlockerHelpAdapter(LayoutInflater.from(this));
    adapter.setDescriptions(createDescriptions());

    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(adapter);
    // The list gives up nested scrolling and focus, and text1 then requests focus, so the first
    // focus lands on the text above the list.
    list.setNestedScrollingEnabled(false);
    list.setFocusable(false);

    text1.requestFocus();
    text1.setText(createText1());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // home is the toolbar's up arrow and behaves like back. The event still passes on to super.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Rows appear in this order. Each entry pairs a title string, a description string and an icon.
   */
  private List<BlockerDescription> createDescriptions() {
    List<BlockerDescription> list = new ArrayList<>();

    list.add(new BlockerDescription(R.string.condition_by_light, R.string.faq_light_desc,
        R.drawable.ic_wb_sunny_black_24dp));
    list.add(new BlockerDescription(R.string.condition_by_touch, R.string.faq_touch_desc,
        R.drawable.ic_touch_app_black_24dp));
    list.add(new BlockerDescription(R.string.condition_by_steps, R.string.faq_steps_desc,
        R.drawable.ic_directions_walk_black_24dp));
    list.add(new BlockerDescription(R.string.condition_by_color, R.string.faq_colors_desc,
        R.drawable.ic_pallette));

    return list;
  }

  /**
   * Joins the title and description of intro pages 3 to 5 in pairs, each followed by a blank line,
   * so the result ends with "\n\n".
   */
  private String createText1() {
    String text = "";
    text += getString(R.string.intro_title_3) + "\n\n";
    text += getString(R.string.intro_desc_3) + "\n\n";
    text += getString(R.string.intro_title_4) + "\n\n";
    text += getString(R.string.intro_desc_4) + "\n\n";
    text += getString(R.string.intro_title_5) + "\n\n";
    text += getString(R.string.intro_desc_5) + "\n\n";

    return text;
  }
}
