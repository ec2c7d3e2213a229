/*
 * Collects a name and mobile number for one event, posts them to the server with the event id, fee
 * and start date taken from the launching intent, and on an accepted reply marks that event as
 * interested before opening the payment screen. onCreate reads the three event values from the
 * intent extras. The register button then runs validate, a network check and a spinner dialog, in
 * that order, and then calls onRegistration, which builds and queues a Volley POST. The response
 * listener closes the dialog and reads the "Cargo" message. It moves on only when the message
 * contains one of two fixed thank-you phrases, writing the same "isInterested" plus event id flag
 * that AcademicAdapter reads to grey out its interested button.
 */
package com.ixvovel.sogs.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {

    /**
     * username and mblNum are refilled from the text fields by both validate and onRegistration.
     * The three academic values come from the intent extras and are posted unchanged in getParams.
     */
    String username,mblNum,academicId,academicFees,academicStart;
    EditText edtUserName;
    EditText edtMblNum;
    /**
     * Opened on the "myloginapp" store, the same preferences file AcademicAdapter reads, so a flag
     * written here shows up in the event list.
     */
    public static SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextInputLayout nameInput;
    private ProgressDialog progress;
    TextInputLayout mobileInput;
    Button regButton;
    TextView signin;

    RequestQueue requestQueue;
    StringRequest stringRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        //Setting Toolbar Name
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView textview = (TextView) view.findViewById(R.id.actionbar_textview);
        textview.setText("  " + "Registration");
        actionBar.setCustomView(view, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding academicId, academicFees and academicStart, as AcademicAdapter's
        // registration dialog does. A missing key gives a null value.
        Bundle bundle=getIntent().getExtras();
        academicId=bundle.getString("academicId");
        academicFees=bundle.getString("academicFees");
        academicStart=bundle.getString("academicStart");


        edtUserName=(EditText)findViewById(R.id.edt_UserName);
        edtMblNum=(EditText)findViewById(R.id.edt_mblnum);

        nameInput=(TextInputLayout)findViewById(R.id.regnameInput);
        mobileInput=(TextInputLayout)findViewById(R.id.mblInput);

        regButton=(Button)findViewById(R.id.btn_reg);
        signin=(TextView)findViewById(R.id.signin);

        sharedPreferences=getSharedPreferences("myloginapp",Context.MODE_PRIVATE);
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validate both shows the field errors and copies the trimmed text into the
                // fields, so on failure nothing is sent and the errors stay visible.
                if (!validate()) {
                    return;
                }
                if (!Networkchecker.isNetworkAvailable(Registration.this)) {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
                    Log.e("Network", "Not available");
                } else {
                    // Kept in a field because the Volley listeners in onRegistration cancel it
                    // when the reply or error arrives. A new dialog is created on every click.
                    progress=new ProgressDialog(Registration.this);
                    progress.setMessage("Registration");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.show();
                    onRegistration();
                }

            }
        });


        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Registration.this,MemberShip.class);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, so
                // pressing back from MemberShip does not return to this form.
                finishAffinity();
            }
        });
    }


    /**
     * Checks both fields independently so that both errors can show at once, and returns true only
     * when neither trimmed value is empty. For example, a name of "   " trims to "" and gives
     * false even if the number is filled in.
     */
    public boolean validate() {
        boolean valid = true;
        //get Value from EdittEx
        username = edtUserName.getText().toString().trim();
        mblNum =edtMblNum.getText().toString().trim();

        if (username.isEmpty()) {
            nameInput.setErrorEnabled(true);
            nameInput.setError("Enter your number");
            valid = false;
        } else {
            // Setting the error to null clears a message left by an earlier failed attempt.
            nameInput.setError(null);
        }

        if (mblNum.isEmpty()) {
            mobileInput.setErrorEnabled(true);
            mobileInput.setError("Enter your password");
            valid = false;
        } else {
            mobileInput.setError(null);

        }

        return valid;
    }

    /**
     * getParams is called by Volley when it builds the request body, so it reads username, mblNum
     * and the academic fields as they stand at send time.
     */
    public void onRegistration() {
        //get Value from EdittEx
        username = edtUserName.getText().toString().trim();
        mblNum =edtMblNum.getText().toString().trim();


        // The editor is taken before the request is queued so the response listener can write the
        // interest flag with it.
        editor=sharedPreferences.edit();


        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_AddGuest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", "" + response);
                try {

                    // The dialog is closed first so it goes away whatever the reply contains.
                    progress.cancel();
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "Cargo" is missing, which falls to the
                    // catch block and its generic toast.
                    String msg = jsonObject.getString("Cargo");

                    // "Already registered" and "newly registered" are handled the same way: both
                    // count as interest in this event and lead to payment.
                    if (msg.contains("Thank You! Your Already Registered For This Event")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        // The key joins the prefix and the id, so academicId "12" becomes
                        // "isInterested12", the key AcademicAdapter checks when binding that row.
                        editor.putBoolean("isInterested" + academicId,true);
                        editor.commit();
                        editor.apply();
                        Intent intent=new Intent(Registration.this,PaymentDetails.class);
                       startActivity(intent);
                       finish();
                    }
                    else if (msg.contains("Thank You! Your Successfull Registered")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        editor.putBoolean("isInterested" + academicId,true);
                        editor.commit();
                        editor.apply();
                        Intent intent=new Intent(Registration.this,PaymentDetails.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    progress.cancel();
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: the spinner is closed and no flag is
                // written.
                progress.cancel();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("memberName", username);
                params.put("mobileNumber", mblNum);
                params.put("academicID", academicId);
                params.put("fee",academicFees);
                params.put("intrestedDate",academicStart);
                Log.e("response",""+params);
                return params;
            }
        };
        // A new request queue is created on every registration attempt.
        requestQueue = Volley.newRequestQueue(Registration.this);

        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Back opens Academics explicitly and finishes this screen, instead of returning to
        // whatever was below it.
        super.onBackPressed();
        Intent intent=new Intent(Registration.this,Academics.class);
        startActivity(intent);
        finish();

    }
}
