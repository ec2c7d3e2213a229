/*
 * Shows the academic events list from a local database cache that is refreshed from a web service
 * whenever a network is available. onCreate opens the DBHelper database, then either calls
 * showAcademics at once when offline or calls fetchAcademics. The fetch response handler empties
 * the cached academic rows, inserts one row per element of the "Cargo" array and only then calls
 * showAcademics. showAcademics always reads back from dbHelper, so service data reaches the screen
 * only through the cache. Pressing back starts MainActivity and closes the task's activities
 * beneath it.
 */
package com.ixvovel.sogs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.Adapter.AcademicAdapter;
import com.ixvovel.sogs.DBHelper.DBHelper;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.Model.AcademicModel;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Academics extends AppCompatActivity {

    /**
     * A new queue is made on each fetch and kept here only until the next one.
     */
    RequestQueue requestQueue;
    StringRequest stringRequest;
    AcademicAdapter academicAdapter;
    RecyclerView recylerview;
    /**
     * Shared by the fetch response handler and showAcademics. It is opened in onCreate before
     * either of them can run.
     */
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academics);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recylerview = (RecyclerView) findViewById(R.id.academicList);
        dbHelper = new DBHelper(this);
        // An IOException is only logged. openDataBase is still called afterwards, so a failed copy
        // shows up there rather than here.
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDataBase();

        // When offline the list shows whatever an earlier fetch cached. Before any fetch has
        // succeeded, that may be no rows.
        if (!Networkchecker.isNetworkAvailable(Academics.this)) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
            Log.e("Network", "Not available");
            showAcademics();
        } else {
            // When online the RecyclerView has no adapter until the response arrives. On an error
            // response it stays empty and only a toast appears.
            fetchAcademics();
        }

        // getSupportActionBar returns the toolbar set just above. The inflated title view replaces
        // the default title text.
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = this.getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView mTitleTextView = (TextView) v.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText("  Academics");
        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void fetchAcademics() {
        // No getParams override, so the POST carries no form fields.
        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_ACADEMICLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", "" + response);
                try {
                    // getJSONArray throws when "Cargo" is missing or is not an array. The catch is
                    // then reached before the delete below, so the existing cache survives.
                    JSONArray array = new JSONObject(response).getJSONArray("Cargo");
                    // the service's rows replace the cached ones
                    dbHelper.deleteAcademic();
                    // Each getInt or getString throws on a missing key. Rows inserted before that
                    // point stay, because the old rows were already deleted.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        dbHelper.insertAcademic(new AcademicModel(object.getInt("ID"),
                                object.getString("AcademicName"), object.getString("AcademicDescription"),
                                object.getString("SpeakerName"), object.getString("StartDate"),
                                object.getString("Fees"), object.getInt("IsActive")));
                    }
                    // Runs after every insert, so the adapter sees the complete new set.
                    showAcademics();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Academics.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Academics.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void showAcademics() {
        // Builds a fresh adapter over the whole cached list and replaces any earlier one. A second
        // fetch therefore shows the new rows, not an extra copy.
        academicAdapter = new AcademicAdapter(Academics.this, dbHelper.getAllAcademicList());
        recylerview.setLayoutManager(new LinearLayoutManager(Academics.this));
        recylerview.setAdapter(academicAdapter);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. MainActivity is then started, and finishAffinity also
        // closes the activities below this one in the task.
        super.onBackPressed();
        Intent a = new Intent(Academics.this, MainActivity.class);
        startActivity(a);
        finishAffinity();
    }
}
