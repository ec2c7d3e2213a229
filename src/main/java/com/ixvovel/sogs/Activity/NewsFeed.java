/*
 * Shows a list of news links fetched from the server, only to users marked as logged in. onCreate
 * first checks for a network connection, then reads the login flag and user id stored in the
 * myloginapp preferences, and either calls fetchNews or sends the user to Login. fetchNews posts
 * an empty form to the news endpoint, turns the Cargo array into NewLinks objects in reverse array
 * order, and hands the list to a NewsLinkAdapter on the RecyclerView.
 */
package com.ixvovel.sogs.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.Adapter.NewsLinkAdapter;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.Model.NewLinks;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeed extends AppCompatActivity {

    RequestQueue requestQueue;
    StringRequest stringRequest;
    NewsLinkAdapter newsLinkAdapter;
    /**
     * Filled only by fetchNews and never cleared, so each call appends to the entries already
     * there.
     */
    ArrayList<NewLinks> news_list=new ArrayList<>();
    NewLinks newLinks;
    RecyclerView recylerview;
    public SharedPreferences sharedPreferences;
    private String userId;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recylerview = (RecyclerView) findViewById(R.id.news);
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);

        // Without a connection only a toast is shown: no request is made and the RecyclerView
        // never gets an adapter, so the page stays empty.
        if(!Networkchecker.isNetworkAvailable(NewsFeed.this))
        {

            Toast.makeText(getApplicationContext(),"Please Check Internet Connection!", Toast.LENGTH_LONG).show();
            Log.e("Network","Not available");

        }
        else {
            loggedIn = sharedPreferences.getBoolean("IsLoggedIn", false);
            userId = sharedPreferences.getString("userid", "");
            // The saved IsLoggedIn flag gates the fetch; when it is false the user is sent to
            // Login and this screen is finished. finish does not end onCreate, so the action bar
            // setup below still runs.
            if (loggedIn && userId != null) {
                fetchNews();
            } else {
                Toast.makeText(this, "To access this page please login", Toast.LENGTH_LONG).show();
                Intent i = new Intent(NewsFeed.this, Login.class);
                startActivity(i);
                finish();
            }
        }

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

        mTitleTextView.setText("  News Feed");

        actionBar.setCustomView(v, layout);

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The request is asynchronous, and the list and adapter are set up in the response listener.
     * Each Cargo element must carry ID, NewsName, NewsLink and isDeleted strings. A missing key or
     * a body that is not JSON ends in the error toast, and no list is shown.
     */
    public void fetchNews() {
        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_NEWSFEED, new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                Log.d("response", ""+response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray array = jobj.getJSONArray("Cargo");
                    int count = 0;
                    // Because of the break after the for loop, the while body runs at most once;
                    // with an empty array it is skipped and the adapter gets an empty list. For a
                    // three-element array, indexes 2, 1 and 0 are added in that order, so the last
                    // element returned appears first.
                    while (count < array.length()) {
                        // newest entries first
                        for(int x = array.length()-1; x >= 0; x--)
                        {
                        JSONObject object = array.getJSONObject(x);
                        newLinks = new NewLinks(object.getString("ID"),
                                object.getString("NewsName"),
                                object.getString("NewsLink"),object.getString("isDeleted"));

                        news_list.add(newLinks);
                    }
                        break;
                    }
                    newsLinkAdapter = new NewsLinkAdapter(NewsFeed.this, news_list);
                    recylerview.setLayoutManager(new LinearLayoutManager(NewsFeed.this));
                    recylerview.setAdapter(newsLinkAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NewsFeed.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Toast.makeText(NewsFeed.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            // The POST carries no form parameters.
            @Override protected Map<String, String> getParams() throws AuthFailureError    {
                return new HashMap<>();
            }
        };
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * After the default back handling, starts MainActivity and calls finishAffinity, which clears
     * this activity and those beneath it in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(NewsFeed.this, MainActivity.class);
        startActivity(a);
        finishAffinity();
    }
}
