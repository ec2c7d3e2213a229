/*
 * Home menu. It sets the custom action bar title, then wires each of seven buttons to start one
 * screen. The list screens' back handlers start this activity again.
 */
package com.ixvovel.sogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvovel.sogs.Activity.Academics;
import com.ixvovel.sogs.Activity.MemberList;
import com.ixvovel.sogs.Activity.MemberShip;
import com.ixvovel.sogs.Activity.NewsFeed;
import com.ixvovel.sogs.Activity.OfficeBearers;
import com.ixvovel.sogs.Activity.PhotoGallery;
import com.ixvovel.sogs.Activity.Profile;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The inflated view is shown in place of the default title, which is turned off just
        // below.
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = this.getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView mTitleTextView = (TextView) v.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText("  SOGS");
        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Each id must be in activity_main; otherwise findViewById returns null and
        // setOnClickListener throws.
        open(R.id.membership, MemberShip.class);
        open(R.id.members, MemberList.class);
        open(R.id.officeBearers, OfficeBearers.class);
        open(R.id.academics, Academics.class);
        open(R.id.newsFeed, NewsFeed.class);
        open(R.id.photoGallery, PhotoGallery.class);
        open(R.id.profile, Profile.class);
    }

    // the button with this id opens that screen
    private void open(int id, final Class<?> screen) {
        // No intent flags are set, so each tap starts a new instance of the screen on top of this
        // one.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
