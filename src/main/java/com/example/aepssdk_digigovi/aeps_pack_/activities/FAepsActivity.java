/*
 * Runs an Aadhaar-enabled banking screen: the user picks a service tile, fills bank, Aadhaar and
 * mobile fields, and captures a fingerprint through an external RD service app, and the captured
 * block is posted with Retrofit. Start-up reads the login and coordinates from the launching
 * intent and asks the server for the KYC state, which decides whether the transaction tiles or
 * only the KYC tile show. Control, set by the tile listeners, steers validation, capture options,
 * the summary dialog and the request Submit sends. Transaction captures return under request code
 * 2 into PID_DATA; the 2FA path, opened by a negative 2FA reply or an FP069 reply, captures under
 * code 3 and posts through twofactoauth.
 */
package com.example.aepssdk_digigovi.aeps_pack_.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.adapters.FBankListAdapter;
import com.example.aepssdk_digigovi.aeps_pack_.adapters.FStateListAdapter;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.AepsEnquiryRsponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BalanceEnquiryResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BankListData;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BankListResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BaseResponsefingpayAuth;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.CashWithdrawalResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.GetStatesNameResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.KYCOTPResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.MiniStatementResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.StatesNameItem;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApiInterface;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApiService;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApplicationConstant;
import com.example.aepssdk_digigovi.aeps_pack_.services.FCustomProgressDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the bank and state pick callbacks so the list dialogs opened by displayBankList and
 * displayStateList can hand the chosen row back to selectbank or selectState; all form and flow
 * state lives in the fields declared at the end of the class.
 */
