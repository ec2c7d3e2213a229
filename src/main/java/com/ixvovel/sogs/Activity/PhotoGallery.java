/*
 * Shows a vertical, scrollable list of photos fetched from a remote service. onCreate sets up the
 * toolbar and a custom action-bar title, and calls onGetPhoto only when a network is available;
 * otherwise it shows a toast and the list stays empty. onGetPhoto posts a request through Volley
 * and parses the JSON reply into PhotoGalleryModel items appended to mPhotoGalleryModelList. Only
 * after parsing finishes does it attach a new PhotoAdapter and a vertical layout manager to the
 * RecyclerView. Pressing back opens MainActivity and closes this screen.
 */
package com.ixvovel.sogs.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.Adapter.PhotoAdapter;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.Model.PhotoGalleryModel;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoGallery extends AppCompatActivity {

    private RecyclerView mPhotoRecyclerView;
    private PhotoAdapter mPhotoAdapter;
    /**
     * Created in onCreate before any request is sent, so the response callback always has a list
     * to append to.
     */
    private List<PhotoGalleryModel> mPhotoGalleryModelList;
    /**
     * Holds only the most recently parsed item; each pass of the parse loop overwrites it.
     */
    private PhotoGalleryModel mPhotoGalleryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        android.support.v7.widget.Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        mPhotoGalleryModelList = new ArrayList<>();

        mPhotoRecyclerView = (RecyclerView) findViewById(R.id.photo_recycler_view);

        // With no network, no request is made and the RecyclerView never gets an adapter.
        if (!Networkchecker.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
            Log.e("Network", "Not available");
        } else {
            onGetPhoto();
        }

        // Replaces the default title with an inflated custom view placed at the left of the action
        // bar, and turns on the Up arrow.
        ActionBar ab = getSupportActionBar();
        View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.actionbar_textview);
        textviewTitle.setText("  Photo Gallery");
        ab.setCustomView(viewActionBar, params);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onGetPhoto() {
        String url = AppConstants.URL_GET_PHOTOLIST;
        // Volley runs the request off the main thread and delivers both listeners back on the main
        // thread, so they may touch views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("MemberShip", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be an object whose "Cargo" key holds an array. If it does
                    // not, getJSONArray throws and the catch shows the generic toast with no
                    // adapter attached. An empty array yields an adapter over an empty list.
                    JSONArray jsonArray = jsonObject.getJSONArray("Cargo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject photo = jsonArray.getJSONObject(i);
                        // getString throws if PhotoLink, ID or PhotoName is absent. That stops the
                        // loop, and the items added so far are never shown because the adapter
                        // below is never set.
                        String photolink = photo.getString("PhotoLink");

                        Uri uriLink = Uri.parse(photolink);
                        mPhotoGalleryModel = new PhotoGalleryModel(photo.getString("ID"), photo.getString("PhotoName"), uriLink);

                        mPhotoGalleryModelList.add(mPhotoGalleryModel);

                    }
                    // The adapter and layout manager are set once, after all items are parsed, so
                    // a single notify is never needed.
                    mPhotoAdapter = new PhotoAdapter(PhotoGallery.this, mPhotoGalleryModelList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(PhotoGallery.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mPhotoRecyclerView.setLayoutManager(mLayoutManager);
                    mPhotoRecyclerView.setAdapter(mPhotoAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PhotoGallery.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PhotoGallery.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                return new HashMap<>();
            }
        };
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started explicitly rather than relying on the back stack, and this
        // activity is then finished.
        startActivity(new Intent(PhotoGallery.this, MainActivity.class));
        finish();
    }
}
