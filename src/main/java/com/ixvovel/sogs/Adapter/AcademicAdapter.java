/*
 * Binds event rows (speaker, name, description, start date and fee) into a RecyclerView and lets
 * the user register interest in an event. Each bind reads the login state, the user id and a
 * per-event "isInterested" plus id flag from the "myloginapp" preferences. A flagged row shows the
 * payment button and greys out the interested button. Tapping interested posts to the server right
 * away when logged in with a user id; otherwise it asks whether to register and opens Registration
 * with the event's id, fee and start date. A reply containing "Success" sets the flag, rebinds
 * every row and opens PaymentDetails.
 */
package com.ixvovel.sogs.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.Activity.PaymentDetails;
import com.ixvovel.sogs.Activity.Registration;
import com.ixvovel.sogs.Model.AcademicModel;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcademicAdapter extends RecyclerView.Adapter<AcademicAdapter.ViewHolder> {

    private List<AcademicModel> mData;
    private LayoutInflater mInflater;
    /**
     * Replaced on every bind. A click configures whichever builder was assigned last before
     * creating the dialog.
     */
    AlertDialog.Builder builder;
    RequestQueue requestQueue;
    StringRequest stringRequest;
    private Context mContext;
    public SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * loggedIn and userId are refreshed from preferences on every bind, so a click handler sees
     * the values from the latest bind of any row, not only its own.
     */
    private boolean loggedIn = false;
    private String userId;

    // data is passed into the constructor
    public AcademicAdapter(Context context, List<AcademicModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.academicitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AcademicModel academicModel = mData.get(position);
        Log.e("Academic","" + academicModel.getAcademicName());
        sharedPreferences = mContext.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        loggedIn = sharedPreferences.getBoolean("IsLoggedIn", false);
        // A missing "userid" gives the empty string, not null.
        userId = sharedPreferences.getString("userid", "");
        holder.txtSpeakerName.setText("Speaker Name- " + academicModel.getSpeakerName());
        holder.txtAcademicName.setText("Academic Name- " + academicModel.getAcademicName());
        holder.txtAcademicDescription.setText("Description- " + academicModel.getAcademicDescription());
        holder.txtAcademicStartDate.setText("Start Date- " + academicModel.getStartDate());
        holder.txtAcdemicFees.setText("Fees- " + academicModel.getFees());
        // each event keeps its own flag
        boolean isinterested = sharedPreferences.getBoolean("isInterested" + academicModel.getId(), false);

        builder = new AlertDialog.Builder(mContext);
        // Both branches set visibility, enabled state and colour because holders are recycled.
        // Without the else branch, a holder reused from a flagged row would stay greyed out for an
        // unflagged event.
        if (isinterested == true) {
            holder.btnPayment.setVisibility(View.VISIBLE);
            holder.btnInterested.setEnabled(false);
            holder.btnInterested.setTextColor(Color.parseColor("#A9A9A9"));
        } else {
            holder.btnPayment.setVisibility(View.GONE);
            holder.btnInterested.setEnabled(true);
            // Restores the colours captured when the holder was created, before any grey was
            // applied.
            holder.btnInterested.setTextColor(holder.interestedColors);
        }

        holder.btnInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user skips registration, and the request goes out with the stored
                // user id.
                if (loggedIn == true && userId != null) {
                    onAddIntrested(userId, academicModel.getId(), academicModel.getFees(), academicModel.getStartDate());

                } else {
                    builder.setTitle("Registration").setMessage("You are not register with us?\n Do you want to register?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(mContext, Registration.class);
                                    Bundle bundle = new Bundle();
                                    // The id is sent as a string because Registration reads it
                                    // with getString.
                                    bundle.putString("academicId", String.valueOf(academicModel.getId()));
                                    bundle.putString("academicFees", academicModel.getFees());
                                    bundle.putString("academicStart", academicModel.getStartDate());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = builder.create();

                    // show alert dialog
                    alertDialog.setTitle("Registration");
                    alertDialog.show();
                }
            }
        });

        holder.btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PaymentDetails.class));
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Posts the member id, event id, fee and date. The parameters are final so the anonymous
     * getParams override can capture them.
     */
    public void onAddIntrested(final String userId, final int academicId, final String fees, final String intrestedDate) {

        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_ADDINTRESTED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("Cargo");
                    // Any message containing the substring "Success" counts as accepted.
                    if (msg.contains("Success")) {
                        // the rows bind again and show this event as taken
                        editor.putBoolean("isInterested" + academicId, true);
                        // commit writes synchronously, so the rebinds triggered by
                        // notifyDataSetChanged already read the flag as true.
                        editor.commit();
                        notifyDataSetChanged();
                        mContext.startActivity(new Intent(mContext, PaymentDetails.class));
                    } else {
                        // On any other message no flag is written, so the row's interested button
                        // stays enabled.
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("memberID", userId);
                params.put("academicID", String.valueOf(academicId));
                params.put("fee",fees);
                params.put("intrestedDate", intrestedDate);

                return params;
            }
        };
        // A new request queue is created on every call.
        requestQueue = Volley.newRequestQueue(mContext);

        requestQueue.add(stringRequest);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSpeakerName;
        TextView txtAcademicName;
        TextView txtAcademicDescription;
        TextView txtAcademicStartDate;
        TextView txtAcdemicFees;
        Button btnInterested;
        Button btnPayment;
        ColorStateList interestedColors;

        ViewHolder(View itemView) {
            super(itemView);
            txtSpeakerName = itemView.findViewById(R.id.spearkerName);
            txtAcademicName = itemView.findViewById(R.id.eventName);
            txtAcademicDescription = itemView.findViewById(R.id.eventDescription);
            txtAcademicStartDate = itemView.findViewById(R.id.eventDate);
            txtAcdemicFees = itemView.findViewById(R.id.eventFees);
            btnInterested = itemView.findViewById(R.id.btnSubmit);
            btnPayment = itemView.findViewById(R.id.btnView);
            // Captured from the freshly inflated layout, before onBindViewHolder may grey the
            // button out, so it holds the normal colours.
            interestedColors = btnInterested.getTextColors();
        }
    }
}
