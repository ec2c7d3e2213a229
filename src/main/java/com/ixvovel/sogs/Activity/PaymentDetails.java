/*
 * Shows the payment details layout under a custom action bar title with an up arrow, and sends
 * back presses to Academics.
 */
package com.ixvovel.sogs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvovel.sogs.R;

public class PaymentDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );

        // Swaps the default title for the inflated custom title view and hides the built-in title,
        // so only the custom text shows.
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = this
                .getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(

                ActionBar.LayoutParams.WRAP_CONTENT,

                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView mTitleTextView = (TextView) v

                .findViewById(R.id.actionbar_textview);

        mTitleTextView.setText("  Payment Details");

        actionBar.setCustomView(v, layout);

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * After the default back handling, starts Academics and calls finishAffinity, which closes
     * this activity and those beneath it in the task, so back leads to a fresh Academics screen
     * rather than the previous one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(PaymentDetails.this, Academics.class);
        startActivity(a);
        finishAffinity();
    }
}
