/*
 * Lists the office bearers from a local database cache that is refreshed from a web service when a
 * network is available, with a search box that filters the shown rows. onCreate attaches the
 * search listener and opens DBHelper. It then either shows the cache at once when offline or calls
 * fetchOfficeBearers. The fetch handler deletes the cached rows and inserts one row per element of
 * the response's "Cargo" array. Only after that does it call showOfficeBearers, which always
 * builds its adapter from the database. Pressing back starts MainActivity and closes the task's
 * activities beneath this one.
 */
package com.ixvovel.sogs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.Adapter.OfficeBearersAdapter;
import com.ixvovel.sogs.DBHelper.DBHelper;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.Model.OfficeBearersModel;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeBearers extends AppCompatActivity {

    RequestQueue requestQueue;
    StringRequest stringRequest;
    OfficeBearersAdapter officeBearersAdapter;
    RecyclerView recylerview;
    EditText edtSearch;
    /**
     * Opened in onCreate before the fetch handler or showOfficeBearers can use it.
     */
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_bearers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recylerview = (RecyclerView) findViewById(R.id.officeBearerList);
        edtSearch = (EditText) findViewById(R.id.search);
        // Registered before any adapter exists, so onTextChanged checks for null.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first adapter is set is not applied. A newly built adapter
                // is not filtered by text already in the box either.
                if (officeBearersAdapter != null) {
                    // The whole current search text is passed on each change. Android's Filter
                    // then works in the background and publishes the result to the adapter.
                    officeBearersAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dbHelper = new DBHelper(this);
        try {
            // An IOException is only logged, and openDataBase is still called.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDataBase();

        // Offline, the rows from an earlier successful fetch are shown, or none if there was never
        // one.
        if (!Networkchecker.isNetworkAvailable(OfficeBearers.this)) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
            Log.e("Network", "Not available");
            showOfficeBearers();
        } else {
            fetchOfficeBearers();
        }

        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = this.getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView mTitleTextView = (TextView) v.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText("  Office Bearers");
        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void fetchOfficeBearers() {
        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_OFFICEBEARERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", "" + response);
                try {
                    // A missing or non-array "Cargo" throws here, before the delete, leaving the
                    // cache as it was.
                    JSONArray array = new JSONObject(response).getJSONArray("Cargo");
                    // the service's rows replace the cached ones
                    dbHelper.deleteOfficeBearers();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // ID is the only int. The fourteen other fields, isDeleted included, are
                        // read as strings in the constructor's order, and the keys must match the
                        // service's spelling exactly. A missing key throws partway through and
                        // keeps only the rows inserted so far.
                        dbHelper.insertOfficeBearers(new OfficeBearersModel(object.getInt("ID"),
                                object.getString("BodyForTheYear"), object.getString("President"),
                                object.getString("VicePresident"), object.getString("HonSecretary"),
                                object.getString("Treasurer"), object.getString("ClinicalSecretary"),
                                object.getString("RepresentitiveToFogsi"), object.getString("ShirodkarsOrationPresenter"),
                                object.getString("ShirodkarsOration"), object.getString("LegalAdvisor"),
                                object.getString("isDeleted"), object.getString("Trusty"),
                                object.getString("AmogsRepresentive"), object.getString("WebSiteCo")));
                    }
                    // Called after the last insert, so the adapter sees the complete refreshed
                    // set.
                    showOfficeBearers();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OfficeBearers.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OfficeBearers.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        });
        // Each fetch makes its own queue.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void showOfficeBearers() {
        // A fresh adapter over all cached rows replaces the previous one and its filter state.
        officeBearersAdapter = new OfficeBearersAdapter(OfficeBearers.this, dbHelper.getAllOfficeBearers());
        recylerview.setLayoutManager(new LinearLayoutManager(OfficeBearers.this));
        recylerview.setAdapter(officeBearersAdapter);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. MainActivity is started, and finishAffinity closes the
        // activities below this one in the task.
        super.onBackPressed();
        Intent a = new Intent(OfficeBearers.this, MainActivity.class);
        startActivity(a);
        finishAffinity();
    }
}