public class FAepsActivity extends AppCompatActivity implements FBankListAdapter.SelectBankFromList, FStateListAdapter.SelectStateFromList {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_faeps1);
        // Kept for the OTP prompt in doKyc, whose dialog builder and input box are created from
        // this field inside a network callback.
        context = FAepsActivity.this;

        // One progress dialog is shared by the requests that show one: each shows it before
        // enqueueing and its callbacks hide it. The 2FA checks, GetParentId, get2FAuth and
        // CheckKyc run without it.
        progressDialog=new FCustomProgressDialog(FAepsActivity.this);

        // Used by getLastLocation; requestNewLocationData replaces it with a new client of the
        // same kind before asking for an update.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        tvTest=findViewById(R.id.tvTest);

        first_aadhar=(EditText)findViewById(R.id.first_aadhar);
        second_aadhar=(EditText)findViewById(R.id.second_aadhar);
        third_aadhar=(EditText)findViewById(R.id.third_aadhar);

        // The test label is hidden from the start, and nothing else in this class touches it.
        tvTest.setVisibility(View.GONE);
        fLinear_enquiry = findViewById(R.id.linear_enquiry);
        fImage_enquiry = findViewById(R.id.image_enquiry);
        fText_enquiry = findViewById(R.id.text_enquiry);
        fLinear_reports = findViewById(R.id.linear_reports);
        fImage_reports = findViewById(R.id.image_reports);
        fText_reports = findViewById(R.id.text_reports);
        fLinear_withdrawal = findViewById(R.id.linear_withdrawal);
        fImage_withdrawal = findViewById(R.id.image_withdrawal);
        fText_withdrwal = findViewById(R.id.text_withdrwal);
        linear_aadharpay = findViewById(R.id.linear_aadharpay);
        image_adharpay = findViewById(R.id.image_adharpay);
        text_adharpay = findViewById(R.id.text_adharpay);
        fLinear_statement = findViewById(R.id.linear_statement);
        fImage_statement = findViewById(R.id.image_statement);
        fText_statement = findViewById(R.id.text_statement);

        fImage_kyc = findViewById(R.id.image_kyc);
        fText_kyc = findViewById(R.id.text_kyc);

        fText_mobile_count = findViewById(R.id.text_mobile_count);
        fEdit_mobile_number = findViewById(R.id.edit_mobile_number);
        fEdit_bank_name = findViewById(R.id.edit_bank_name);
        fText_aadhar_count = findViewById(R.id.text_aadhar_count);
        fLinear_amount = findViewById(R.id.linear_amount);
        fLinear_Bank = findViewById(R.id.linear_Bank);
        fLinearForm = findViewById(R.id.LinearForm);
        fLinearPerform2Fa = findViewById(R.id.LinearPerform2Fa);
        fmainSet = findViewById(R.id.mainSet);
        fLinearAeps = findViewById(R.id.LinearAeps);
        flinear_perform_2fa=findViewById(R.id.linear_perform_2fa);
        fEdit_amount_value = findViewById(R.id.edit_amount_value);

        fEdit_state_name = findViewById(R.id.edit_state_name);

        fSpinner_biometric_device = (Spinner) findViewById(R.id.spinner_biometric_device);
        fLinear_capture_fingureprint = findViewById(R.id.linear_capture_fingureprint);

        // getExtras() returns null when the launcher passed no extras, and the chained getString
        // then throws, so callers must start this screen with extras; an absent key leaves the
        // field null instead of empty. longitude and latitude stay strings and are sent as given
        // unless a location reading replaces them.
        USERNAME=getIntent().getExtras().getString("USERNAME");
        PASSWORD=getIntent().getExtras().getString("PASSWORD");
        AGENTID=getIntent().getExtras().getString("AGENTID");
        longitude=getIntent().getExtras().getString("longitude");
        latitude=getIntent().getExtras().getString("latitude");

        // Without a connection only a dialog appears and CheckKyc never runs, so no tile is
        // clicked, Control stays empty and the capture button does nothing.
        if (!FApplicationConstant.isNetworkAvailable(this)) {
            FApplicationConstant.displayMessageDialog(this, "No Internet Connection", "Please enable internet connection first to proceed");
        } else {
            CheckKyc();
        }

        // Balance enquiry tile. Each tile listener follows one pattern: paint its own tile with
        // the selected drawable and a white tint, paint the others with non_selected and black,
        // then set the rows and Control for its service. This one reads fLinear_kyc, which is
        // assigned further down in onCreate; that works because clicks, including the performClick
        // from the CheckKyc reply, happen only after onCreate returns.
        fLinear_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                fLinear_enquiry.setBackground(getResources().getDrawable(R.drawable.selected));
                fImage_enquiry.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_enquiry.setTextColor(getResources().getColor(R.color.white));

                linear_aadharpay.setBackground(getResources().getDrawable(R.drawable.non_selected));
                image_adharpay.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                text_adharpay.setTextColor(getResources().getColor(R.color.black));

                fLinear_withdrawal.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_withdrawal.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_withdrwal.setTextColor(getResources().getColor(R.color.black));

                fLinear_statement.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_statement.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_statement.setTextColor(getResources().getColor(R.color.black));

                fLinear_kyc.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_kyc.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_kyc.setTextColor(getResources().getColor(R.color.black));

                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.black));

                // A balance enquiry sends no amount, so the amount row hides while the bank row
                // stays for choosing the bank code.
                fLinear_amount.setVisibility(View.GONE);
                fLinear_Bank.setVisibility(View.VISIBLE);

                // Read by the capture button, the device spinner, the summary dialog and its
                // Submit button to choose the service; the values used are balance_enquiry,
                // cash_withdrawal, aadhar_pay, mini_statement and Kyc.
                Control = "balance_enquiry";
            }
        });
        // Cash withdrawal tile: same restyling, then both the amount and the bank rows show.
        fLinear_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fLinear_withdrawal.setBackground(getResources().getDrawable(R.drawable.selected));
                fImage_withdrawal.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_withdrwal.setTextColor(getResources().getColor(R.color.white));

                linear_aadharpay.setBackground(getResources().getDrawable(R.drawable.non_selected));
                image_adharpay.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                text_adharpay.setTextColor(getResources().getColor(R.color.black));

                fLinear_enquiry.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_enquiry.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_enquiry.setTextColor(getResources().getColor(R.color.black));

                fLinear_statement.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_statement.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_statement.setTextColor(getResources().getColor(R.color.black));

                fLinear_kyc.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_kyc.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_kyc.setTextColor(getResources().getColor(R.color.black));


                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.black));

                fLinear_amount.setVisibility(View.VISIBLE);
                fLinear_Bank.setVisibility(View.VISIBLE);

                // Asks the server whether the cash-withdrawal 2FA is done. Its reply arrives later
                // and may swap the form for the 2FA panel and dialog. Control is set right after
                // the request is queued, before any reply comes back.
                AEPSDCheck2FA();
                Control = "cash_withdrawal";
            }
        });
        // Aadhaar pay tile: mirrors the withdrawal tile but runs the Aadhaar pay 2FA check, whose
        // reply sets MODE2FA to AP.
        linear_aadharpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linear_aadharpay.setBackground(getResources().getDrawable(R.drawable.selected));
                image_adharpay.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                text_adharpay.setTextColor(getResources().getColor(R.color.white));

                fLinear_withdrawal.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_withdrawal.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_withdrwal.setTextColor(getResources().getColor(R.color.black));

                fLinear_enquiry.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_enquiry.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_enquiry.setTextColor(getResources().getColor(R.color.black));

                fLinear_statement.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_statement.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_statement.setTextColor(getResources().getColor(R.color.black));

                fLinear_kyc.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_kyc.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_kyc.setTextColor(getResources().getColor(R.color.black));

                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.black));

                fLinear_amount.setVisibility(View.VISIBLE);
                fLinear_Bank.setVisibility(View.VISIBLE);

                AEPSDAPCheck2FA();
                Control = "aadhar_pay";

            }
        });
        // Mini statement tile: as with the enquiry tile, the amount row hides and the bank row
        // shows; this listener does not restyle the KYC tile.
        fLinear_statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fLinear_statement.setBackground(getResources().getDrawable(R.drawable.selected));
                fImage_statement.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_statement.setTextColor(getResources().getColor(R.color.white));

                linear_aadharpay.setBackground(getResources().getDrawable(R.drawable.non_selected));
                image_adharpay.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                text_adharpay.setTextColor(getResources().getColor(R.color.black));

                fLinear_enquiry.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_enquiry.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_enquiry.setTextColor(getResources().getColor(R.color.black));

                fLinear_withdrawal.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_withdrawal.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_withdrwal.setTextColor(getResources().getColor(R.color.black));

                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.black));

                fLinear_amount.setVisibility(View.GONE);
                fLinear_Bank.setVisibility(View.VISIBLE);

                Control = "mini_statement";
            }
        });

        // Reports tile: opens FAepsReportsActivity and leaves Control unchanged, so on return the
        // service picked before is still the one the capture button validates.
        fLinear_reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.white));

                fLinear_withdrawal.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_withdrawal.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_withdrwal.setTextColor(getResources().getColor(R.color.black));

                linear_aadharpay.setBackground(getResources().getDrawable(R.drawable.non_selected));
                image_adharpay.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                text_adharpay.setTextColor(getResources().getColor(R.color.black));

                fLinear_enquiry.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_enquiry.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_enquiry.setTextColor(getResources().getColor(R.color.black));

                fLinear_statement.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_statement.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_statement.setTextColor(getResources().getColor(R.color.black));

                fLinear_kyc.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_kyc.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_kyc.setTextColor(getResources().getColor(R.color.black));

                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.black));


                // Only the username and password travel to the reports screen; AGENTID and the
                // coordinates stay here.
                Intent intent = new Intent(FAepsActivity.this, FAepsReportsActivity.class);
                intent.putExtra("USERNAME", USERNAME);
                intent.putExtra("PASSWORD", PASSWORD);
                startActivity(intent);
            }
        });


        // Looked up here rather than with the other tiles above; the tile listeners defined
        // earlier read it only when clicked, which cannot happen before onCreate returns.
        fLinear_kyc = findViewById(R.id.linear_kyc1);
        fLinear_kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fLinear_kyc.setBackground(getResources().getDrawable(R.drawable.selected));
                fImage_kyc.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_kyc.setTextColor(getResources().getColor(R.color.white));

                linear_aadharpay.setBackground(getResources().getDrawable(R.drawable.non_selected));
                image_adharpay.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                text_adharpay.setTextColor(getResources().getColor(R.color.black));

                fLinear_statement.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_statement.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_statement.setTextColor(getResources().getColor(R.color.black));

                fLinear_enquiry.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_enquiry.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_enquiry.setTextColor(getResources().getColor(R.color.black));

                fLinear_withdrawal.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_withdrawal.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_withdrwal.setTextColor(getResources().getColor(R.color.black));

                fLinear_reports.setBackground(getResources().getDrawable(R.drawable.non_selected));
                fImage_reports.setColorFilter(ContextCompat.getColor(FAepsActivity.this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                fText_reports.setTextColor(getResources().getColor(R.color.black));

                // KYC needs neither a bank nor an amount, so both rows hide; the capture button
                // then checks only the mobile number and the device.
                fLinear_amount.setVisibility(View.GONE);
                fLinear_Bank.setVisibility(View.GONE);

                Control = "Kyc";

            }
        });

        fEdit_mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length, e.g. Count-7 after seven digits, and moves focus to
                // the amount box once exactly ten characters are in; an eleventh character leaves
                // focus where it is.
                fText_mobile_count.setText("Count-" + fEdit_mobile_number.getText().toString().trim().length());
                if (fEdit_mobile_number.getText().toString().trim().length() == 10) {
                    fEdit_amount_value.requestFocus();
                }
            }
        });
        // The Aadhaar number is typed into three boxes that hand focus forward when one holds four
        // characters and back when one is emptied.
        first_aadhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves only at exactly four, so pasting five or more characters into this
                // box leaves focus here.
                if (s.length() == 4) {
                    second_aadhar.requestFocus();
                }

                // TextCount sums the trimmed lengths of all three boxes and is the only Aadhaar
                // check the capture button runs: 4 + 4 + 2 gives 10, the label reads Count-10, and
                // capture is refused until the total is 12. Each box's watcher recomputes it, so
                // edits in any box keep it current.
                TextCount = first_aadhar.getText().toString().trim().length()+second_aadhar.getText().toString().trim().length()+third_aadhar.getText().toString().trim().length();
                fText_aadhar_count.setText("Count-" + TextCount);
            }
        });
        second_aadhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the middle box sends focus back to the first, so deleting past the
                // start of a box carries on into the previous one; clearFields triggers this as
                // well when it empties the boxes.
                if (s.length() == 4) {
                    third_aadhar.requestFocus();
                } else if (s.length() == 0) {
                    first_aadhar.requestFocus();
                }

                TextCount = first_aadhar.getText().toString().trim().length()+second_aadhar.getText().toString().trim().length()+third_aadhar.getText().toString().trim().length();
                fText_aadhar_count.setText("Count-" + TextCount);
            }
        });
        third_aadhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A full last box hands focus to the mobile number; an empty one goes back to the
                // middle box.
                if (s.length() == 4) {
                    fEdit_mobile_number.requestFocus();
                } else if (s.length() == 0) {
                    second_aadhar.requestFocus();
                }

                TextCount = first_aadhar.getText().toString().trim().length()+second_aadhar.getText().toString().trim().length()+third_aadhar.getText().toString().trim().length();
                fText_aadhar_count.setText("Count-" + TextCount);
            }
        });

        // Builds the PID options XML for the picked device and stores it in PIDOPTS_MORPHO, which
        // captureFingureprintNow puts into the capture intent.
        fSpinner_biometric_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The picked label as text; the capture button treats an empty value as no device
                // picked.
                Biometric_Device = parent.getItemAtPosition(position).toString().trim();
                // Names are matched ignoring case after trimming. A name outside the six handled
                // here leaves PIDOPTS_MORPHO at its previous value.
                if (Biometric_Device.trim().equalsIgnoreCase("MANTRA")) {
                    PIDOPTS_MORPHO = "<?xml version=\"1.0\"?> " +
                            "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";

                    // For Kyc, the same options are used with a wadh attribute added to Opts.
                    // Control is read at the moment of selection, so switching tiles later does
                    // not rebuild the options; only a new selection event does.
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS_MORPHO = "<?xml version=\"1.0\"?> " +
                                "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                                "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device.trim().equalsIgnoreCase("MORPHO")) {
                    // This family's options have no xml declaration and no CustOpts, and add iType
                    // and pType set to 0.
                    PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                            "</PidOptions>";
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" fType=\"2\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device.trim().equalsIgnoreCase("STARTEK")) {
                    // This family's options add an empty Demo element and a CustOpts parameter
                    // named Param1, with env set to P.
                    PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                            "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                                "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device.trim().equalsIgnoreCase("MANTRA L1")) {
                    // The L1 variant uses the same option text as the plain variant above; the two
                    // differ only in the capture package chosen in captureFingureprintNow.
                    PIDOPTS_MORPHO = "<?xml version=\"1.0\"?> " +
                            "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";

                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS_MORPHO = "<?xml version=\"1.0\"?> " +
                                "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                                "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device.trim().equalsIgnoreCase("MORPHO L1")) {
                    // Same option text as the plain variant of this family; only the capture
                    // package differs.
                    PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                            "</PidOptions>";
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" fType=\"2\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device.trim().equalsIgnoreCase("STARTEK L1")) {
                    // Same option text as the plain variant of this family; only the capture
                    // package differs.
                    PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                            "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS_MORPHO = "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                                "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                                "</PidOptions>";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each tap on the bank box fetches the bank list again and opens the picker; the box gets
        // its text only from selectbank.
        fEdit_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBankList();
            }
        });


        // Validates the form for the current Control and starts the capture when every check
        // passes. Checks run in a fixed order, and the first failure shows its message and stops:
        // bank picked, TextCount equal to 12, mobile present, mobile exactly ten characters,
        // amount present for the two money services, then a device picked. With Control empty no
        // branch matches and the tap does nothing.
        fLinear_capture_fingureprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Control.trim().equals("balance_enquiry")) {

                    if (fEdit_bank_name.getText().toString().trim().isEmpty()) {
                        fEdit_bank_name.setError("select bank from list");
                        fEdit_bank_name.requestFocus();
                    }
                    else if(TextCount != 12){
                        // TextCount, not the box text, decides this: eleven characters across the
                        // boxes fail here even when the bank and mobile are filled.
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this,  "", "enter correct aadhar");
                    } else if (fEdit_mobile_number.getText().toString().trim().isEmpty()) {
                        fEdit_mobile_number.setError("enter mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_mobile_number.getText().toString().trim().length() != 10) {
                        fEdit_mobile_number.setError("enter correct mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (Biometric_Device.trim().isEmpty()) {
                        // Biometric_Device stays empty until the spinner reports a selection.
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device");
                    } else {
                        captureFingureprintNow();
                    }
                } else if (Control.trim().equals("Kyc")) {
                    // KYC checks neither the bank nor TextCount; doKyc and callFinalizeKyc still
                    // send whatever the three Aadhaar boxes hold.
                    if (fEdit_mobile_number.getText().toString().trim().isEmpty()) {
                        fEdit_mobile_number.setError("enter mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_mobile_number.getText().toString().trim().length() != 10) {
                        fEdit_mobile_number.setError("enter correct mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (Biometric_Device.trim().isEmpty()) {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device");
                    } else {
                        captureFingureprintNow();
                    }
                } else if (Control.trim().equals("cash_withdrawal")) {
                    // Cash withdrawal adds the amount check. Only emptiness is tested, so the
                    // amount's value is left to the server.
                    if (fEdit_bank_name.getText().toString().trim().isEmpty()) {
                        fEdit_bank_name.setError("select bank from list");
                        fEdit_bank_name.requestFocus();
                    }
                    else if(TextCount != 12){
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this,  "", "enter correct aadhar");
                    }
                    else if (fEdit_mobile_number.getText().toString().trim().isEmpty()) {
                        fEdit_mobile_number.setError("enter mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_mobile_number.getText().toString().trim().length() != 10) {
                        fEdit_mobile_number.setError("enter correct mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_amount_value.getText().toString().trim().isEmpty()) {
                        fEdit_amount_value.setError("enter amount");
                        fEdit_amount_value.requestFocus();
                    } else if (Biometric_Device.trim().isEmpty()) {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device");
                    } else {
                        captureFingureprintNow();
                    }
                } else if (Control.trim().equals("aadhar_pay")) {
                    // Aadhaar pay runs the same checks, in the same order, as cash withdrawal.
                    if (fEdit_bank_name.getText().toString().trim().isEmpty()) {
                        fEdit_bank_name.setError("select bank from list");
                        fEdit_bank_name.requestFocus();
                    }
                    else if(TextCount != 12){
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this,  "", "enter correct aadhar");
                    }
                    else if (fEdit_mobile_number.getText().toString().trim().isEmpty()) {
                        fEdit_mobile_number.setError("enter mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_mobile_number.getText().toString().trim().length() != 10) {
                        fEdit_mobile_number.setError("enter correct mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_amount_value.getText().toString().trim().isEmpty()) {
                        fEdit_amount_value.setError("enter amount");
                        fEdit_amount_value.requestFocus();
                    } else if (Biometric_Device.trim().isEmpty()) {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device");
                    } else {
                        captureFingureprintNow();
                    }


                } else if (Control.trim().equals("mini_statement")) {
                    // Mini statement runs the same checks as balance enquiry.
                    if (fEdit_bank_name.getText().toString().trim().isEmpty()) {
                        fEdit_bank_name.setError("select bank from list");
                        fEdit_bank_name.requestFocus();
                    }
                    else if(TextCount != 12){
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this,  "", "enter correct aadhar");
                    }
                    else if (fEdit_mobile_number.getText().toString().trim().isEmpty()) {
                        fEdit_mobile_number.setError("enter mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (fEdit_mobile_number.getText().toString().trim().length() != 10) {
                        fEdit_mobile_number.setError("enter correct mobile number");
                        fEdit_mobile_number.requestFocus();
                    } else if (Biometric_Device.trim().isEmpty()) {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device");
                    } else {
                        captureFingureprintNow();
                    }
                }
            }
        });

        // The perform-2FA panel reruns the cash-withdrawal check, so its reply sets MODE2FA to CW
        // even when the Aadhaar pay check was the one that hid the form.
        flinear_perform_2fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AEPSDCheck2FA();
            }
        });
    }

    /**
     * Launches the RD service capture for the device in Biometric_Device with the options in
     * PIDOPTS_MORPHO. Each device name maps to its own package. If that package is installed, an
     * intent with the RD capture action, the package and a PID_OPTIONS extra is started for result
     * with request code 2; otherwise the store page for the package opens so it can be installed.
     */
    private void captureFingureprintNow() {
        // PIDOPTS_MORPHO starts empty and is only ever assigned string literals, so this check
        // passes even before a device is picked; the name branches below decide what happens.
        if (PIDOPTS_MORPHO != null) {

            // A name that matches none of the branches, including an empty one, launches nothing.
            if (Biometric_Device.trim().equalsIgnoreCase("Select")) {
                FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device first");
            } else if (Biometric_Device.trim().equalsIgnoreCase("MORPHO")) {
                try {
                    if (isAppInstalled(FAepsActivity.this, "com.scl.rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.scl.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS_MORPHO);
                        // Request code 2 routes the reply to the first case of onActivityResult,
                        // which keeps the transaction capture apart from the 2FA capture under
                        // code 3.
                        startActivityForResult(intent, 2);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.scl.rdservice");
                    }
                } catch (Exception ex) {
                    // Any exception from the check or the launch, such as no activity in the
                    // package answering the capture action, also leads to the store page.
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.scl.rdservice");
                }
            } else if (Biometric_Device.trim().equalsIgnoreCase("MANTRA")) {
                try {
                    if (isAppInstalled(FAepsActivity.this, "com.mantra.rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.mantra.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS_MORPHO);
                        startActivityForResult(intent, 2);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.mantra.rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.mantra.rdservice");
                }
            } else if (Biometric_Device.trim().equalsIgnoreCase("STARTEK")) {
                try {
                    if (isAppInstalled(FAepsActivity.this, "com.acpl.registersdk")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.acpl.registersdk");
                        intent.putExtra("PID_OPTIONS", PIDOPTS_MORPHO);
                        startActivityForResult(intent, 2);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.acpl.registersdk");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.acpl.registersdk");
                }
            } else if (Biometric_Device.trim().equalsIgnoreCase("MORPHO L1")) {
                try {
                    if (isAppInstalled(FAepsActivity.this, "com.idemia.l1rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.idemia.l1rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS_MORPHO);
                        startActivityForResult(intent, 2);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.idemia.l1rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.idemia.l1rdservice");
                }
            } else if (Biometric_Device.trim().equalsIgnoreCase("MANTRA L1")) {
                try {
                    // The L1 variant of each family has its own package, separate from the plain
                    // one.
                    if (isAppInstalled(FAepsActivity.this, "com.mantra.mfs110.rdservice")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.mantra.mfs110.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS_MORPHO);
                        startActivityForResult(intent, 2);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.mantra.mfs110.rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.mantra.mfs110.rdservice");
                }
            } else if (Biometric_Device.trim().equalsIgnoreCase("STARTEK L1")) {
                try {
                    if (isAppInstalled(FAepsActivity.this, "com.acpl.registersdk_l1")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.acpl.registersdk_l1");
                        intent.putExtra("PID_OPTIONS", PIDOPTS_MORPHO);
                        startActivityForResult(intent, 2);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.acpl.registersdk_l1");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.acpl.registersdk_l1");
                }
            }
        }
    }

    /**
     * Looks up the same views as onCreate except tvTest, the Aadhaar pay tile with its icon and
     * text, LinearPerform2Fa and linear_perform_2fa; it sets no listeners.
     */
    private void bindViews() {
        first_aadhar=(EditText)findViewById(R.id.first_aadhar);
        second_aadhar=(EditText)findViewById(R.id.second_aadhar);
        third_aadhar=(EditText)findViewById(R.id.third_aadhar);

        fLinear_enquiry = findViewById(R.id.linear_enquiry);
        fImage_enquiry = findViewById(R.id.image_enquiry);
        fText_enquiry = findViewById(R.id.text_enquiry);

        fLinear_reports = findViewById(R.id.linear_reports);
        fImage_reports = findViewById(R.id.image_reports);
        fText_reports = findViewById(R.id.text_reports);

        fLinear_withdrawal = findViewById(R.id.linear_withdrawal);
        fImage_withdrawal = findViewById(R.id.image_withdrawal);
        fText_withdrwal = findViewById(R.id.text_withdrwal);

        fLinear_statement = findViewById(R.id.linear_statement);

        fLinear_kyc = findViewById(R.id.linear_kyc1);
        fImage_statement = findViewById(R.id.image_statement);
        fText_statement = findViewById(R.id.text_statement);

        fImage_kyc = findViewById(R.id.image_kyc);
        fText_kyc = findViewById(R.id.text_kyc);

        fText_mobile_count = findViewById(R.id.text_mobile_count);
        fEdit_mobile_number = findViewById(R.id.edit_mobile_number);
        fEdit_bank_name = findViewById(R.id.edit_bank_name);
        fText_aadhar_count = findViewById(R.id.text_aadhar_count);
        fLinear_amount = findViewById(R.id.linear_amount);
        fLinear_Bank = findViewById(R.id.linear_Bank);
        fLinearForm = findViewById(R.id.LinearForm);
        fmainSet = findViewById(R.id.mainSet);
        fLinearAeps = findViewById(R.id.LinearAeps);
        fEdit_amount_value = findViewById(R.id.edit_amount_value);
        fEdit_state_name = findViewById(R.id.edit_state_name);
        fSpinner_biometric_device = (Spinner) findViewById(R.id.spinner_biometric_device);
        fLinear_capture_fingureprint = findViewById(R.id.linear_capture_fingureprint);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, so
     * reaching the return below means the package exists; flags 0 asks for no extra data.
     */
    public static boolean isAppInstalled(Context context, String package_name) {
        try {
            context.getPackageManager().getApplicationInfo(package_name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Opens the store listing for packageName. The market scheme is tried first; when no app
     * handles it, ActivityNotFoundException sends the same intent with the web address of the
     * store page. NEW_TASK starts the store in its own task.
     */
    private void onGoToAnotherInAppStore(final Intent intent, final String packageName) {
        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException error) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    /**
     * Receives both capture flows. Request code 2 is the transaction capture from
     * captureFingureprintNow() and ends in displayFingerprintSuccess; code 3 is the 2FA capture
     * from captureFingureprintNow(alertDialog) and ends in twofactoauth. Any result code other
     * than RESULT_OK, and any other request code, is dropped with no message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {

                    try {

                        // A null intent shows a toast and returns before anything is stored, so
                        // PID_DATA keeps whatever it held.
                        if (data == null) {
                            Toast.makeText(this, "Data not capcture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The capture block comes back as text in the PID_DATA extra. If that
                        // extra is absent, trim throws and the outer catch only logs it.
                        result = data.getStringExtra("PID_DATA").trim();
                        try {
                            // Matched case-sensitively on the raw text; the user is asked to
                            // capture again and nothing is stored.
                            if (result.contains("Device not ready")) {
                                Toast.makeText(this, "Capture fingureprint again", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // A block carrying this upper-case device marker is judged only by an
                            // abort message; any other such block counts as a capture.
                            if (result.trim().contains("STARTEK")) {
                                if (result.toLowerCase().trim().contains("capture aborted")) {
                                    FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Fingureprint didn't captured, try again");
                                } else {
                                    result.getBytes(StandardCharsets.UTF_8);
                                    PID_DATA = result.trim();
                                    displayFingerprintSuccess();
                                }
                            } else {
                                // For other devices, a block with an error info section passes
                                // only when it contains one of the success markers: "capture
                                // success" or an error code of 0, both matched on the lower-cased
                                // text. A block without such a section is taken as a capture as
                                // it is.
                                if (result.toLowerCase().trim().contains("errinfo")) {

                                    if (result.toLowerCase().trim().contains("capture success") || result.toLowerCase().trim().contains("errcode=\"0\"")) {
                                        PID_DATA = result.trim();
                                        displayFingerprintSuccess();
                                    } else {
                                        // Unlike the success markers, the timeout text is matched
                                        // case-sensitively on the raw block, so only this exact
                                        // wording gets the timeout message.
                                        if (result.contains("Capture timed out")) {
                                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Capture timed out, try again");
                                        } else {
                                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Fingureprint didn't captured, try again");
                                        }
                                    }
                                } else {
                                    PID_DATA = result.trim();
                                    displayFingerprintSuccess();
                                }
                            }

                        } catch (Exception ex) {
                            // Errors inside the checks are printed and dropped without any message
                            // to the user.
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialze pid data", ex);
                    }

                }
                break;

            // The 2FA capture runs the same checks as above but stores the block in PID_DATA1, so
            // the transaction capture in PID_DATA is left as it was.
            case 3:

                if (resultCode == RESULT_OK) {
                    try {
                        if (data == null) {
                            Toast.makeText(this, "Data not capture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An absent extra again makes trim throw, and the outer catch only logs
                        // it.
                        result1 = data.getStringExtra("PID_DATA").trim();

                        try {
                            if (result1.contains("Device not ready")) {
                                Toast.makeText(this, "Capture fingerprint again", Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (result1.trim().contains("STARTEK")) {
                                if (result1.toLowerCase().trim().contains("capture aborted")) {
                                    FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Fingerprint didn't captured, try again");
                                } else {
                                    PID_DATA1 = result1.trim();
                                    // Success shows a non-cancelable dialog whose only button is
                                    // Proceed; the captured block is posted by twofactoauth only
                                    // after the user taps it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FAepsActivity.this);

                                    builder.setMessage("Fingerprint captured Successfully");
                                    builder.setCancelable(false);
                                    builder.setTitle("Captured Fingerprint");
                                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            twofactoauth(PID_DATA1);

                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();

                                }
                            } else {
                                // Same rule as the transaction path: a block with errinfo passes
                                // only with capture success or errcode="0" in its lower-cased
                                // text, and a block without errinfo passes as it is.
                                if (result1.toLowerCase().trim().contains("errinfo")) {

                                    if (result1.toLowerCase().trim().contains("capture success") || result1.toLowerCase().trim().contains("errcode=\"0\"")) {
                                        PID_DATA1 = result1.trim();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FAepsActivity.this);

                                        builder.setMessage("Fingerprint captured Successfully");
                                        builder.setCancelable(false);
                                        builder.setTitle("Captured Fingerprint");
                                        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                twofactoauth(PID_DATA1);

                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();

                                    } else {
                                        if (result1.contains("Capture timed out")) {
                                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Capture timed out, try again");
                                        } else {
                                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Fingerprint didn't captured, try again");
                                        }
                                    }
                                } else {

                                    PID_DATA1 = result1.trim();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FAepsActivity.this);

                                    builder.setMessage("Fingerprint captured Successfully");
                                    builder.setCancelable(false);
                                    builder.setTitle("Captured Fingerprint");
                                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            twofactoauth(PID_DATA1);

                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();


                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialize pid data", ex);
                    }

                }
                break;
        }
    }

    /**
     * Shows a summary of the pending service and amount and lets the user send it or drop the
     * capture. The layout is inflated fresh on each call. Control is read twice, once for the
     * labels and again when Submit is tapped, so the request follows the tile that is current at
     * that moment.
     */
    private void displayFingerprintSuccess() {
        View view = getLayoutInflater().inflate(R.layout.layout_success_fingerprint1, null);
        ImageView fIconFinger = view.findViewById(R.id.IconFinger);
        TextView fTextFingerStatus = view.findViewById(R.id.TextFingerStatus);
        TextView fTextOrderType = view.findViewById(R.id.TextOrderType);
        TextView fTextAmount = view.findViewById(R.id.TextAmount);
        Button fBtnSumbit = view.findViewById(R.id.BtnSumbit);
        Button fBtnCancel = view.findViewById(R.id.BtnCancel);

        // Services without an amount show 0; the money services show the amount box text as typed.
        if (Control.trim().equals("balance_enquiry")) {

            fTextOrderType.setText("Balance Enquiry");
            fTextAmount.setText("0");
        } else if (Control.trim().equals("cash_withdrawal")) {

            fTextOrderType.setText("Cash Withdrawal");
            fTextAmount.setText(fEdit_amount_value.getText().toString().trim());
        } else if (Control.trim().equals("aadhar_pay")) {

            fTextOrderType.setText("Addhar Pay");
            fTextAmount.setText(fEdit_amount_value.getText().toString().trim());
        } else if (Control.trim().equals("mini_statement")) {

            fTextOrderType.setText("Mini Statement");
            fTextAmount.setText("0");
        } else if (Control.trim().equals("Kyc")) {

            fTextOrderType.setText("Kyc");
            fTextAmount.setText("0");
        }

        // The button listeners are attached after show(), on views that belong to the inflated
        // layout, so they are in place before any tap can reach them.
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.show();

        fBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the capture, so a later request sends an empty data value unless a
                // new capture is taken; the form fields stay filled.
                PID_DATA = "";
                alertDialog.dismiss();
            }
        });
        fBtnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the connection check, so a lost connection shows its
                // message over the bare form while the capture stays in PID_DATA.
                alertDialog.dismiss();

                // Each service repeats the connection check before sending its request.
                if (Control.trim().equals("balance_enquiry")) {
                    if (!FApplicationConstant.isNetworkAvailable(FAepsActivity.this)) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        checkBalanceEnquiry();
                    }
                } else if (Control.trim().equals("cash_withdrawal")) {
                    if (!FApplicationConstant.isNetworkAvailable(FAepsActivity.this)) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        cashWithdrwal();
                    }
                } else if (Control.trim().equals("aadhar_pay")) {
                    if (!FApplicationConstant.isNetworkAvailable(FAepsActivity.this)) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        AdharPay();
                    }
                } else if (Control.trim().equals("mini_statement")) {
                    if (!FApplicationConstant.isNetworkAvailable(FAepsActivity.this)) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        miniStatement();
                    }
                } else if (Control.trim().equals("Kyc")) {
                    if (!FApplicationConstant.isNetworkAvailable(FAepsActivity.this)) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        doKyc();
                    }
                }
            }
        });
    }

    /**
     * Posts a mini statement request with transaction type MS, the form fields, the capture and
     * the phone model, and opens FAepsMiniStatementActivity with the whole reply on success.
     */
    private void miniStatement() {
        progressDialog.showDialog();
        // The leading empty string makes this a string concatenation; the boxes are joined in
        // order, e.g. 1234, 5678 and 9012 give 123456789012.
        String Aadhar =
                "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();
        String model = android.os.Build.MODEL;
        HashMap<String, String> map = new HashMap<>();
        TIMESTAMP = String.valueOf(System.currentTimeMillis());


        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("nationalbankidentification", BANK_CODE);
        map.put("mobilenumber", fEdit_mobile_number.getText().toString().trim());
        map.put("adhaarnumber", Aadhar);
        map.put("data", PID_DATA);
        map.put("device", model);
        // Mini statement carries no amount, so the key is sent with an empty value.
        map.put("amount", "");
        map.put("username", USERNAME);
        map.put("password", PASSWORD);
        map.put("transactiontype", "MS");
        // getApiClient2 serves the transaction, KYC and list calls in this class; the 2FA checks
        // and GetParentId go through getApiClient.
        FApiService.getApiClient2().create(FApiInterface.class)
                .AEPSMiniStatement(map).enqueue(new Callback<MiniStatementResponse>() {
            @Override
            public void onResponse(@NonNull Call<MiniStatementResponse> call, @NonNull Response<MiniStatementResponse> response) {

                progressDialog.hideDialog();
                // A null body, for example on an HTTP error, only hides the progress dialog;
                // nothing is shown.
                if (response.body() != null) {
                    // Status is text compared ignoring case; only "true" with non-null data can
                    // open the statement.
                    if (response.body().getStatus().trim().equalsIgnoreCase("true")) {
                        if (response.body().getData() != null) {

                            // FP069 in the status code means 2FA is needed: the 2FA dialog opens
                            // instead of the statement and the form is kept.
                            if (response.body().getStatusCode().equals("FP069")) {
                                display2factoauthdialog();
                            } else {
                                clearFields();
                                Intent intent = new Intent(FAepsActivity.this, FAepsMiniStatementActivity.class);
                                // The reply object itself travels as an extra, so its class has to
                                // be one putExtra accepts, such as Serializable or Parcelable;
                                // TOKEN goes as an empty string.
                                intent.putExtra("result_data", response.body());
                                intent.putExtra("message", response.body().getMessage());
                                intent.putExtra("TOKEN", "");
                                startActivity(intent);
                            }
                        } else {
                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());
                        }
                    } else {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MiniStatementResponse> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
            }
        });
    }

    /**
     * Posts a balance enquiry with transaction type BE and shows the balance, RRN, status, account
     * number and terminal id from the reply in a dialog.
     */
    private void checkBalanceEnquiry() {
        progressDialog.showDialog();
        String Aadhar =
                "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();

        String model = android.os.Build.MODEL;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, String> map = new HashMap<>();
        TIMESTAMP = String.valueOf(System.currentTimeMillis());
        map.put("transactiontype","BE");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("nationalbankidentification", BANK_CODE);
        map.put("mobilenumber", fEdit_mobile_number.getText().toString().trim());
        map.put("adhaarnumber", Aadhar);
        map.put("data", PID_DATA);
        map.put("device", model);
        map.put("username", USERNAME);
        map.put("password", PASSWORD);

        FApiService.getApiClient2().create(FApiInterface.class)
                .AEPSBalanceInquiry(map).enqueue(new Callback<BalanceEnquiryResponse>() {
            @Override
            public void onResponse(@NonNull Call<BalanceEnquiryResponse> call, @NonNull Response<BalanceEnquiryResponse> response) {
                progressDialog.hideDialog();
                if (response.body() != null) {
                    // FP069 is read from the data's response code here, not from a top-level
                    // status code as in miniStatement; null data skips this test.
                    if (response.body().getData() != null && response.body().getData().getResponseCode().equals("FP069")) {
                        display2factoauthdialog();
                    } else {
                        // Any status other than "False", compared ignoring case, shows the details
                        // from data; "False" shows only the message.
                        if (!response.body().getStatus().trim().equalsIgnoreCase("False")) {

                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage() + "\nAvailable Balance: " + response.body().getData().getBalanceAmount() + "\nRRN: " + response.body().getData().getBankRRN() + "\nStatus: " + response.body().getData().getTransactionStatus() + "\nAccno: " + response.body().getData().getBankAccountNumber() + "\nTerminal Id: " + response.body().getData().getTerminalId());
                        } else {
                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());
                        }
                    }
                } else {
                    // With no parsed body the raw error body is shown; reading it can throw
                    // IOException, which is only printed.
                    try {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BalanceEnquiryResponse> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
            }
        });
    }

    /**
     * Opens the non-cancelable 2FA capture dialog. Its spinner builds PIDOPTS for the chosen
     * device, its capture button starts the RD capture with request code 3, and its close icon
     * drops the pending capture and asks whether to leave the screen. PIDOPTS is reset first so
     * options from an earlier dialog do not carry over.
     */
    private void display2factoauthdialog() {

        PIDOPTS="";
        View view = getLayoutInflater().inflate(R.layout.layout_capture_fingerprit_auth, null);
        // The dialog layout reuses the ids of the main form's spinner and capture row; looking
        // them up on the inflated view, not the activity, keeps the two apart.
        fSpinner_biometric_device1 = (Spinner) view.findViewById(R.id.spinner_biometric_device);
        linear_capture_fingureprint1 = (LinearLayout) view.findViewById(R.id.linear_capture_fingureprint);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        fSpinner_biometric_device1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Biometric_Device1 = parent.getItemAtPosition(position).toString().trim();
                // Device names map to the same option texts as the main spinner, but the plain
                // variants here never add wadh; only the L1 variants switch to the wadh version
                // when Control is Kyc.
                if (Biometric_Device1.trim().equalsIgnoreCase("MANTRA")) {
                    PIDOPTS = "<?xml version=\"1.0\"?> " +
                            "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";
                } else if (Biometric_Device1.trim().equalsIgnoreCase("MORPHO")) {
                    PIDOPTS = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                            "</PidOptions>";

                } else if (Biometric_Device1.trim().equalsIgnoreCase("STARTEK")) {
                    PIDOPTS = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                            "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";

                } else if (Biometric_Device1.trim().equalsIgnoreCase("MANTRA L1")) {
                    PIDOPTS = "<?xml version=\"1.0\"?> " +
                            "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";

                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS = "<?xml version=\"1.0\"?> " +
                                "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> " +
                                "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device1.trim().equalsIgnoreCase("MORPHO L1")) {
                    PIDOPTS = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                            "</PidOptions>";
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS = "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" fType=\"2\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> " +
                                "</PidOptions>";
                    }
                } else if (Biometric_Device1.trim().equalsIgnoreCase("STARTEK L1")) {
                    PIDOPTS = "<PidOptions ver=\"1.0\"> " +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                            "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                            "</PidOptions>";

                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS = "<PidOptions ver=\"1.0\"> " +
                                "<Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  />" +
                                "<Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> " +
                                "</PidOptions>";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        // Back presses and outside taps do not close it, so the close icon and the capture button
        // are the only ways out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing drops both the transaction capture and the 2FA options, then
                // onBackPressed asks the exit question; answering NO leaves the screen open
                // without this dialog.
                PID_DATA = "";
                PIDOPTS = "";
                alertDialog.dismiss();
                onBackPressed();
            }
        });
        linear_capture_fingureprint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty name is refused here; the Select label and unknown names pass on
                // to captureFingureprintNow, which prompts for Select and launches nothing for an
                // unknown name.
                if (Biometric_Device1.trim().isEmpty()) {
                    FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device");
                } else {
                    captureFingureprintNow(alertDialog);
                }

            }
        });
    }

    /**
     * 2FA variant of the capture launcher: same device-to-package map, but it sends PIDOPTS, uses
     * request code 3 and takes the dialog so it can close it. The three plain families dismiss the
     * dialog before launching; the L1 families leave it open.
     */
    private void captureFingureprintNow(android.app.AlertDialog alertDialog) {
        // PIDOPTS is only ever assigned string literals, so this check always passes; the name
        // branches decide.
        if (PIDOPTS != null) {

            if (Biometric_Device1.trim().equalsIgnoreCase("Select")) {
                FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "", "Select Biometric device first");
            } else if (Biometric_Device1.trim().equalsIgnoreCase("MORPHO")) {
                try {
                    // Dismissed before the install check, so the dialog is gone even when the
                    // store page opens instead of the capture.
                    alertDialog.dismiss();
                    if (isAppInstalled(FAepsActivity.this, "com.scl.rdservice")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.scl.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 3);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.scl.rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.scl.rdservice");
                }
            } else if (Biometric_Device1.trim().equalsIgnoreCase("MANTRA")) {
                try {
                    alertDialog.dismiss();
                    if (isAppInstalled(FAepsActivity.this, "com.mantra.rdservice")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.mantra.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 3);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.mantra.rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.mantra.rdservice");
                }
            } else if (Biometric_Device1.trim().equalsIgnoreCase("STARTEK")) {
                try {
                    alertDialog.dismiss();
                    if (isAppInstalled(FAepsActivity.this, "com.acpl.registersdk")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.acpl.registersdk");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 3);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.acpl.registersdk");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.acpl.registersdk");
                }
            } else if (Biometric_Device1.trim().equalsIgnoreCase("MORPHO L1")) {
                try {

                    // No dismiss in this branch: the dialog stays behind the capture app and is
                    // still open when the result comes back.
                    if (isAppInstalled(FAepsActivity.this, "com.idemia.l1rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.idemia.l1rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 3);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.idemia.l1rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.idemia.l1rdservice");
                }
            } else if (Biometric_Device1.trim().equalsIgnoreCase("MANTRA L1")) {
                try {

                    if (isAppInstalled(FAepsActivity.this, "com.mantra.mfs110.rdservice")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.mantra.mfs110.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 3);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.mantra.mfs110.rdservice");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.mantra.mfs110.rdservice");
                }
            } else if (Biometric_Device1.trim().equalsIgnoreCase("STARTEK L1")) {
                try {

                    if (isAppInstalled(FAepsActivity.this, "com.acpl.registersdk_l1")) {

                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.acpl.registersdk_l1");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 3);
                    } else {
                        final Intent intent = new Intent();
                        onGoToAnotherInAppStore(intent, "com.acpl.registersdk_l1");
                    }
                } catch (Exception ex) {
                    final Intent intent = new Intent();
                    onGoToAnotherInAppStore(intent, "com.acpl.registersdk_l1");
                }
            }
        }
    }

    /**
     * Posts the 2FA capture. mode is MODE2FA, which is "CW" or "AP" depending on the check that
     * ran last. device is the name picked in the 2FA spinner, not the phone model. The parameter
     * shadows the PID_DATA field, so the transaction capture is never sent from here. A transport
     * failure hides the progress dialog and shows the error.
     */
    private void twofactoauth(String PID_DATA) {
        progressDialog.showDialog();
        FApiInterface fApiInterface = FApiService.getApiClient2().create(FApiInterface.class);

        HashMap<String, String> map = new HashMap<>();

        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("data", PID_DATA);
        map.put("username", USERNAME);
        map.put("password", PASSWORD);
        map.put("mode", MODE2FA);
        map.put("device", Biometric_Device1.trim());

        fApiInterface.twofactorAuth(map).enqueue(new Callback<BaseResponsefingpayAuth>() {
            @Override
            public void onResponse(Call<BaseResponsefingpayAuth> call, Response<BaseResponsefingpayAuth> authResponse) {
                progressDialog.hideDialog();
                // A null body is dropped with no message.
                if (authResponse.body() != null) {
                    // getStatus is a boolean here, unlike the string statuses of the transaction
                    // replies; success shows the transaction id, RRN, mobile number, time and
                    // remarks from data.
                    if (authResponse.body().getStatus()) {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", "Id: " + authResponse.body().getData().getFingpayTransactionId() + "\nBank Rrn: " + authResponse.body().getData().getBankRrn() + "\nMobile Number: " + authResponse.body().getData().getMobileNumber() + "\nDate: " + authResponse.body().getData().getTransactionTimestamp() + "\nRemarks: " + authResponse.body().getData().getResponseMessage());

                    } else {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", "" + authResponse.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponsefingpayAuth> call, Throwable t) {
                progressDialog.hideDialog();
                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
            }
        });
    }

    /**
     * KYC step one: asks the server to send an OTP for the Aadhaar number in the boxes, then
     * prompts for it. It is called from Submit after a capture, so PID_DATA already holds the
     * block that callFinalizeKyc sends at the end of the chain doKyc, callVerifyOtp,
     * callFinalizeKyc.
     */
    private void doKyc() {
        progressDialog.showDialog();
        String Aadhar = "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();

        // The Android id is passed as the device identifier argument.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FApiService.getApiClient2().create(FApiInterface.class)
                .AEPSKYCSendOTP(USERNAME, PASSWORD, Aadhar, androidId,longitude,latitude)
                .enqueue(new Callback<KYCOTPResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<KYCOTPResponse> call, @NonNull Response<KYCOTPResponse> response) {
                        progressDialog.hideDialog();
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                // The ids are stored whenever data is present, even with a false
                                // status; callVerifyOtp sends them back to tie the OTP to this
                                // request.
                                primaryKeyId = response.body().getData().getPrimaryKeyId();
                                encodeFPTxnId = response.body().getData().getEncodeFPTxnId();
                            }
                            if (response.body().getStatus().trim().equalsIgnoreCase("true")) {
                                progressDialog.hideDialog();

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                                builder.setTitle("Kyc OTP");

                                final EditText input = new EditText(context);
                                // The password variation masks the typed OTP.
                                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                input.setHint("Enter OTP");

                                builder.setView(input);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The OTP is passed as typed, with no trimming or length
                                        // check; an empty one is sent too.
                                        kycOtp = input.getText().toString();
                                        callVerifyOtp(kycOtp);

                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel only closes the prompt; the stored ids stay, but
                                        // getting a new OTP takes another capture and Submit.
                                        dialog.cancel();
                                    }
                                });

                                builder.show();
                            } else {

                                progressDialog.hideDialog();
                                FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());

                            }
                        } else {
                            try {
                                progressDialog.hideDialog();
                                FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<KYCOTPResponse> call, @NonNull Throwable t) {
                        progressDialog.hideDialog();
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Posts a cash withdrawal behind a 2FA gate. AEPSDCheck2FA is queued first, but it is
     * asynchronous, so the test on CW2FA reads the reply stored by an earlier check, such as the
     * one queued when the withdrawal tile was clicked; this call's reply only updates it for the
     * next attempt.
     */
    private void cashWithdrwal() {

        AEPSDCheck2FA();
        // contains after lower-casing: a reply of "True" passes, "false" fails, and a reply with
        // neither word also fails and shows the 2FA message.
        if (CW2FA.toLowerCase().contains("true")) {
            String Aadhar =
                    "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();
            progressDialog.showDialog();
            HashMap<String, String> map = new HashMap<>();
            TIMESTAMP = String.valueOf(System.currentTimeMillis());
            String model = android.os.Build.MODEL;
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The type goes under two keys, transcationtype and transactiontype, both set to CW.
            map.put("transcationtype", "CW");
            map.put("transactiontype", "CW");
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("nationalbankidentification", BANK_CODE);
            map.put("mobilenumber", fEdit_mobile_number.getText().toString().trim());
            map.put("adhaarnumber", Aadhar);
            map.put("data", PID_DATA);
            map.put("amount", fEdit_amount_value.getText().toString().trim());
            map.put("device", model);
            // deviceNo carries the Android id, while device carries the phone model.
            map.put("deviceNo", androidId);
            map.put("username", USERNAME);
            map.put("password", PASSWORD);
            map.put("agentid", AGENTID);

            FApiService.getApiClient2().create(FApiInterface.class)
                    .AEPSCashWithdraw(map).enqueue(new Callback<CashWithdrawalResponse>() {
                @Override
                public void onResponse(@NonNull Call<CashWithdrawalResponse> call, @NonNull Response<CashWithdrawalResponse> response) {
                    progressDialog.hideDialog();

                    if (response.body() != null) {
                        // FP069 in data reopens the 2FA dialog and keeps the form filled.
                        if (response.body().getData() != null && response.body().getData().getResponseCode().equals("FP069")) {
                            display2factoauthdialog();
                        } else {
                            try {
                                if (response.body().getStatus().trim().equalsIgnoreCase("true")) {
                                    // Aadhar is a local and BANK_Name a field, so clearing the
                                    // form first does not blank the receipt extras.
                                    clearFields();

                                    Intent intent = new Intent(FAepsActivity.this, FAepsReceiptActivity.class);
                                    intent.putExtra("result_data", response.body());
                                    intent.putExtra("message", response.body().getMessage());
                                    intent.putExtra("adharnumber", Aadhar);
                                    intent.putExtra("bankname", BANK_Name);
                                    intent.putExtra("status", "1");

                                    startActivity(intent);

                                    // Every outcome except FP069 and a transport failure ends by
                                    // clicking the enquiry tile, which sets Control back to
                                    // balance_enquiry and hides the amount row.
                                    activateBalanceEnquiry();

                                } else {
                                    FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());

                                    activateBalanceEnquiry();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                activateBalanceEnquiry();
                            }
                        }
                    } else {
                        activateBalanceEnquiry();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CashWithdrawalResponse> call, @NonNull Throwable t) {
                    progressDialog.hideDialog();
                    FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                }
            });
        } else {
            // The gate failed: a message, then a fresh check whose reply may open the 2FA dialog.
            FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", "Please perform 2FA and Try again or Try opening the Application again.");
            AEPSDCheck2FA();
        }
    }

    /**
     * Aadhaar pay: same flow as cashWithdrwal, with AP as the type and AEPSDAPCheck2FA and AP2FA
     * as the gate, which likewise reads the stored reply of an earlier check.
     */
    private void AdharPay() {
        AEPSDAPCheck2FA();
        if (AP2FA.toLowerCase().contains("true")) {

            String Aadhar =
                    "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();

            progressDialog.showDialog();
            HashMap<String, String> map = new HashMap<>();
            TIMESTAMP = String.valueOf(System.currentTimeMillis());

            String model = android.os.Build.MODEL;
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            map.put("transcationtype", "AP");
            map.put("transactiontype", "AP");
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("nationalbankidentification", BANK_CODE);
            map.put("mobilenumber", fEdit_mobile_number.getText().toString().trim());
            map.put("adhaarnumber", Aadhar);
            map.put("data", PID_DATA);
            map.put("amount", fEdit_amount_value.getText().toString().trim());
            map.put("device", model);
            map.put("deviceNo", androidId);
            map.put("username", USERNAME);
            map.put("password", PASSWORD);
            map.put("agentid", AGENTID);
            FApiService.getApiClient2().create(FApiInterface.class)
                    .AEPSAadharPay(map).enqueue(new Callback<CashWithdrawalResponse>() {
                @Override
                public void onResponse(@NonNull Call<CashWithdrawalResponse> call, @NonNull Response<CashWithdrawalResponse> response) {
                    progressDialog.hideDialog();

                    if (response.body() != null) {

                        if (response.body().getData() != null && response.body().getData().getResponseCode().equals("FP069")) {
                            display2factoauthdialog();
                        } else {
                            try {
                                if (response.body().getStatus().trim().equalsIgnoreCase("true")) {

                                    clearFields();
                                    Intent intent = new Intent(FAepsActivity.this, FAepsReceiptActivity.class);
                                    intent.putExtra("result_data", response.body());
                                    intent.putExtra("message", response.body().getMessage());
                                    intent.putExtra("adharnumber", Aadhar);
                                    intent.putExtra("bankname", BANK_Name);
                                    intent.putExtra("status", "1");

                                    startActivity(intent);

                                    activateBalanceEnquiry();

                                } else {
                                    FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());

                                    activateBalanceEnquiry();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                activateBalanceEnquiry();
                            }
                        }
                    } else {
                        // A null body shows the Response object's text, then resets to the enquiry
                        // tile.
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.toString());
                        activateBalanceEnquiry();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CashWithdrawalResponse> call, @NonNull Throwable t) {
                    progressDialog.hideDialog();
                    FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                }
            });
        } else {
            FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", "Please perform 2FA and Try again or Try opening the Application again.");
            AEPSDAPCheck2FA();
        }
    }

    /**
     * Simulates a tap on the enquiry tile; its listener runs at once, restyling the tiles and
     * setting Control.
     */
    private void activateBalanceEnquiry() {
        fLinear_enquiry.performClick();
    }

    /**
     * KYC step two: verifies the OTP with the ids stored by doKyc and, on success, passes the ids
     * from this reply together with the current PID_DATA to callFinalizeKyc.
     */
    private void callVerifyOtp(String otp) {
        progressDialog.showDialog();
        String Aadhar = "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();

        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FApiService.getApiClient2().create(FApiInterface.class)
                .AEPSKYCVerifyOTP(USERNAME, PASSWORD, primaryKeyId, encodeFPTxnId, otp, androidId).enqueue(new Callback<KYCOTPResponse>() {
            @Override
            public void onResponse(@NonNull Call<KYCOTPResponse> call, @NonNull Response<KYCOTPResponse> response) {
                progressDialog.hideDialog();
                if (response.body() != null) {
                    if (response.body().getStatus().trim().equalsIgnoreCase("true")) {
                        // The ids come from this reply, not the fields, so the final step uses
                        // whatever the verification returned.
                        callFinalizeKyc(response.body().getData().getPrimaryKeyId(), response.body().getData().getEncodeFPTxnId(), PID_DATA);
                    } else {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<KYCOTPResponse> call, @NonNull Throwable t) {
                // The failure shows the throwable's toString, which includes its class name, where
                // the other callbacks show only getMessage.
                FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", t.toString());
                progressDialog.hideDialog();
            }
        });
    }

    /**
     * KYC, final step: posts the Aadhaar number, the captured block, the Android id under "imei"
     * and the ids from verification. The reply is a plain string and is shown as it is. A
     * transport failure hides the progress dialog and shows the error.
     */
    private void callFinalizeKyc(String primarykeyid, String encodefptxtid, String pid) {
        progressDialog.showDialog();
        String Aadhar = "" + first_aadhar.getText().toString().trim()+ second_aadhar.getText().toString().trim()+ third_aadhar.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        TIMESTAMP = String.valueOf(System.currentTimeMillis());
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        map.put("aadharNo", Aadhar);
        map.put("fingetPrintData", pid);
        map.put("imei", androidId);
        map.put("primaryKeyId", primarykeyid);
        map.put("encodeFPTxnId", encodefptxtid);
        map.put("username", USERNAME);
        map.put("password", PASSWORD);
        FApiService.getApiClient2().create(FApiInterface.class)
                .AEPSKYC(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressDialog.hideDialog();

                if (response.body() != null) {
                    try {
                        // Both branches show the body as it is, so an empty reply shows an empty
                        // message.
                        if (!response.body().isEmpty()) {

                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body());
                        } else {
                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body());
                        }
                    } catch (Exception ex) {
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", ex.toString());

                    }
                } else if (response.errorBody() != null) {
                    // The error body is replaced by a fixed text; its content is not read.
                    FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", "Something went wrong !");
                }

                progressDialog.hideDialog();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {

                progressDialog.hideDialog();
                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
            }
        });
    }

    /**
     * Checks an auth token with the server: status code "1" goes on to the bank list, and any
     * other code returns the message to the caller under response_aeps with RESULT_OK and closes
     * the screen.
     */
    private void checkTokenAuthentication(String AuthToken) {
        progressDialog.showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("AuthToken", AuthToken);
        FApiService.getApiClient2().create(FApiInterface.class)
                .getSDAuthentication(map).
                enqueue(new Callback<AepsEnquiryRsponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AepsEnquiryRsponse> call, @NonNull Response<AepsEnquiryRsponse> response) {
                        progressDialog.hideDialog();
                        if (response.body() != null) {
                            try {
                                if (response.body().getStatusCode().equals("1")) {
                                    getBankList();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("response_aeps", response.body().getMessage());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AepsEnquiryRsponse> call, @NonNull Throwable t) {
                        progressDialog.hideDialog();
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Fetches the partner id for the login and keeps the reply text in PARENT_ID; errors only show
     * a dialog. Unlike the transaction calls, it goes through getApiClient and shows no progress.
     */
    private void GetParentId() {
        FApiService.getApiClient().create(FApiInterface.class)
                .GetPartnerID(USERNAME, PASSWORD, AGENTID)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (response.body() != null) {
                            PARENT_ID = response.body();
                        } else {
                            try {
                                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Asks whether cash-withdrawal 2FA is done and stores the reply text in CW2FA for the gate in
     * cashWithdrwal. A reply containing false, in any case, empties the form, opens the 2FA dialog
     * and swaps the form for the perform-2FA panel; any other reply shows the form.
     */
    private void AEPSDCheck2FA() {
        FApiService.getApiClient().create(FApiInterface.class)
                .AEPSDCheck2FA(USERNAME, PASSWORD, AGENTID)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (response.body() != null) {
                            CW2FA = response.body();
                            // Matched as a substring after lower-casing, so "False" counts too.
                            if (CW2FA.toLowerCase().contains("false")) {

                                // MODE2FA is CW on both branches, so twofactoauth posts CW until
                                // an Aadhaar pay check reply overwrites it.
                                MODE2FA = "CW";
                                // The form is emptied before the 2FA dialog opens, so a half-typed
                                // transaction is lost.
                                clearFields();
                                display2factoauthdialog();
                                // INVISIBLE keeps the hidden views' space in the layout;
                                // LinearAeps is hidden on both branches.
                                fLinearForm.setVisibility(View.INVISIBLE);
                                fLinearAeps.setVisibility(View.INVISIBLE);
                                fLinearPerform2Fa.setVisibility(View.VISIBLE);

                            } else {
                                MODE2FA = "CW";
                                fLinearForm.setVisibility(View.VISIBLE);
                                fLinearAeps.setVisibility(View.INVISIBLE);
                                fLinearPerform2Fa.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            try {
                                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Aadhaar pay twin of AEPSDCheck2FA: the reply goes to AP2FA, MODE2FA becomes AP on both
     * branches, and the layout switches the same way.
     */
    private void AEPSDAPCheck2FA() {
        FApiService.getApiClient().create(FApiInterface.class)
                .AEPSDAPCheck2FA(USERNAME, PASSWORD, AGENTID)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (response.body() != null) {
                            AP2FA = response.body();
                            if (AP2FA.toLowerCase().contains("false")) {

                                MODE2FA = "AP";
                                clearFields();
                                display2factoauthdialog();
                                fLinearForm.setVisibility(View.INVISIBLE);
                                fLinearAeps.setVisibility(View.INVISIBLE);
                                fLinearPerform2Fa.setVisibility(View.VISIBLE);

                            } else {
                                MODE2FA = "AP";
                                fLinearForm.setVisibility(View.VISIBLE);
                                fLinearAeps.setVisibility(View.INVISIBLE);
                                fLinearPerform2Fa.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            try {
                                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Checks the login: a reply of Login Successful, ignoring case and outer spaces, goes on to
     * GetParentId; any other reply is returned to the caller under response_aeps with RESULT_OK
     * and the screen closes.
     */
    private void CheckCredentials() {
        progressDialog.showDialog();
        FApiService.getApiClient2().create(FApiInterface.class)
                .CheckCredentials(USERNAME, PASSWORD, AGENTID)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        progressDialog.hideDialog();
                        if (response.body() != null) {
                            if (response.body().trim().equalsIgnoreCase("Login Successful")) {
                                GetParentId();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("response_aeps", response.body().trim());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            try {
                                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        progressDialog.hideDialog();
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Asks whether 2FA is done and gets a Boolean back. False opens the 2FA dialog; true, a null
     * body or a failure do nothing.
     */
    private void get2FAuth() {
        FApiService.getApiClient2().create(FApiInterface.class)
                .CheckAuth(USERNAME, PASSWORD)
                .enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {

                        if (response.body() != null) {
                            if (!response.body()) {
                                display2factoauthdialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Sets the layout at start-up from the KYC state. A reply of true, ignoring case and outer
     * spaces, shows the five transaction tiles, selects the enquiry tile, then fetches the partner
     * id and checks 2FA; any other reply shows only the KYC tile and selects it. A null body or a
     * failure shows a dialog and leaves the layout as inflated.
     */
    private void CheckKyc() {
        FApiService.getApiClient2().create(FApiInterface.class)
                .CheckKyc(USERNAME, PASSWORD, AGENTID)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (response.body() != null) {
                            if (response.body().trim().equalsIgnoreCase("true")) {

                                fLinear_kyc.setVisibility(View.GONE);
                                fLinear_withdrawal.setVisibility(View.VISIBLE);
                                fLinear_reports.setVisibility(View.VISIBLE);
                                fLinear_enquiry.setVisibility(View.VISIBLE);
                                fLinear_statement.setVisibility(View.VISIBLE);
                                linear_aadharpay.setVisibility(View.VISIBLE);
                                // The weight sum matches the count of visible tiles: five here,
                                // one on the other branch.
                                fmainSet.setWeightSum(5);
                                // Runs the enquiry listener now, which sets Control to
                                // balance_enquiry before any capture can start.
                                fLinear_enquiry.performClick();
                                GetParentId();
                                get2FAuth();
                            } else {
                                fLinear_kyc.setVisibility(View.VISIBLE);
                                fLinear_withdrawal.setVisibility(View.GONE);
                                fLinear_reports.setVisibility(View.GONE);
                                fLinear_enquiry.setVisibility(View.GONE);
                                fLinear_statement.setVisibility(View.GONE);
                                linear_aadharpay.setVisibility(View.GONE);
                                // Sets Control to Kyc and hides the bank and amount rows.
                                fLinear_kyc.performClick();
                                fmainSet.setWeightSum(1);

                            }
                        } else {
                            try {
                                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());
                    }
                });
    }

    /**
     * Fetches banks on each tap of the bank box and opens the picker. Status True, ignoring case,
     * with data replaces BANK_LIST; any other reply shows its message and keeps the old list. A
     * null body only hides the progress dialog.
     */
    private void getBankList() {

        progressDialog.showDialog();
        FApiService.getApiClient2().create(FApiInterface.class).GetBankList(USERNAME, PASSWORD, AGENTID).enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(@NonNull Call<BankListResponse> call, @NonNull Response<BankListResponse> response) {
                progressDialog.hideDialog();
                if (response.body() != null) {
                    try {
                        // An exception while reading the reply, such as from a null status, is
                        // shown as its message.
                        if (response.body().getStatus().equalsIgnoreCase("True")) {
                            if (response.body().getData() != null) {
                                BANK_LIST = response.body().getData();
                                displayBankList();
                            } else {
                                FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());

                            }
                        } else {
                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BankListResponse> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());

            }
        });

    }

    /**
     * State twin of getBankList: the states arrive under getBanklist and replace STATE_LIST before
     * the picker opens.
     */
    private void getStatesList() {
        progressDialog.showDialog();
        FApiService.getApiClient2().create(FApiInterface.class).GetStateList(USERNAME, PASSWORD, AGENTID).enqueue(new Callback<GetStatesNameResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetStatesNameResponse> call, @NonNull Response<GetStatesNameResponse> response) {
                progressDialog.hideDialog();
                if (response.body() != null) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("True")) {
                            STATE_LIST = response.body().getBanklist();
                            displayStateList();
                        } else {
                            FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", response.body().getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FApplicationConstant.DisplayMessageDialog(FAepsActivity.this, "Response", ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetStatesNameResponse> call, @NonNull Throwable t) {
                progressDialog.hideDialog();
                FApplicationConstant.displayMessageDialog(FAepsActivity.this, "", t.getMessage());

            }
        });

    }

    /**
     * Returns an eight-digit number from 10000000 to 29999999: the first term is 10000000 or
     * 20000000, and the second adds 0 to 9999999. E.g. nextInt(2) = 1 and nextInt(10000000) = 345
     * give 20000345. Seeding with the current millisecond means two calls within the same
     * millisecond return the same number.
     */
    public int gen() {
        Random random = new Random(System.currentTimeMillis());
        return (random.nextInt(2) + 1) * 10000000 + random.nextInt(10000000);
    }

    /**
     * Opens the searchable bank picker. The dialog goes into the alertDialog field so selectbank
     * can close it, and the adapter starts from the whole BANK_LIST.
     */
    private void displayBankList() {
        View view = getLayoutInflater().inflate(R.layout.layout_banklist_aeps1, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(FAepsActivity.this);

        alertDialog = builder.create();
        alertDialog.setView(view);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        view_bank_list = view.findViewById(R.id.view_bank_list);
        ImageView fImage_delete = view.findViewById(R.id.image_delete);
        EditText fEdit_searchbank = view.findViewById(R.id.edit_searchbank);


        // Each text change refilters from the full list, so deleting characters brings rows back.
        fEdit_searchbank.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fImage_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // A new adapter is made on each opening, and the activity registers as its bank listener
        // so a picked row reaches selectbank.
        bankListAdapter = new FBankListAdapter(this, BANK_LIST);
        view_bank_list.setLayoutManager(new LinearLayoutManager(this));
        view_bank_list.setAdapter(bankListAdapter);
        bankListAdapter.setBankListener(this);
        alertDialog.show();
    }

    /**
     * Same picker layout and search box as the bank list, filled from STATE_LIST and reporting to
     * selectState; it shares the alertDialog field, so whichever picker opened last is the one the
     * pick callbacks close.
     */
    private void displayStateList() {
        View view = getLayoutInflater().inflate(R.layout.layout_banklist_aeps1, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(FAepsActivity.this);

        alertDialog = builder.create();
        alertDialog.setView(view);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        view_bank_list = view.findViewById(R.id.view_bank_list);
        ImageView fImage_delete = view.findViewById(R.id.image_delete);
        EditText fEdit_searchbank = view.findViewById(R.id.edit_searchbank);


        fEdit_searchbank.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                filterState(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fImage_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        fStateListAdapter = new FStateListAdapter(this, STATE_LIST);
        view_bank_list.setLayoutManager(new LinearLayoutManager(this));
        view_bank_list.setAdapter(fStateListAdapter);
        fStateListAdapter.setStateListener(this);
        alertDialog.show();
    }

    /**
     * Case-insensitive substring match on bank names, rebuilt from the full BANK_LIST each time;
     * empty text keeps every row. E.g. "ba" keeps names containing ba, Ba or BA.
     */
    private void filter(String text) {
        List<BankListData> filteredList = new ArrayList<>();

        for (BankListData item : BANK_LIST) {
            if (item.getBankName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        bankListAdapter.setNewList(filteredList);
    }

    /**
     * Same match on state names against STATE_LIST.
     */
    private void filterState(String text) {
        List<StatesNameItem> filteredList = new ArrayList<>();

        for (StatesNameItem item : STATE_LIST) {
            if (item.getStatename().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        fStateListAdapter.setNewList(filteredList);
    }

    /**
     * Bank picked in the list: the name fills the box and BANK_Name for the receipt, the code goes
     * to BANK_CODE for the nationalbankidentification key, and the picker closes.
     */
    @Override
    public void selectbank(String bankName, String bankCode) {
        fEdit_bank_name.setText(bankName);
        BANK_Name = bankName;
        BANK_CODE = bankCode;
        alertDialog.dismiss();
    }


    /**
     * True only when all four permissions are granted, both location ones and external storage
     * read and write; if any one is absent, getLastLocation asks for all four.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Asks for the four permissions together under PERMISSION_REQUEST, code 20, the code
     * onRequestPermissionsResult filters on.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                FAepsActivity.this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            if (grantResults.length > 0) {
                final int number = grantResults[0];
            }
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {
            // check if location is enabled
            if (isLocationEnabled()) {
                // getting last location from FusedLocationClient object
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // The last known location is null when the device has no recent
                                // position; a single new update is then requested, and its
                                // callback fills the coordinates.
                                Location location = task.getResult();
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    // This position replaces the coordinates from the launch
                                    // intent; requests built afterwards send these values.
                                    latitude = String.valueOf(location.getLatitude());
                                    longitude = String.valueOf(location.getLongitude());
                                }
                            }
                        }
                );
            } else {
                // With location off, the user is sent to the system location settings and the
                // coordinates stay as they were.
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            // if permissions aren't available,
            // request for permissions
            requestPermissions();
        }
    }


    /**
     * Requests exactly one high-accuracy position with zero intervals, delivered to
     * mLocationCallback on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        // setNumUpdates(1) ends the updates after the first result, so no removal call is needed.
        mLocationRequest.setNumUpdates(1);

        // A new client replaces the one from onCreate before the request.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    /**
     * Writes the position as strings into latitude and longitude, the fields the request maps
     * read, so later requests carry it.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = String.valueOf(mLastLocation.getLatitude());
            longitude = String.valueOf(mLastLocation.getLongitude());

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
    }

    /**
     * Empties the form boxes and counters after a finished transaction or before 2FA. Setting the
     * boxes to empty fires their watchers, which recompute TextCount to 0 and step focus back
     * through the Aadhaar boxes; the count labels are blanked afterwards, so they end empty rather
     * than Count-0. BANK_CODE, BANK_Name, Control and PID_DATA keep their values.
     */
    public void clearFields() {
        fEdit_bank_name.setText("");
        first_aadhar.setText("");
        second_aadhar.setText("");
        third_aadhar.setText("");
        fText_aadhar_count.setText("");
        fEdit_mobile_number.setText("");
        // Runs after the mobile box is cleared, overwriting the Count-0 its watcher just wrote.
        fText_mobile_count.setText("");
        fEdit_amount_value.setText("");
    }


    /**
     * Back asks for confirmation. YES returns RESULT_CANCELED with an empty response_aeps extra
     * and finishes; NO closes the dialog unless the activity is already finishing. The 2FA
     * dialog's close icon also lands here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FAepsActivity.this);
        builder.setTitle("Closing AEPS");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("response_aeps", "");
                FAepsActivity.super.setResult(RESULT_CANCELED, intent);
                FAepsActivity.super.finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!FAepsActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    FCustomProgressDialog progressDialog;
    private TextView fText_enquiry, fText_withdrwal, text_adharpay, fText_statement, fText_kyc, fText_reports, fText_mobile_count;
    private LinearLayout fLinear_withdrawal, fLinear_enquiry, fLinear_statement, fLinear_kyc, fLinear_reports, fLinearKyc;
    private RecyclerView view_bank_list;
    private ImageView fImage_enquiry, fImage_withdrawal, image_adharpay, fImage_statement, fImage_kyc, fImage_reports;
    private Spinner fSpinner_biometric_device, fspinner_biometric_device_kyc;
    Spinner fSpinner_biometric_device1;
    private EditText fEdit_mobile_number, fEdit_aadhar_number, fEdit_bank_name, fEdit_amount_value, fEdit_state_name;
    private LinearLayout fLinear_amount, fLinear_Bank, fLinear_capture_fingureprint, fLinearForm, fmainSet, fLinearAeps, fLinearPerform2Fa;
    private LinearLayout linear_aadharpay;
    LinearLayout linear_capture_fingureprint1;
    /**
     * Holds the bank or state picker that is open; selectbank and selectState dismiss whichever
     * one was opened last.
     */
    private AlertDialog alertDialog;
    FBankListAdapter bankListAdapter;
    FStateListAdapter  fStateListAdapter;
    ImageView btn_close;
    LocationManager locationManager;
    /**
     * Device label from the main spinner; empty until a selection arrives, and checked by the
     * capture button.
     */
    private String Biometric_Device = "";
    /**
     * Device label from the 2FA dialog's spinner; sent under the device key by twofactoauth.
     */
    private String Biometric_Device1 = "";

    private final String TOKEN = "";
    private List<BankListData> BANK_LIST = new ArrayList<>();
    private List<StatesNameItem> STATE_LIST = new ArrayList<>();

    /**
     * Bank code from the picker, sent as nationalbankidentification; empty until a bank is picked
     * and not reset by clearFields.
     */
    private String BANK_CODE = "";
    private String BANK_Name = "";
    private String STATE_CODE = "";

    private final String AADHAR_NO = "";
    private final int PERMISSION_REQUEST = 20;
    /**
     * Current service, set by the tile listeners; empty until CheckKyc clicks a tile, and while it
     * is empty the capture button does nothing.
     */
    String Control="";

    /**
     * Ids returned by the OTP request in doKyc and sent back by callVerifyOtp; null until doKyc
     * gets data.
     */
    private String primaryKeyId;
    private String encodeFPTxnId;
    private String kycOtp="";

    /**
     * PID options for the transaction capture, built by the main spinner listener.
     */
    String PIDOPTS_MORPHO = "";
    /**
     * Transaction capture block from request code 2, sent by every transaction request and by the
     * final KYC step; emptied only by the summary dialog's Cancel and the 2FA dialog's close icon.
     */
    String PID_DATA = "";
    private String result="";

    private String result1="";
    /**
     * Coordinates as text, first from the launch intent and then from any location update.
     */
    String longitude;
    String latitude;
    Context context;
    FusedLocationProviderClient mFusedLocationClient;
    TextView tvTest;
    private String USERNAME="";
    private String PASSWORD="";
    private String AGENTID="";
    private String PARENT_ID="";
    /**
     * Raw reply text of the last cash-withdrawal 2FA check; cashWithdrwal passes only when it
     * contains true, so the empty start value fails the gate until a reply arrives.
     */
    private String CW2FA="";
    /**
     * CW or AP, whichever 2FA check replied last; sent as mode by twofactoauth.
     */
    private String MODE2FA="";
    /**
     * Aadhaar pay counterpart of CW2FA, read by AdharPay.
     */
    private String AP2FA="";
    private String TIMESTAMP="";
    /**
     * PID options for the 2FA capture, rebuilt by the 2FA dialog's spinner.
     */
    String PIDOPTS = "";
    /**
     * 2FA capture block from request code 3, posted by twofactoauth.
     */
    String PID_DATA1 = "";

    private EditText first_aadhar, second_aadhar, third_aadhar;
    private LinearLayout flinear_perform_2fa;
    private TextView fText_aadhar_count;
    /**
     * Character total of the three Aadhaar boxes, kept current by their watchers; capture needs
     * exactly 12.
     */
    int TextCount;

    /**
     * State picked in the list: fills the state box, stores its id in STATE_CODE and closes the
     * picker.
     */
    @Override
    public void selectState(String statename, String stateid) {
        fEdit_state_name.setText(statename);
        STATE_CODE = stateid;
        alertDialog.dismiss();
    }
}
