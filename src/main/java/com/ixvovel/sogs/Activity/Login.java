/*
 * Signs a member in. The button first validates the two fields, then checks the network, and only
 * then POSTs them to the login service. On success the service returns the member's details as the
 * first element of a "Cargo" array. These are written to the shared preferences named by
 * AppConstants.SHARED_PREF_NAME, together with an IsLoggedIn flag, and the screen moves to
 * MainActivity. When "Cargo" is not a non-empty array, its string value is shown as the service's
 * message. validate fills the username and password fields that getParams sends, so validate must
 * run before onLogin.
 */
package com.ixvovel.sogs.Activity;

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
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    /**
     * Set by validate and read by getParams when Volley builds the request body.
     */
    String username, password;
    EditText edtUserName;
    EditText edtPassword;
    /**
     * Opened in onCreate and written only after a successful login response.
     */
    SharedPreferences sharedPreferences;
    TextInputLayout usernameInput;
    TextInputLayout passInput;
    Button loginButton;

    RequestQueue requestQueue;
    StringRequest stringRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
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
        textview.setText("  " + "Login");
        actionBar.setCustomView(view, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        edtUserName = (EditText) findViewById(R.id.edtLoginUserName);
        edtPassword = (EditText) findViewById(R.id.edtLoginPass);

        usernameInput = (TextInputLayout) findViewById(R.id.usernameInput);
        passInput = (TextInputLayout) findViewById(R.id.passInput);

        loginButton = (Button) findViewById(R.id.btn_login);

        sharedPreferences = getSharedPreferences(AppConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing else happens while a field is empty. There is no network check and no
                // request.
                if (!validate()) {
                    return;
                }
                // When offline no request is sent. The user sees a toast, and the failure is
                // logged.
                if (!Networkchecker.isNetworkAvailable(Login.this)) {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
                    Log.e("Network", "Not available");
                } else {
                    onLogin();
                }
            }
        });
    }

    /**
     * Trims both inputs, so a field holding only spaces counts as empty. Both checks always run,
     * so both errors can show at once. setError(null) clears an earlier error once a field is
     * filled. Example: username "  " and password "x" show the username error, clear the password
     * error and return false.
     */
    public boolean validate() {
        boolean valid = true;
        username = edtUserName.getText().toString().trim();
        password = edtPassword.getText().toString().trim();

        if (username.isEmpty()) {
            usernameInput.setErrorEnabled(true);
            usernameInput.setError("Enter your user name");
            valid = false;
        } else {
            usernameInput.setError(null);
        }

        if (password.isEmpty()) {
            passInput.setErrorEnabled(true);
            passInput.setError("Enter your password");
            valid = false;
        } else {
            passInput.setError(null);
        }

        return valid;
    }

    public void onLogin() {
        stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_GET_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optJSONArray returns null instead of throwing when "Cargo" is missing or
                    // holds a non-array value such as a message string.
                    JSONArray array = jsonObject.optJSONArray("Cargo");
                    if (array == null || array.length() == 0) {
                        // If "Cargo" is missing, getString throws and the catch shows the generic
                        // error toast instead.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("Cargo"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // the member's row holds the details that Profile shows
                    JSONObject member = array.getJSONObject(0);
                    // Any missing key throws before apply runs. A failed parse therefore leaves
                    // the stored preferences unchanged.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("IsLoggedIn", true);
                    editor.putString("userid", member.getString("ID"));
                    editor.putString("username", member.getString("FullName"));
                    editor.putString("MobileNo", member.getString("MobileNo"));
                    editor.putString("Age", member.getString("Age"));
                    editor.putString("Gender", member.getString("Gender"));
                    // Stored keys do not all match the service keys. DateOfBirth is saved as
                    // "DateofBirth" and corrAddress as "CurrentAddress", and readers must use the
                    // stored names.
                    editor.putString("DateofBirth", member.getString("DateOfBirth"));
                    editor.putString("DOA", member.getString("DOA"));
                    editor.putString("CurrentAddress", member.getString("corrAddress"));
                    editor.putString("Town", member.getString("Town"));
                    editor.putString("Pincode", member.getString("Pincode"));
                    editor.putString("OfficeTelNo", member.getString("OfficeTelNo"));
                    editor.putString("EmailID", member.getString("EmailID"));
                    editor.putString("Qualification", member.getString("Qualification"));
                    editor.putString("MMCRegNo", member.getString("MMCRegNo"));
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                    Intent intent = new Intent(Login.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing here means back from MainActivity does not return to this form.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Login.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Login.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userName", username);
                params.put("userPassword", password);
                return params;
            }
        };
        // Each tap that passes validation creates a new queue and sends another request.
        requestQueue = Volley.newRequestQueue(Login.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainActivity is started in its place.
        super.onBackPressed();
        Intent intent = new Intent(Login.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
