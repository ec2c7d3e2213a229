/*
 * Lists members from a local database cache that is refreshed from the member service when a
 * network is available, and narrows the list as text is typed into the search box. onCreate
 * attaches the search listener, opens DBHelper, and then either shows the cached members at once
 * when offline or calls fetchMembers. fetchMembers replaces the cached rows with those in the
 * response's "Cargo" array before calling showMembers. Every keystroke passes the whole search
 * text to the current adapter's filter.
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
import com.ixvovel.sogs.Adapter.MembershipAdapter;
import com.ixvovel.sogs.DBHelper.DBHelper;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.Model.MemberModel;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberList extends AppCompatActivity {

    RequestQueue requestQueue;
    StringRequest stringRequest;
    MembershipAdapter membershipAdapter;
    RecyclerView recylerview;
    EditText edtSearch;
    /**
     * Shared by the fetch response handler and showMembers. It is opened in onCreate before either
     * runs.
     */
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recylerview = (RecyclerView) findViewById(R.id.memberList);
        edtSearch = (EditText) findViewById(R.id.search);
        // Attached before any adapter exists, so onTextChanged has to allow for a null adapter.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first adapter exists is not filtered. Each new adapter
                // from showMembers also starts unfiltered, even if the search box already holds
                // text.
                if (membershipAdapter != null) {
                    // Android's Filter works off the UI thread and publishes its result back to
                    // the adapter, so the list may update slightly after the keystroke.
                    membershipAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dbHelper = new DBHelper(this);
        try {
            // An IOException is only logged. openDataBase still runs afterwards.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDataBase();

        // When offline, the members cached by an earlier fetch are shown. Before any fetch there
        // may be none.
        if (!Networkchecker.isNetworkAvailable(MemberList.this)) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
            Log.e("Network", "Not available");
            showMembers();
        } else {
            fetchMembers();
        }

        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = this.getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView mTitleTextView = (TextView) v.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText("  Members");
        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void fetchMembers() {
        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_MEMBERLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", "" + response);
                try {
                    // A missing or non-array "Cargo" throws here, before the delete, so the old
                    // cache is kept.
                    JSONArray array = new JSONObject(response).getJSONArray("Cargo");
                    // the service's rows replace the cached ones
                    dbHelper.deleteMember();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // ID is read as an int and the other eleven fields as strings, in the
                        // constructor's order. A missing key throws and leaves only the rows
                        // inserted so far.
                        dbHelper.insertMember(new MemberModel(object.getInt("ID"), object.getString("FullName"),
                                object.getString("Age"), object.getString("DateOfBirth"), object.getString("Gender"),
                                object.getString("Town"), object.getString("MobileNo"), object.getString("OfficeTelNo"),
                                object.getString("Pincode"), object.getString("EmailID"),
                                object.getString("Qualification"), object.getString("MMCRegNo")));
                    }
                    // Runs only after the loop has finished, so the adapter sees every inserted
                    // row.
                    showMembers();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MemberList.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MemberList.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        });
        // A new queue is made for every fetch.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void showMembers() {
        // Builds a fresh adapter from the full cached list, so any earlier search filter is
        // dropped.
        membershipAdapter = new MembershipAdapter(MemberList.this, dbHelper.getAllMemberList());
        recylerview.setLayoutManager(new LinearLayoutManager(MemberList.this));
        recylerview.setAdapter(membershipAdapter);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. MainActivity is then started, and finishAffinity closes the
        // activities below this one in the task.
        super.onBackPressed();
        Intent a = new Intent(MemberList.this, MainActivity.class);
        startActivity(a);
        finishAffinity();
    }
}
