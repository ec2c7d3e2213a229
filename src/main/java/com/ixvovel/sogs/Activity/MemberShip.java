/*
 * Collects a membership sign-up form, checks it, posts it to the registration endpoint with Volley
 * and, for the Online payment mode, hands off to a UPI app. The spinner callback stores the chosen
 * mode in mSelectedMode and shows or hides the bank and transaction fields. The submit button runs
 * validate, then a network check, then onRegistration. validate and onRegistration copy the form
 * into the m-prefixed fields, which getParams reads later when Volley builds the request body. A
 * successful server reply either returns to MainActivity or, for Online, opens a confirmation
 * dialog whose Yes starts the UPI intent, and onActivityResult reads the outcome.
 */
package com.ixvovel.sogs.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MemberShip extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edtName, edtDob, edtMemberPass, edtAddr, edtMailID, edtTown, edtPinocde, edtOfficeTelNo, edtMobileNo, edtQual, edtYop, edtStatus,edtMMCNO,edtMemberUserName,edtTransactonId,edtBank;
    /**
     * Form values shared by validate, onRegistration and getParams. mBankName and
     * mTransactionDetails start as "NA", but validate overwrites them from the bank and
     * transaction fields before the submit button can send anything. With Online selected they
     * therefore carry whatever text those hidden fields hold.
     */
    private String mName, mGender, mAddress, mTown, mPincode, mMobileNo, mOfficeTel, mQual, mYOP, mStatus, mPass, mUserName, mMailId,mMMC,mBankName = "NA",mTransactionDetails = "NA";
    private Button mSubmit;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    /**
     * Wrappers that show the error text for each field; validate enables and sets an error on each
     * empty field and clears it with null once the field has text.
     */
    private TextInputLayout userInput,emailInput,addrInput,townInput,pincodeInput,qualInput,officeInput,mobileInput,mmcInput,usernameInput,passInput,transInput,bankInput,ageInput;
    /**
     * Created once in onCreate and reused; each successful Online registration sets its title,
     * message and buttons again before a new dialog is built from it.
     */
    AlertDialog.Builder builder;
    /**
     * Label of the spinner row last chosen, set by onItemSelected. validate, the response handler
     * and getParams all branch on or send this text, so the spinner labels also serve as the
     * payment mode values posted to the server.
     */
    String mSelectedMode;

    String payeeAddress = "5550100000@upi";
    String payeeName = "SOGS";
    String transactionNote = "Member Ship";
    String amount = "1000";
    String currencyUnit = "INR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );

        ActionBar actionBar = getSupportActionBar();
        // Replaces the default action bar title with an inflated custom view, left-aligned and
        // full height, whose TextView carries the screen title; turning off the built-in title
        // keeps it from showing beside the custom one.
        LayoutInflater inflator = this
                .getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_titletext_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(

                ActionBar.LayoutParams.WRAP_CONTENT,

                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        TextView mTitleTextView = (TextView) v

                .findViewById(R.id.actionbar_textview);

        mTitleTextView.setText("  Add Member");

        actionBar.setCustomView(v, layout);

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);

        builder = new AlertDialog.Builder(this);


        edtName = (EditText) findViewById(R.id.edtMemName);
        edtDob = (EditText) findViewById(R.id.edtMemDOB);
        edtMemberPass = (EditText) findViewById(R.id.edtMemAge);
        edtAddr = (EditText) findViewById(R.id.edtMemAddr);
        edtMailID = (EditText) findViewById(R.id.edtMemEmailId);
        edtTown = (EditText) findViewById(R.id.edtMemTown);
        edtPinocde = (EditText) findViewById(R.id.edtMemPincode);
        edtOfficeTelNo = (EditText) findViewById(R.id.edtMemOfficeTelNo);
        edtMobileNo = (EditText) findViewById(R.id.edtMemMobileNo);
        edtQual = (EditText) findViewById(R.id.edtMemQual);
        edtYop = (EditText) findViewById(R.id.edtMemYOP);
        edtMemberPass = (EditText) findViewById(R.id.edtPass);
        edtMMCNO = (EditText) findViewById(R.id.edtMemMMC);
        edtMemberUserName = (EditText) findViewById(R.id.edtMemUserName);
        edtBank = (EditText) findViewById(R.id.edtBankOnline);
        edtTransactonId = (EditText) findViewById(R.id.edtTransaction);




        mSubmit = (Button) findViewById(R.id.submit);

        radioSexGroup = (RadioGroup) findViewById(R.id.radioGroup);

       userInput = (TextInputLayout)findViewById(R.id.nameInput);
       emailInput = (TextInputLayout)findViewById(R.id.emailInput);
       addrInput = (TextInputLayout)findViewById(R.id.addrInput);
       townInput = (TextInputLayout)findViewById(R.id.cityInput);
       pincodeInput = (TextInputLayout)findViewById(R.id.pincodeInput);
       qualInput = (TextInputLayout)findViewById(R.id.qualInput);
       officeInput = (TextInputLayout)findViewById(R.id.officeTelInput);
       mobileInput = (TextInputLayout)findViewById(R.id.mobileInput);
       mmcInput = (TextInputLayout)findViewById(R.id.mmcInput);
       usernameInput = (TextInputLayout)findViewById(R.id.usernameInput);
       passInput = (TextInputLayout)findViewById(R.id.passInput);
       transInput = (TextInputLayout)findViewById(R.id.trasctionInput);
       bankInput = (TextInputLayout)findViewById(R.id.bankInput);




        // Submit runs validate first, so every empty field shows its error in one pass. Only a
        // fully valid form reaches the network check, and onRegistration is called only when a
        // connection exists; otherwise a toast is shown and nothing is sent.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!validate()) {
                    return;
                }
                if (!Networkchecker.isNetworkAvailable(MemberShip.this)) {

                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
                    Log.e("Network", "Not available");

                } else {
                    onRegistration();

                }

            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Spinner
        Spinner spinner = (Spinner) findViewById(R.id.paymentSpinner);
        // The activity itself is the selection listener, so onItemSelected keeps mSelectedMode and
        // the visibility of the bank and transaction fields in step with the spinner.
        spinner.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // Row 0 is a placeholder that matches none of the mode checks, so leaving it selected
        // makes validate reject the form with a "Select a payment mode" toast.
        categories.add("Select Payment mode");
        categories.add("Online");
        categories.add("RTGS");
        categories.add("DD");
        categories.add("NEFT");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Attach data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Matches the label with contains rather than equals. Online hides the bank and
        // transaction fields, while RTGS, DD and NEFT show them. Choosing the placeholder hits no
        // branch, so the fields keep the visibility they last had.
        mSelectedMode = parent.getItemAtPosition(position).toString();
        if (mSelectedMode.contains("Online")){
            edtBank.setVisibility(View.GONE);
            edtTransactonId.setVisibility(View.GONE);
        }
        if (mSelectedMode.contains("RTGS")){

            edtBank.setVisibility(View.VISIBLE);
            edtTransactonId.setVisibility(View.VISIBLE);
        }
        if (mSelectedMode.contains("DD")){
            edtBank.setVisibility(View.VISIBLE);
            edtTransactonId.setVisibility(View.VISIBLE);
        }
        if (mSelectedMode.contains("NEFT")){
            edtBank.setVisibility(View.VISIBLE);
            edtTransactonId.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Reads the text fields into the shared m-prefixed fields and checks each required one after
     * trimming, so a value of only spaces counts as empty. Checking does not stop at the first
     * failure: all errors are set or cleared in one call, and the combined result is returned.
     */
    public boolean validate() {
        mName = edtName.getText().toString().trim();
        mAddress = edtAddr.getText().toString().trim();
        mTown = edtTown.getText().toString().trim();
        mPincode = edtPinocde.getText().toString().trim();
        mOfficeTel = edtOfficeTelNo.getText().toString().trim();
        mMobileNo = edtMobileNo.getText().toString().trim();
        mMailId = edtMailID.getText().toString().trim();
        mMMC = edtMMCNO.getText().toString().trim();
        mUserName = edtMemberUserName.getText().toString().trim();
        mQual = edtQual.getText().toString().trim();
        mPass = edtMemberPass.getText().toString().trim();
        mBankName = edtBank.getText().toString().trim();
        mTransactionDetails = edtTransactonId.getText().toString().trim();

        boolean valid = true;

        if (mName.isEmpty()) {

            userInput.setErrorEnabled(true);
            userInput.setError("Enter your name");
            valid = false;
        } else {
            userInput.setError(null);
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

        if (mPincode.isEmpty()) {

            pincodeInput.setErrorEnabled(true);
            pincodeInput.setError("Enter your pincode");
            valid = false;
        } else {
            pincodeInput.setError(null);
        }

        if (mOfficeTel.isEmpty()) {

            officeInput.setErrorEnabled(true);
            officeInput.setError("Enter your office no");
            valid = false;
        } else {
            officeInput.setError(null);
        }

        if (mMobileNo.isEmpty()) {

            mobileInput.setErrorEnabled(true);
            mobileInput.setError("Enter your mobile no");
            valid = false;
        } else {
            mobileInput.setError(null);
        }

        if (mMailId.isEmpty()) {

            emailInput.setErrorEnabled(true);
            emailInput.setError("Enter your email Id");
            valid = false;
        } else {
            emailInput.setError(null);
        }

        if (mQual.isEmpty()) {

            qualInput.setErrorEnabled(true);
            qualInput.setError("Enter your qualification");
            valid = false;
        } else {
            qualInput.setError(null);
        }

        if (mMMC.isEmpty()) {

            mmcInput.setErrorEnabled(true);
            mmcInput.setError("Enter your MMC Reg No.");
            valid = false;
        } else {
            mmcInput.setError(null);
        }

        if (mUserName.isEmpty()) {

            usernameInput.setErrorEnabled(true);
            usernameInput.setError("Enter your user name");
            valid = false;
        } else {
            usernameInput.setError(null);
        }



        if (mPass.isEmpty()) {

            passInput.setErrorEnabled(true);
            passInput.setError("Enter your password");
            valid = false;
        } else {
            passInput.setError(null);
        }

        // Bank name and transaction id are required only for RTGS, DD and NEFT; for Online their
        // errors are cleared. For example, NEFT with a bank name but no transaction id sets only
        // the transaction error and returns false.
        if (mSelectedMode.contains("Online")) {
            bankInput.setError(null);
            transInput.setError(null);
        } else if (mSelectedMode.contains("RTGS")) {
            if (mBankName.isEmpty()) {

                bankInput.setErrorEnabled(true);
                bankInput.setError("Enter your bank name");
                valid = false;
            } else {
                bankInput.setError(null);
            }

            if (mTransactionDetails.isEmpty()) {

                transInput.setErrorEnabled(true);
                transInput.setError("Enter your transaction Id");
                valid = false;
            } else {
                transInput.setError(null);
            }

        } else if (mSelectedMode.contains("DD")) {
            if (mBankName.isEmpty()) {

                bankInput.setErrorEnabled(true);
                bankInput.setError("Enter your bank name");
                valid = false;
            } else {
                bankInput.setError(null);
            }

            if (mTransactionDetails.isEmpty()) {

                transInput.setErrorEnabled(true);
                transInput.setError("Enter your transaction Id");
                valid = false;
            } else {
                transInput.setError(null);
            }

        }else if (mSelectedMode.contains("NEFT")) {
            if (mBankName.isEmpty()) {

                bankInput.setErrorEnabled(true);
                bankInput.setError("Enter your bank name");
                valid = false;
            } else {
                bankInput.setError(null);
            }

            if (mTransactionDetails.isEmpty()) {

                transInput.setErrorEnabled(true);
                transInput.setError("Enter your transaction Id");
                valid = false;
            } else {
                transInput.setError(null);
            }

        } else {
            Toast.makeText(this, "Select a payment mode", Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Builds and queues the registration POST. It re-reads the text fields and takes the gender
     * from the checked radio button, while bank name and transaction details keep the values
     * validate stored. The request runs asynchronously, so this method returns before any reply,
     * and the listeners below handle the outcome.
     */
    public void onRegistration() {

        // Looks up the checked radio button by its id so that its label can be sent to the server
        // as the gender value.
        int selectedId = radioSexGroup.getCheckedRadioButtonId();
        radioSexButton = (RadioButton) findViewById(selectedId);

        mName = edtName.getText().toString().trim();
        mAddress = edtAddr.getText().toString().trim();
        mTown = edtTown.getText().toString().trim();
        mGender = radioSexButton.getText().toString();
        mPincode = edtPinocde.getText().toString().trim();
        mMobileNo = edtMobileNo.getText().toString().trim();
        mOfficeTel = edtOfficeTelNo.getText().toString().trim();
        mQual = edtQual.getText().toString().trim();
        mPass = edtMemberPass.getText().toString().trim();
        mUserName = edtMemberUserName.getText().toString().trim();
        mMailId = edtMailID.getText().toString().trim();
        mMMC = edtMMCNO.getText().toString().trim();


        // A new Volley queue is created on each submit. Volley runs the response and error
        // listeners on the main thread, which lets them show toasts and start activities directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstants.URL_MEMBERSHIP_REG, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("MemberShip", response);

                    // Expects a JSON object whose Cargo string holds the server message. A body
                    // that is not JSON, or one without Cargo, throws and falls to the catch, which
                    // shows the generic error toast.
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("Cargo");
                    // Case-sensitive match: a message containing "Success" counts as a completed
                    // registration. Any other message is only shown as a toast, and the screen
                    // stays open for another try.
                    if (msg.contains("Success")){

                        Toast.makeText(MemberShip.this, "Added successfully", Toast.LENGTH_LONG).show();
                        // For Online the account is already created, and the dialog only offers to
                        // start payment. Choosing No cancels it and leaves the user on this form.
                        if (mSelectedMode.contains("Online")){
                            builder.setTitle("Member ship").setMessage("Be the member of SOGS only @ 1000 RS.\n Yes to proceed for a payment.").setCancelable(false).setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (mSelectedMode.contains("Online")){
                                                // Start UPI payment
                                                // pa - payee address, pn - payee name
                                                Uri uri = Uri.parse("upi://pay?pa=" + payeeAddress
                                                        + "&pn=" + payeeName
                                                        + "&tn=" + transactionNote
                                                        + "&am=" + amount
                                                        + "&cu=" + currencyUnit);
                                                Log.d("Membership", "onClick: uri: " + uri);



                                                Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
                                                upiPayIntent.setData(uri);

                                                try {
                                                    // Request code 1 marks the UPI hand-off, and the
                                                    // reply comes back in onActivityResult. If no
                                                    // installed app handles the upi scheme, the
                                                    // exception is caught and a toast is shown instead.
                                                    startActivityForResult(upiPayIntent,1);
                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(MemberShip.this, "No UPI app found to pay with", Toast.LENGTH_LONG).show();
                                                }
                                            }else {
                                                Intent intent = new Intent(MemberShip.this, MainActivity.class);
                                                startActivity(intent);

                                                MemberShip.this.finish();

                                            }




                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            // Setting the title on the created dialog replaces the one set on the
                            // builder, so the dialog shows "Payment".
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setTitle("Payment");
                            alertDialog.show();
                        }else {

                            Toast.makeText(MemberShip.this, "Added successfully", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(MemberShip.this, MainActivity.class);
                            startActivity(intent);

                            MemberShip.this.finish();

                        }



                    }
                    // Runs after either success branch above as well as for a non-success message.
                    // A success therefore shows two toasts: the fixed text first, then the
                    // server's own message.
                    Toast.makeText(MemberShip.this, msg, Toast.LENGTH_LONG).show();



                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MemberShip.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MemberShip.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this when it builds the form body, after onRegistration has filled the
            // fields, so the values sent are those held at that moment. paymentMode is the spinner
            // label itself, for example "NEFT".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("fullName", mName);
                param.put("gender", mGender);
                param.put("address", mAddress);
                param.put("city", mTown);
                param.put("pincode", mPincode);
                param.put("officeNo", mOfficeTel);
                param.put("mobileNo", mMobileNo);
                param.put("qulification", mQual);
                param.put("mmcRegNo", mMMC);
                param.put("eMailID", mMailId);
                param.put("userName", mUserName);
                param.put("userPassword", mPass);
                param.put("paymentMode", mSelectedMode);
                param.put("bankName", mBankName);
                param.put("transactionDetails", mTransactionDetails);

                Log.e("Param", "------"+param.keySet());

                return param;
            }
        };

       requestQueue.add(stringRequest);


    }

    /**
     * Handles the reply from the UPI app started with request code 1. If no Intent comes back,
     * nothing happens and the form stays open. Otherwise the response extra is lowercased and
     * searched for "success", so both "Status=SUCCESS" and "status=success" count and open
     * MainActivity while closing this screen. Any other value, or a missing extra, shows "Payment
     * Failed".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MemberShip", "onActivityResult: requestCode: " + requestCode);
        Log.d("MemberShip", "onActivityResult: resultCode: " + resultCode);


        if (data != null) {
            String response = data.getStringExtra("response");
            Log.d("MemberShip", "onActivityResult: data: " + response);

            if (response != null && response.toLowerCase().contains("SUCCESS".toLowerCase())) {

                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(MemberShip.this, MainActivity.class);
                startActivity(intent);

                MemberShip.this.finish();

            } else {
                Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After the default back handling, starts MainActivity and calls finishAffinity, which closes
     * this activity and those beneath it in the task, so back from the form lands on a fresh main
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(MemberShip.this, MainActivity.class);
        startActivity(a);
        finishAffinity();
    }

}
