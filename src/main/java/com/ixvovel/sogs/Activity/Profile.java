/*
 * Shows and edits the signed-in member's profile, which is stored in the "myloginapp" shared
 * preferences. onCreate checks the stored login flag and user id and sends a user who is not
 * logged in to Login. It then fills each field from the stored values. The floating button enables
 * the fields and reveals the submit button. Submit runs validate, checks the network and calls
 * onUpdate. onUpdate posts the edited values, and when the reply's Cargo text contains "Success"
 * it writes the same values back to the preferences and returns to MainActivity. The m* string
 * fields carry the values between validate, onUpdate, getParams and the response callback.
 */
package com.ixvovel.sogs.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvovel.sogs.MainActivity;
import com.github.ivbaranov.mli.MaterialLetterIcon;
import com.ixvovel.sogs.R;
import com.ixvovel.sogs.Util.AppConstants;
import com.ixvovel.sogs.Util.Networkchecker;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class Profile extends AppCompatActivity {


    /**
     * Static, so one generator serves every instance; its only use is picking the icon's
     * background colour.
     */
    private static final Random RANDOM = new Random();
    public MaterialLetterIcon mIcon;
    public SharedPreferences sharedPreferences;
    RelativeLayout relativeLayout;
    private FloatingActionButton mFab;
    private EditText edtName, edtDob, edtDoa, edtAddr, edtTown, edtPinocde, edtQual, edtAge, edtMMCNO, edtGender, edtOfficeTelNo, edtMobileNo, edtPass, edtMailID;
    private TextInputLayout userInput, dobInput, doaInput, addrInput, townInput, pincodeInput, qualInput, ageInput, mmcInput, genderInput, officeInput, mobileInput, passInput, emailInput;
    private Button mSubmit;
    private SharedPreferences.Editor editor;
    private boolean loggedIn;
    /**
     * Trimmed snapshots of the field text. getParams and the success callback both read these
     * fields, so the values sent and the values stored are the same.
     */
    private String mUserName, mDOB, mDoa, mAddress, mGender, mTown, mPass, mMobileNo, mMailId, mName, mMMC, mOfficeTel, mQual, mAge, mPincode;
    /**
     * Read from the "userid" preference with an empty-string default; sent as "id" and written
     * back unchanged after a successful update.
     */
    private String userId;
    private String mStatus;
    /**
     * Colour palette from the colors array resource; one entry is drawn at random for the icon on
     * each onCreate.
     */
    private int[] mMaterialColors;
    private LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        android.support.v7.widget.Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        relativeLayout = (RelativeLayout) findViewById(R.id.linear_account);
        edtName = (EditText) findViewById(R.id.edtUserName);
        edtDob = (EditText) findViewById(R.id.edtDOB);
        edtDoa = (EditText) findViewById(R.id.edtDOA);
        edtPass = (EditText) findViewById(R.id.edtPass);
        edtAddr = (EditText) findViewById(R.id.edtAddr);
        edtMailID = (EditText) findViewById(R.id.edtEmailId);
        edtTown = (EditText) findViewById(R.id.edtTown);
        edtPinocde = (EditText) findViewById(R.id.edtPincode);
        edtOfficeTelNo = (EditText) findViewById(R.id.edtOfficeTelNo);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtQual = (EditText) findViewById(R.id.edtQual);
        edtAge = (EditText) findViewById(R.id.edtAge);
        edtMMCNO = (EditText) findViewById(R.id.edtMMCREG);
        edtGender = (EditText) findViewById(R.id.edtGender);

        mSubmit = (Button) findViewById(R.id.update);

        mLinearLayout = (LinearLayout) findViewById(R.id.mainLayout);

        userInput = (TextInputLayout) findViewById(R.id.userInput);
        ageInput = (TextInputLayout) findViewById(R.id.ageInput);
        emailInput = (TextInputLayout) findViewById(R.id.mailInput);

        dobInput = (TextInputLayout) findViewById(R.id.dobInput);
        doaInput = (TextInputLayout) findViewById(R.id.doaInput);
        addrInput = (TextInputLayout) findViewById(R.id.addrInput);
        townInput = (TextInputLayout) findViewById(R.id.cityInput);
        pincodeInput = (TextInputLayout) findViewById(R.id.pincodeInput);
        qualInput = (TextInputLayout) findViewById(R.id.qualInput);
        officeInput = (TextInputLayout) findViewById(R.id.officeInput);
        mobileInput = (TextInputLayout) findViewById(R.id.mobileInput);
        mmcInput = (TextInputLayout) findViewById(R.id.mmcInput);
        genderInput = (TextInputLayout) findViewById(R.id.genderInput);
        passInput = (TextInputLayout) findViewById(R.id.passInput);

        // Configures the icon to show one initial at letter size 60; the letter itself is set from
        // the stored username further down.
        mIcon = (MaterialLetterIcon) findViewById(R.id.icon);
        mIcon.setInitials(true);
        mIcon.setInitialsNumber(1);
        mIcon.setLetterSize(60);
        mMaterialColors = getResources().getIntArray(R.array.colors);


        mFab = (FloatingActionButton) findViewById(R.id.editFab);
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        loggedIn = sharedPreferences.getBoolean("IsLoggedIn", false);
        userId = sharedPreferences.getString("userid", "");
        // A stored true login flag and a user id are both required; otherwise a toast is shown,
        // Login is opened and this activity finishes.
        if (loggedIn && userId != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            mFab.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "To access this page please login", Toast.LENGTH_LONG).show();
            Intent i = new Intent(Profile.this, Login.class);
            startActivity(i);
            finish();
        }
        // These preference keys match the ones onUpdate writes, so a saved update appears on the
        // next visit. A missing key shows as an empty field. The password field is not filled from
        // preferences.
        edtName.setText(sharedPreferences.getString("username", ""));
        edtMobileNo.setText(sharedPreferences.getString("MobileNo", ""));
        edtAge.setText(sharedPreferences.getString("Age", ""));
        edtGender.setText(sharedPreferences.getString("Gender", ""));
        edtDob.setText(sharedPreferences.getString("DateofBirth", ""));
        edtDoa.setText(sharedPreferences.getString("DOA", ""));
        edtAddr.setText(sharedPreferences.getString("CurrentAddress", ""));
        edtTown.setText(sharedPreferences.getString("Town", ""));
        edtPinocde.setText(sharedPreferences.getString("Pincode", ""));
        edtOfficeTelNo.setText(sharedPreferences.getString("OfficeTelNo", ""));
        edtMailID.setText(sharedPreferences.getString("EmailID", ""));
        edtQual.setText(sharedPreferences.getString("Qualification", ""));
        edtMMCNO.setText(sharedPreferences.getString("MMCRegNo", ""));

        // nextInt(length) yields an index from 0 to length-1; with 10 colours, for example, it
        // picks 0..9. An empty colour array would make nextInt throw.
        mIcon.setShapeColor(mMaterialColors[RANDOM.nextInt(mMaterialColors.length)]);
        mIcon.setLetter(sharedPreferences.getString("username", ""));

        // Enables every edit text, including the password, and reveals the submit button; until
        // this tap the button is not made visible by this code.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setEnabled(true);
                edtMailID.setEnabled(true);
                edtAge.setEnabled(true);
                edtGender.setEnabled(true);
                edtOfficeTelNo.setEnabled(true);
                edtMobileNo.setEnabled(true);
                edtDob.setEnabled(true);
                edtDoa.setEnabled(true);
                edtAddr.setEnabled(true);
                edtTown.setEnabled(true);
                edtPinocde.setEnabled(true);
                edtQual.setEnabled(true);
                edtMMCNO.setEnabled(true);
                edtPass.setEnabled(true);
                mSubmit.setVisibility(View.VISIBLE);
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first so each empty or bad field shows its error under its
                // TextInputLayout before any network check.
                if (validate() == false) {
                    return;
                }
                if (!Networkchecker.isNetworkAvailable(Profile.this)) {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
                    Log.e("Network", "Not available");
                } else {
                    onUpdate();
                }
            }
        });


        ActionBar ab = getSupportActionBar();
        View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.actionbar_textview);
        textviewTitle.setText("  Profile");
        ab.setCustomView(viewActionBar, params);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads every field into the m* strings and tests the required ones, setting or clearing the
     * error on each TextInputLayout. Every check runs even after an earlier failure, so all errors
     * appear at once; the method returns false if any check failed. All checks except age only
     * require non-empty text after trimming, so "   " fails. The password is read but not checked.
     */
    public boolean validate() {
        boolean valid = true;
        mName = edtName.getText().toString().trim();
        mDOB = edtDob.getText().toString().trim();
        mAddress = edtAddr.getText().toString().trim();
        mGender = edtGender.getText().toString().trim();
        mTown = edtTown.getText().toString().trim();
        mDoa = edtDoa.getText().toString().trim();
        mPincode = edtPinocde.getText().toString().trim();
        mAge = edtAge.getText().toString().trim();
        mMobileNo = edtMobileNo.getText().toString().trim();
        mOfficeTel = edtOfficeTelNo.getText().toString().trim();
        mQual = edtQual.getText().toString().trim();
        mPass = edtPass.getText().toString().trim();
        mUserName = edtName.getText().toString().trim();
        mMailId = edtMailID.getText().toString().trim();
        mMMC = edtMMCNO.getText().toString().trim();
        mPass = edtPass.getText().toString().trim();
        if (mName.isEmpty()) {
            userInput.setErrorEnabled(true);
            userInput.setError("Enter your Name");
            valid = false;
        } else {
            // Clearing with null removes a message left from an earlier failed submit.
            userInput.setError(null);
        }

        if (mDOB.isEmpty()) {
            dobInput.setErrorEnabled(true);
            dobInput.setError("Enter your Date of Birth");
            valid = false;
        } else {
            dobInput.setError(null);
        }
        if (mDoa.isEmpty()) {
            doaInput.setErrorEnabled(true);
            doaInput.setError("Enter your Doa");
            valid = false;
        } else {
            doaInput.setError(null);
        }
        if (mAddress.isEmpty()) {
            addrInput.setErrorEnabled(true);
            addrInput.setError("Enter your address");
            valid = false;
        } else {
            addrInput.setError(null);
        }

        if (mTown.isEmpty()) {
            townInput.setErrorEnabled(true);
            townInput.setError("Enter your city");
            valid = false;
        } else {
            townInput.setError(null);
        }

        if (mGender.isEmpty()) {
            genderInput.setErrorEnabled(true);
            genderInput.setError("Enter your gender");
            valid = false;
        } else {
            genderInput.setError(null);
        }

        if (mQual.isEmpty()) {
            qualInput.setErrorEnabled(true);
            qualInput.setError("Enter your qualification");
            valid = false;
        } else {
            qualInput.setError(null);
        }

        // Age must be one or more ASCII digits after trimming. " 42 " becomes "42" and passes,
        // while "", "4 2" and "-1" fail.
        if (!mAge.matches("[0-9]+")) {
            ageInput.setErrorEnabled(true);
            ageInput.setError("Enter your Age");
            valid = false;
        } else {
            ageInput.setError(null);
        }
        if (mPincode.isEmpty()) {
            pincodeInput.setErrorEnabled(true);
            pincodeInput.setError("Enter your pincode");
            valid = false;
        } else {
            pincodeInput.setError(null);
        }

        if (mMobileNo.isEmpty()) {
            mobileInput.setErrorEnabled(true);
            mobileInput.setError("Enter your mobile no");
            valid = false;
        } else {
            mobileInput.setError(null);
        }

        if (mOfficeTel.isEmpty()) {
            officeInput.setErrorEnabled(true);
            officeInput.setError("Enter your office tel");
            valid = false;
        } else {
            officeInput.setError(null);
        }

        if (mMailId.isEmpty()) {
            emailInput.setErrorEnabled(true);
            emailInput.setError("Enter your mail id");
            valid = false;
        } else {
            emailInput.setError(null);
        }

        if (mMMC.isEmpty()) {
            mmcInput.setErrorEnabled(true);
            mmcInput.setError("Enter your MMC Reg No");
            valid = false;
        } else {
            mmcInput.setError(null);
        }
        return valid;
    }

    /**
     * Re-reads the fields instead of reusing validate's values, then posts them. The editor is
     * opened here but written only in the success branch, so a failed update leaves the stored
     * profile untouched.
     */
    public void onUpdate() {
        // Kept in a field so the anonymous response listener can reach it after this method has
        // returned.
        editor = sharedPreferences.edit();
        mName = edtName.getText().toString().trim();
        mDOB = edtDob.getText().toString().trim();
        mAddress = edtAddr.getText().toString().trim();
        mGender = edtGender.getText().toString().trim();
        mTown = edtTown.getText().toString().trim();
        mDoa = edtDoa.getText().toString().trim();
        mPincode = edtPinocde.getText().toString().trim();
        mAge = edtAge.getText().toString().trim();
        mMobileNo = edtMobileNo.getText().toString().trim();
        mOfficeTel = edtOfficeTelNo.getText().toString().trim();
        mQual = edtQual.getText().toString().trim();
        mPass = edtPass.getText().toString().trim();
        mUserName = edtName.getText().toString().trim();
        mMailId = edtMailID.getText().toString().trim();
        mMMC = edtMMCNO.getText().toString().trim();

        String url = AppConstants.URL_GET_UPDATE;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Profile", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is a substring test on Cargo, so any text containing "Success"
                    // counts. Any other text is shown to the user as is.
                    String cargo = jsonObject.getString("Cargo");
                    if (cargo.contains("Success")) {
                        // Writes the same keys that onCreate reads, so the form shows the new
                        // values the next time it opens.
                        editor.putString("userid", userId);
                        editor.putString("username", mUserName);
                        editor.putString("MobileNo", mMobileNo);
                        editor.putString("Age", mAge);
                        editor.putString("Gender", mGender);
                        editor.putString("DateofBirth", mDOB);
                        editor.putString("DOA", mDoa);
                        editor.putString("CurrentAddress", mAddress);
                        editor.putString("Town", mTown);
                        editor.putString("Pincode", mPincode);
                        editor.putString("OfficeTelNo", mOfficeTel);
                        // Stored as a single space to match the resTelNo value sent in getParams.
                        editor.putString("ResidenceNumber", " ");
                        editor.putString("EmailID", mMailId);
                        editor.putString("Qualification", mQual);
                        editor.putString("MMCRegNo", mMMC);
                        // apply queues the write and returns at once, so the activity can finish
                        // immediately afterwards.
                        editor.apply();
                        Toast.makeText(Profile.this, "Updated successfully", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(Profile.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(Profile.this, cargo, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Profile.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Profile.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // the service writes these values into the member's row with parameters of its own
                HashMap<String, String> params = new HashMap<>();
                params.put("id", userId);
                params.put("fullName", mName);
                params.put("age", mAge);
                params.put("gender", mGender);
                params.put("dateOfBirth", mDOB);
                params.put("doa", mDoa);
                params.put("city", mTown);
                params.put("pincode", mPincode);
                params.put("officeNo", mOfficeTel);
                // Always sent as a single space; no field on this screen supplies it.
                params.put("resTelNo", " ");
                params.put("mobileNo", mMobileNo);
                params.put("qulification", mQual);
                params.put("eMailID", mMailId);
                params.put("address", mAddress);
                params.put("mmcRegNo", mMMC);
                Log.e("Param", "------" + params);
                return params;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens MainActivity explicitly and then finishes, whichever screen opened the
        // profile.
        startActivity(new Intent(Profile.this, MainActivity.class));
        finish();
    }
}
