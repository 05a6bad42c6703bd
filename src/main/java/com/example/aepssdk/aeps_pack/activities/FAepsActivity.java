/*
 * Drives a fingerprint-authorised banking form. onCreate validates the launch token with the
 * server and, on success, loads the bank list used by a searchable picker. The user picks one of
 * three transaction tiles, a bank, a twelve-digit Aadhaar number split over three boxes, a mobile
 * number and, for withdrawal, an amount. The capture button checks these and launches the chosen
 * biometric service app; its PID result is Base64-encoded into pidData, and a confirmation dialog
 * then sends one of three Retrofit requests. Listeners and callbacks write transactionType,
 * bankCode, pidOptions, pidData and the coordinates, and each request map reads them when it is
 * built.
 */
package com.example.aepssdk.aeps_pack.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.adapter.BankAdapter;
import com.example.aepssdk.model.AepsTransactionResponse;
import com.example.aepssdk.model.BankItem;
import com.example.aepssdk.model.BankListResponse2;
import com.example.aepssdk.model.TransactionDetailsResponse;
import com.example.aepssdk.network.ApiService;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.LoadingDialog;
import com.example.aepssdk.network.RetrofitClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BankSelectListener so the adapter shown in the bank dialog can hand the chosen bank's
 * name and code back through onBankSelected.
 */
public class FAepsActivity extends Activity implements BankAdapter.BankSelectListener {
    /**
     * The three Aadhaar boxes hold four digits each in normal use; their watchers move focus
     * between them, and the submit methods join their trimmed texts in order into one number.
     */
    private EditText aadharPart1;
    private EditText aadharPart2;
    private EditText aadharPart3;
    private LinearLayout enquiryLayout;
    private ImageView enquiryIcon;
    private TextView enquiryText;
    private LinearLayout reportsLayout;
    private ImageView reportsIcon;
    private TextView reportsText;
    private LinearLayout withdrawalLayout;
    private ImageView withdrawalIcon;
    private TextView withdrawalText;
    private LinearLayout statementLayout;
    private ImageView statementIcon;
    private TextView statementText;
    private TextView mobileCountText;
    private EditText mobileNumberInput;
    private EditText bankNameInput;
    private TextView aadharCountText;
    private LinearLayout amountLayout;
    private EditText amountInput;
    private Spinner biometricSpinner;
    private LinearLayout fingerprintButtonLayout;
    private RecyclerView bankRecyclerView;
    /**
     * Rebuilt on every showBankListDialog call; filterBanks pushes its results into whichever
     * adapter was built last.
     */
    BankAdapter bankAdapter;
    /**
     * Created fresh by showBankListDialog and dismissed by onBankSelected, the Ok button and the
     * delete icon.
     */
    private AlertDialog bankDialog;
    /**
     * Replaced wholesale by the server list in loadBankList. Until that call succeeds it stays the
     * initial empty list, so the bank dialog shows no rows.
     */
    private List<BankItem> bankList = new ArrayList<>();
    /**
     * PID options XML chosen by the spinner listener from the selected device label and sent to
     * the capture app as the PID_OPTIONS extra.
     */
    String pidOptions = "";
    /**
     * Base64 of the capture app's PID XML, set in onActivityResult, cleared by the confirmation
     * dialog's Cancel button, and sent as PidData in every transaction request.
     */
    String pidData = "";
    /**
     * Trimmed spinner text; startBiometricCapture compares it with "Select" and the four device
     * labels to pick the capture app.
     */
    private String biometricDevice = "";
    /**
     * Read from the launch intent's "token" extra; sent as AuthToken to validation and bank list,
     * as Token in transactions, and as the TOKEN extra to the next screens.
     */
    private String token = "";
    /**
     * Written only by onBankSelected and sent as BankCode, so a request uses whatever bank was
     * picked last.
     */
    private String bankCode = "";
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; only the match
     * between the two matters.
     */
    private int permissionRequestCode = 20;
    /**
     * Set by the three transaction tiles; it decides which checks the capture button runs, what
     * the confirmation dialog shows and which request is sent.
     */
    String transactionType = "";
    /**
     * Trimmed PID_DATA text from the capture app, kept so its status wording can be checked before
     * encoding.
     */
    private String rawPidData = "";
    /**
     * Recomputed by every Aadhaar watcher as the sum of the three trimmed lengths; the capture
     * button requires exactly 12.
     */
    int aadharLength;
    /**
     * Stored as strings by updateLocation or locationCallback and copied into each request map
     * when it is built.
     */
    String latitude;
    String longitude;
    /**
     * Created in onCreate and replaced in requestLocationUpdates2.
     */
    FusedLocationProviderClient locationClient;
    /**
     * Shown before each network call and dismissed first thing in both Retrofit callbacks.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, since every findViewById there looks up
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faeps);
        initViews();
        // Created before validateToken runs, because that call shows it straight away.
        loadingDialog = new LoadingDialog(this);
        // The client must exist before updateLocation, which calls getLastLocation on it.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        updateLocation();
        // Token comes from the launching intent; validateToken and every later request depend on
        // it.
        token = getIntent().getExtras().getString("token");
        // With no connection only an alert is shown: the token is not validated and the bank list
        // is not loaded, so the picker stays empty for this launch.
        if (!AppUtils.isInternetConnected(FAepsActivity.this)){
            AppUtils.showAlert(this,"No Internet Connection","Please enable internet connection first to proceed");
        }else {
           validateToken(token);
        }

        // Enquiry tile: highlights itself, resets the other three tiles to the unselected look and
        // hides the amount row, since this type sends no amount.
        enquiryLayout.setOnClickListener(v -> {
            enquiryLayout.setBackground(getResources().getDrawable(R.drawable.selected));
            enquiryIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            enquiryText.setTextColor(getResources().getColor(R.color.white));
            withdrawalLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            withdrawalIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            withdrawalText.setTextColor(getResources().getColor(R.color.black));
            statementLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            statementIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            statementText.setTextColor(getResources().getColor(R.color.black));
            reportsLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            reportsIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            reportsText.setTextColor(getResources().getColor(R.color.black));
            //for amount layout
            amountLayout.setVisibility(View.GONE);
            // This value makes the capture button skip the amount check and makes submit call
            // submitBalanceEnquiry.
            transactionType = "balance_enquiry";
        });

        // Withdrawal tile: same highlight pattern, but shows the amount row because this is the
        // only type that sends an Amount field.
        withdrawalLayout.setOnClickListener(v -> {
            withdrawalLayout.setBackground(getResources().getDrawable(R.drawable.selected));
            withdrawalIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            withdrawalText.setTextColor(getResources().getColor(R.color.white));
            enquiryLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            enquiryIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            enquiryText.setTextColor(getResources().getColor(R.color.black));
            statementLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            statementIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            statementText.setTextColor(getResources().getColor(R.color.black));
            reportsLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            reportsIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            reportsText.setTextColor(getResources().getColor(R.color.black));
            //for amount layout
            amountLayout.setVisibility(View.VISIBLE);
            // Enables the amount check in the capture button and routes confirmation to
            // submitCashWithdrawal.
            transactionType = "cash_withdrawal";
        });

        // Mini statement tile: highlights itself, hides the amount row like the enquiry tile.
        statementLayout.setOnClickListener(v -> {
            statementLayout.setBackground(getResources().getDrawable(R.drawable.selected));
            statementIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            statementText.setTextColor(getResources().getColor(R.color.white));
            enquiryLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            enquiryIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            enquiryText.setTextColor(getResources().getColor(R.color.black));
            withdrawalLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            withdrawalIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            withdrawalText.setTextColor(getResources().getColor(R.color.black));
            reportsLayout.setBackground(getResources().getDrawable(R.drawable.non_selected));
            reportsIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            reportsText.setTextColor(getResources().getColor(R.color.black));
            //for amount layout
            amountLayout.setVisibility(View.GONE);
            // Routes confirmation to submitMiniStatement.
            transactionType = "mini_statement";
        });

        // The reports tile only opens the reports screen with the token; it does not change the
        // selected tile or transactionType.
        reportsLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, FAepsReportsActivity.class);
            intent.putExtra("TOKEN", token);
            startActivity(intent);
        });

        // Selects withdrawal on start, so transactionType is set and the amount row visible before
        // the user touches anything.
        withdrawalLayout.performClick();
        // Mobile watcher: updates the count label and moves focus to the amount box once ten
        // digits are entered.
        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length, e.g. "Count-7" after seven digits.
                mobileCountText.setText("Count-" + mobileNumberInput.getText().toString().trim().length());
                // Exactly ten moves focus on; the eleventh digit or a deletion leaves focus where
                // it is.
                if (mobileNumberInput.getText().toString().trim().length() == 10) {
                    amountInput.requestFocus();
                }
            }
        });

        // First Aadhaar box: advances to the second box once four characters are in it.
        aadharPart1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 4) {
                    aadharPart2.requestFocus();
                }
                // Sums all three boxes rather than this one, so the total stays right whichever
                // box was edited; e.g. 4 + 4 + 2 gives "Count-10".
                aadharLength = aadharPart1.getText().toString().trim().length() + aadharPart2.getText().toString().trim().length() + aadharPart3.getText().toString().trim().length();
                aadharCountText.setText("Count-" + aadharLength);
            }
        });

        // Second box: moves forward at four characters and back to the first box when emptied, so
        // deleting walks the cursor backwards.
        aadharPart2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked against this box's own text only; the total is computed after the focus
                // move.
                if (s.length() == 4) {
                    aadharPart3.requestFocus();
                } else if (s.length() == 0) {
                    aadharPart1.requestFocus();
                }

                aadharLength = aadharPart1.getText().toString().trim().length() + aadharPart2.getText().toString().trim().length() + aadharPart3.getText().toString().trim().length();
                aadharCountText.setText("Count-" + aadharLength);
            }
        });

        // Third box: at four characters focus jumps to the mobile field; emptied, it returns to
        // the second box.
        aadharPart3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 4) {
                    mobileNumberInput.requestFocus();
                } else if (s.length() == 0) {
                    aadharPart2.requestFocus();
                }
                // Same three-box total as the other watchers, e.g. 4 + 4 + 4 gives 12, which the
                // capture button accepts.
                aadharLength = aadharPart1.getText().toString().trim().length() + aadharPart2.getText().toString().trim().length() + aadharPart3.getText().toString().trim().length();
                aadharCountText.setText("Count-" + aadharLength);
            }
        });

        // Spinner listener: stores the device label and picks the matching PID options XML.
        biometricSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item text is stored even for a label without its own XML, such as "Select".
                biometricDevice = adapterView.getItemAtPosition(i).toString().trim();
                // Each of the four device labels sets its own fixed XML; any other label leaves
                // pidOptions as it was.
                if (biometricDevice.trim().equals("MANTRA")) {
                    pidOptions = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                } else if (biometricDevice.trim().equals("MORPHO")) {
                    pidOptions = "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> </PidOptions>";
                } else if (biometricDevice.trim().equals("STARTEK")) {
                    pidOptions = "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  /><Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> </PidOptions>";
                } else if (biometricDevice.trim().equals("SECUGEN")) {
                    pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <PidOptions ver=\"1.0\"> <Opts env=\"S\" fCount=\"1\" fType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" posh=\"UNKNOWN\" pgCount=\"2\" pTimeout=\"30000\" timeout=\"10000\" timeout=\"maskingrealvaluewithdummy\"/></PidOptions>";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Tapping the bank field always builds and opens a new bank dialog.
        bankNameInput.setOnClickListener(view -> {
            showBankListDialog();
        });

        // Capture button: checks the form for the current type in a fixed order and stops at the
        // first failure, showing an error on that field or an alert.
        fingerprintButtonLayout.setOnClickListener(v -> {
            // Enquiry order: bank, Aadhaar length, mobile present, mobile length, device.
            if (transactionType.trim().equals("balance_enquiry")) {
                if (bankNameInput.getText().toString().trim().isEmpty()) {
                    bankNameInput.setError("select bank from list");
                    bankNameInput.requestFocus();
                    return;
                }
                // Uses the total kept by the watchers rather than reading the boxes again here.
                if (aadharLength != 12) {
                    AppUtils.showAlert(this, "", "enter correct aadhar");
                    return;
                }
                if (mobileNumberInput.getText().toString().trim().isEmpty()) {
                    mobileNumberInput.setError("enter mobile number");
                    mobileNumberInput.requestFocus();
                    return;
                }
                if (mobileNumberInput.getText().toString().trim().length() != 10) {
                    mobileNumberInput.setError("enter correct mobile number");
                    mobileNumberInput.requestFocus();
                    return;
                }
                // Empty only if the spinner never reported a selection; the "Select" label passes
                // here and is caught in startBiometricCapture.
                if (biometricDevice.trim().isEmpty()) {
                    AppUtils.showAlert(this, "", "Select Biometric device");
                    return;
                }
            } else if (transactionType.trim().equals("cash_withdrawal")) {
                if (bankNameInput.getText().toString().trim().isEmpty()) {
                    bankNameInput.setError("select bank from list");
                    bankNameInput.requestFocus();
                    return;
                }
                if (aadharLength != 12) {
                    AppUtils.showAlert(this, "", "enter correct aadhar");
                    return;
                }
                if (mobileNumberInput.getText().toString().trim().isEmpty()) {
                    mobileNumberInput.setError("enter mobile number");
                    mobileNumberInput.requestFocus();
                    return;
                }
                if (mobileNumberInput.getText().toString().trim().length() != 10) {
                    mobileNumberInput.setError("enter correct mobile number");
                    mobileNumberInput.requestFocus();
                    return;
                }
                // Only emptiness is checked; the trimmed text is sent as typed in the Amount
                // field.
                if (amountInput.getText().toString().trim().isEmpty()) {
                    amountInput.setError("enter amount");
                    amountInput.requestFocus();
                    return;
                }
                if (biometricDevice.trim().isEmpty()) {
                    AppUtils.showAlert(this, "", "Select Biometric device");
                    return;
                }
            } else if (transactionType.trim().equals("mini_statement")) {
                if (bankNameInput.getText().toString().trim().isEmpty()) {
                    bankNameInput.setError("select bank from list");
                    bankNameInput.requestFocus();
                    return;
                }
                if (aadharLength != 12) {
                    AppUtils.showAlert(this, "", "enter correct aadhar");
                    return;
                }
                if (mobileNumberInput.getText().toString().trim().isEmpty()) {
                    mobileNumberInput.setError("enter mobile number");
                    mobileNumberInput.requestFocus();
                    return;
                }
                if (mobileNumberInput.getText().toString().trim().length() != 10) {
                    mobileNumberInput.setError("enter correct mobile number");
                    mobileNumberInput.requestFocus();
                    return;
                }
                if (biometricDevice.trim().isEmpty()) {
                    AppUtils.showAlert(this, "", "Select Biometric device");
                    return;
                }
            } else {
                // With no recognised type nothing happens and no capture starts.
                return;
            }

            //now start biometric capture fingureprint
            startBiometricCapture();
        });
    }

    /**
     * Binds the form's views to fields; it must run after setContentView and before onCreate adds
     * listeners, which use these fields.
     */
    private void initViews() {
        aadharPart1 = findViewById(R.id.first_aadhar);
        aadharPart2 = findViewById(R.id.second_aadhar);
        aadharPart3 = findViewById(R.id.third_aadhar);
        enquiryLayout = findViewById(R.id.linear_enquiry);
        enquiryIcon = findViewById(R.id.image_enquiry);
        enquiryText = findViewById(R.id.text_enquiry);
        reportsLayout = findViewById(R.id.linear_reports);
        reportsIcon = findViewById(R.id.image_reports);
        reportsText = findViewById(R.id.text_reports);
        withdrawalLayout = findViewById(R.id.linear_withdrawal);
        withdrawalIcon = findViewById(R.id.image_withdrawal);
        withdrawalText = findViewById(R.id.text_withdrwal);
        statementLayout = findViewById(R.id.linear_statement);
        statementIcon = findViewById(R.id.image_statement);
        statementText = findViewById(R.id.text_statement);
        mobileCountText = findViewById(R.id.text_mobile_count);
        mobileNumberInput = findViewById(R.id.edit_mobile_number);
        bankNameInput = findViewById(R.id.edit_bank_name);
        aadharCountText = findViewById(R.id.text_aadhar_count);
        amountLayout = findViewById(R.id.linear_amount);
        LinearLayout linearForm = findViewById(R.id.LinearForm);
        LinearLayout linearAeps = findViewById(R.id.LinearAeps);
        amountInput = findViewById(R.id.edit_amount_value);
        biometricSpinner = findViewById(R.id.spinner_biometric_device);
        fingerprintButtonLayout = findViewById(R.id.linear_capture_fingureprint);
    }

    /**
     * Opens the store page for a package through a market URI; if no app handles that, the
     * ActivityNotFoundException sends the same request as a web URL instead.
     */
    private void openPlayStore(Intent intent, String mPackage) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK makes the store open in its own task rather than on top of this form.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + mPackage));
            startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + mPackage));
            startActivity(i);
        }
    }

    /**
     * Posts the token as AuthToken. Status "1" moves on to loadBankList; any other status returns
     * the server message to the caller and closes this screen.
     */
    private void validateToken(String token) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("AuthToken", token);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.authenticate(params).enqueue(new Callback<TransactionDetailsResponse>() {
            @Override
            public void onResponse(Call<TransactionDetailsResponse> call, Response<TransactionDetailsResponse> response) {
                // Dismissed before the body is read, so the spinner closes even when the body is
                // null and nothing else happens.
                loadingDialog.dismiss();
                if (response.body() != null) {
                    try {
                        // Status codes arrive as strings and are compared as text.
                        if (response.body().getStatusCode().equals("1")) {
                            loadBankList(token);
                        } else {
                            // The server message goes back in the response_aeps extra with
                            // RESULT_OK before finish.
                            Intent intent = new Intent();
                            intent.putExtra("response_aeps", response.body().getMessage());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionDetailsResponse> call, Throwable t) {
                loadingDialog.dismiss();
                // Shows the throwable's message, or its toString when the message is null.
                AppUtils.showAlert(FAepsActivity.this, "", t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    private void updateLocation() {
        // Location is read only when the location permissions are granted, and before Android 13
        // the two storage ones as well. If any of them is missing, all four are requested again.
        if (hasAllPermissions()) {
            // Providers off: shows a toast and opens location settings; onResume calls this method
            // again on return.
            if (isLocationEnabled()) {
                // The last known location can be null, for example when the device has no recent
                // fix; a single fresh update is then requested.
                locationClient.getLastLocation().addOnCompleteListener(task -> {
                    Location location = task.getResult();
                    if (location == null) {
                        requestLocationUpdates2();
                    } else {
                        // Coordinates are kept as decimal strings, the form the request maps need.
                        latitude = String.valueOf(location.getLatitude());
                        longitude = String.valueOf(location.getLongitude());
                    }
                });
            } else {
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Fine and coarse location are always required. From TIRAMISU (API 33) up the OR is already
     * true, so the two storage permissions are checked only on older versions.
     */
    private boolean hasAllPermissions() {
        return ActivityCompat.checkSelfPermission(FAepsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(FAepsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                (ActivityCompat.checkSelfPermission(FAepsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(FAepsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Either the GPS or the network provider being on counts as enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks for all four permissions each time, including the two storage ones on versions where
     * hasAllPermissions ignores them.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(FAepsActivity.this,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only the first grant result, the coarse location one, is checked here.
            // updateLocation then checks the needed ones again and asks once more if any is still
            // missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateLocation();
            }
        }
    }

    /**
     * Re-reads location on every return to this screen, e.g. from the settings page or a capture
     * app. On a launch with permissions already granted it runs right after onCreate's call, so
     * whichever lookup ends last sets the coordinates.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasAllPermissions()) {
            updateLocation();
        }
    }

    /**
     * Asks for exactly one high-accuracy fix with zero intervals; setNumUpdates(1) ends the
     * request after the first result.
     */
    private void requestLocationUpdates2() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Looper.myLooper is the looper of the calling thread; this is reached from
        // getLastLocation's completion listener, which the Tasks API runs on the main thread by
        // default.
        locationClient.requestLocationUpdates(locationRequest, locationCallback,
                Looper.myLooper());
    }

    /**
     * Overwrites both coordinates with the newest fix each time a result arrives.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastlocation = locationResult.getLastLocation();
            latitude = String.valueOf(mLastlocation.getLatitude());
            longitude = String.valueOf(mLastlocation.getLongitude());
        }
    };

    /**
     * Posts the token and, on status "1", replaces bankList. The dialog reads bankList when it is
     * opened, so it shows the loaded banks from then on.
     */
    private void loadBankList(String token) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("AuthToken", token);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.bankNameList(params).enqueue(new Callback<BankListResponse2>() {
            @Override
            public void onResponse(Call<BankListResponse2> call, Response<BankListResponse2> response) {
                loadingDialog.dismiss();
                if (response.body() != null) {
                    try {
                        if (response.body().getStatusCode().equals("1")) {
                            bankList = response.body().getData();
                        } else {
                            // Any other status leaves the list as it was and shows the server
                            // message.
                            AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing or reading errors are printed and also shown to the user.
                        AppUtils.showAlert(FAepsActivity.this, "Response", e.getMessage().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<BankListResponse2> call, Throwable t) {
                loadingDialog.dismiss();
                AppUtils.showAlert(FAepsActivity.this, "", t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Handles only request code 2, which every capture intent in startBiometricCapture uses, and
     * only RESULT_OK; a cancelled capture does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 2) && (resultCode == RESULT_OK)) {
            try {
                if (data != null) {
                    String piddata = data.getStringExtra("PID_DATA");
                    rawPidData = piddata.trim();
                    try {
                        // This text means the scanner was not ready; a toast asks for a new
                        // capture and no confirmation dialog appears.
                        if (rawPidData.contains("Device not ready")) {
                            Toast.makeText(this, "Capture fingureprint again", Toast.LENGTH_LONG).show();
                        }else {
                            // XML carrying one device label has its own rule: only an "capture
                            // aborted" message, in any case, rejects it.
                            if (rawPidData.trim().contains("STARTEK")) {
                                if (rawPidData.toLowerCase().trim().contains("capture aborted")) {
                                    AppUtils.showAlert(FAepsActivity.this, "", "Fingureprint didn't captured, try again");
                                    return;
                                }
                                // UTF-8 bytes encoded with Base64.DEFAULT, which wraps lines every
                                // 76 characters.
                                pidData = Base64.encodeToString(rawPidData.getBytes("UTF-8"), Base64.DEFAULT);
                            } else if (rawPidData.toLowerCase().trim().contains("errinfo")) {
                                if (rawPidData.toLowerCase().trim().contains("capture success")) {
                                    pidData = Base64.encodeToString(rawPidData.getBytes("UTF-8"), Base64.DEFAULT);
                                } else if(rawPidData.trim().contains("SUCCESS")){
                                    pidData = Base64.encodeToString(rawPidData.getBytes("UTF-8"), Base64.DEFAULT);
                                } else{
                                    // On rejection pidData keeps its earlier value and no dialog
                                    // opens.
                                    AppUtils.showAlert(FAepsActivity.this, "", "Fingureprint didn't captured, try again");
                                    return;
                                }
                            } else {
                                // XML without any errinfo text is encoded as it stands.
                                pidData = Base64.encodeToString(rawPidData.getBytes("UTF-8"), Base64.DEFAULT);
                            }
                            // Reached only after pidData was set from this capture.
                            showTransactionConfirmation();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Data not capcture", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any other failure, including a missing PID_DATA extra, is logged rather than
                // shown.
                Log.e("Error", "Error while deserialze pid data", e);
            }
        }
    }

    /**
     * For a known device label, launches that vendor's capture app with the shared capture action,
     * pinned to its package and carrying the PID options. If the package is missing or the launch
     * throws, it opens the package's store page instead.
     */
    private void startBiometricCapture() {
        if (pidOptions != null) {
            // "Select" is the spinner's placeholder label; capture needs a real device.
            if (biometricDevice.trim().equals("Select")) {
                AppUtils.showAlert(this, "", "Select Biometric device first");
                return;
            } else if (biometricDevice.trim().equals("MORPHO")) {
                try {
                    // Pinning the intent to one package makes only that app receive the capture
                    // action.
                    if (isPackageInstalled(this, "com.scl.rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.scl.rdservice");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        // Request code 2 is what onActivityResult matches on.
                        startActivityForResult(intent, 2);
                    } else {
                        openPlayStore(new Intent(), "com.scl.rdservice");
                    }
                } catch (Exception e) {
                    openPlayStore(new Intent(), "com.scl.rdservice");
                }
            } else if (biometricDevice.trim().equals("MANTRA")) {
                try {
                    if (isPackageInstalled(this, "com.mantra.rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.mantra.rdservice");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        startActivityForResult(intent, 2);
                    } else {
                        openPlayStore(new Intent(), "com.mantra.rdservice");
                    }
                } catch (Exception e) {
                    openPlayStore(new Intent(), "com.mantra.rdservice");
                }
            } else if (biometricDevice.trim().equals("STARTEK")) {
                try {
                    if (isPackageInstalled(this, "com.acpl.registersdk")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.acpl.registersdk");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        startActivityForResult(intent, 2);
                    } else {
                        openPlayStore(new Intent(), "com.acpl.registersdk");
                    }
                } catch (Exception e) {
                    openPlayStore(new Intent(), "com.acpl.registersdk");
                }
            } else if (biometricDevice.trim().equals("SECUGEN")) {
                try {
                    if (isPackageInstalled(this, "com.secugen.rdservice")) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.secugen.rdservice");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        startActivityForResult(intent, 2);
                    } else {
                        openPlayStore(new Intent(), "com.secugen.rdservice");
                    }
                } catch (Exception e) {
                    openPlayStore(new Intent(), "com.secugen.rdservice");
                }
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
     * false here.
     */
    public static boolean isPackageInstalled(Context context, String targetPackage) {
        try {
            context.getPackageManager().getApplicationInfo(targetPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Case-insensitive substring match over the full bankList, so each keystroke filters from the
     * complete list, not from the previous result. An empty query matches every bank.
     */
    private void filterBanks(String query) {
        List<BankItem> filteredList = new ArrayList<>();
        for (BankItem bank : bankList) {
            if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(bank);
            }
        }
        // Only the adapter's list changes; bankList itself is left intact.
        bankAdapter.setBanks(filteredList);
    }

    /**
     * Joins the three Aadhaar boxes, builds the request map with a new reference number and the
     * current form, bank, PID and coordinate values, and posts it as a cash withdrawal.
     */
    private void submitCashWithdrawal() {
        String adharNumber = aadharPart1.getText().toString().trim() + aadharPart2.getText().toString().trim() + aadharPart3.getText().toString().trim();
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        // A new reference number is drawn for every request, so a resend carries a different one.
        map.put("ClientRefNumber", "" + generateClientRefNumber());
        map.put("MobileNo", mobileNumberInput.getText().toString().trim());
        map.put("AadharNo", adharNumber);
        map.put("BankCode", bankCode);
        map.put("PidData", pidData);
        map.put("Latitude", latitude);
        map.put("Longitude", longitude);
        map.put("IMEI_MAC", "");
        // Only withdrawal sends Amount; the other two request maps have no such key.
        map.put("Amount", amountInput.getText().toString().trim());
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.cashWithdrawal(map).enqueue(new Callback<TransactionDetailsResponse>() {
            @Override
            public void onResponse(Call<TransactionDetailsResponse> call, Response<TransactionDetailsResponse> response) {
                loadingDialog.dismiss();
                if (response.body() != null) {
                    try {
                        // Status "1" or "2" with non-null data opens the receipt with that
                        // status. Every other path shows the server message, and the form is kept.
                        if (response.body().getStatusCode().equals("1") || response.body().getStatusCode().equals("2")) {
                            if (response.body().getStatusCode().equals("1") && response.body().getData() != null) {
                                // Cleared before the receipt opens; transactionType, bankCode and
                                // pidData are not reset by clearForm.
                                clearForm();
                                Intent intent = new Intent(FAepsActivity.this, FAepsReceiptActivity.class);
                                // Only the data part of the response goes to the receipt, as
                                // result_data.
                                intent.putExtra("result_data", response.body().getData());
                                intent.putExtra("message", response.body().getMessage().toString());
                                intent.putExtra("TOKEN", token);
                                intent.putExtra("status", "1");
                                startActivity(intent);
                            } else if (response.body().getData() != null) {
                                clearForm();
                                Intent intent = new Intent(FAepsActivity.this, FAepsReceiptActivity.class);
                                intent.putExtra("result_data", response.body().getData());
                                intent.putExtra("message", response.body().getMessage().toString());
                                intent.putExtra("TOKEN", token);
                                intent.putExtra("status", "2");
                                startActivity(intent);
                            } else {
                                AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                            }
                        } else {
                            AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionDetailsResponse> call, Throwable t) {
                loadingDialog.dismiss();
                AppUtils.showAlert(FAepsActivity.this, "", t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Posts the same fields as withdrawal minus Amount. With status "1" or "2" it shows the
     * message, plus the available balance when data is present; the form is never cleared.
     */
    private void submitBalanceEnquiry() {
        loadingDialog.show();
        String adharNumber = aadharPart1.getText().toString().trim() + aadharPart2.getText().toString().trim() + aadharPart3.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        map.put("ClientRefNumber", "" + generateClientRefNumber());
        map.put("MobileNo", mobileNumberInput.getText().toString().trim());
        map.put("AadharNo", adharNumber);
        map.put("BankCode", bankCode);
        map.put("PidData", pidData);
        map.put("Latitude", latitude);
        map.put("Longitude", longitude);
        map.put("IMEI_MAC", "");
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.balanceInquiry(map).enqueue(new Callback<TransactionDetailsResponse>() {
            @Override
            public void onResponse(Call<TransactionDetailsResponse> call, Response<TransactionDetailsResponse> response) {
                loadingDialog.dismiss();
                if (response.body() != null) {
                    try {
                        // Status "1" and "2" are handled the same way here.
                        if (response.body().getStatusCode().equals("1")) {
                            if (response.body().getData() == null) {
                                AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                            } else {
                                // E.g. message "Success" and balance 1500.00 show as "Success"
                                // then "Available Balance: 1500.00" on the next line.
                                AppUtils.showAlert(FAepsActivity.this, "Response",
                                        response.body().getMessage().toString() + "\nAvailable Balance: " + response.body().getData().getAvailableBalance());
                            }
                        } else if (response.body().getStatusCode().equals("2")) {
                            if (response.body().getData() == null) {
                                AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                            } else {
                                AppUtils.showAlert(FAepsActivity.this, "Response",
                                        response.body().getMessage().toString() + "\nAvailable Balance: " + response.body().getData().getAvailableBalance());
                            }
                        } else {
                            AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionDetailsResponse> call, Throwable t) {
                loadingDialog.dismiss();
                AppUtils.showAlert(FAepsActivity.this, "", t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Posts the enquiry fields for a mini statement; on status "1" with data it clears the form
     * and opens the statement screen.
     */
    private void submitMiniStatement() {
        loadingDialog.show();
        String adharNumber = aadharPart1.getText().toString().trim() + aadharPart2.getText().toString().trim() + aadharPart3.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        map.put("MobileNo", "" + mobileNumberInput.getText().toString().trim());
        map.put("AadharNo", adharNumber);
        map.put("BankCode", bankCode);
        map.put("PidData", pidData);
        map.put("ClientRefNumber", "" + generateClientRefNumber());
        map.put("Latitude", latitude);
        map.put("Longitude", longitude);
        map.put("IMEI_MAC", "");
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // This call returns AepsTransactionResponse rather than TransactionDetailsResponse.
        apiService.miniStatements(map).enqueue(new Callback<AepsTransactionResponse>() {
            @Override
            public void onResponse(Call<AepsTransactionResponse> call, Response<AepsTransactionResponse> response) {
                loadingDialog.dismiss();
                if (response.body() != null) {
                    try {
                        if (response.body().getStatusCode().equals("1")) {
                            if (response.body().getData() != null) {
                                clearForm();
                                Intent intent = new Intent(FAepsActivity.this, FAepsMiniStatementActivity.class);
                                // Unlike withdrawal, the whole response body is passed as
                                // result_data, not only its data part.
                                intent.putExtra("result_data", response.body());
                                intent.putExtra("message", response.body().getMessage().toString());
                                intent.putExtra("TOKEN", token);
                                startActivity(intent);
                            } else {
                                AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                            }
                        } else {
                            AppUtils.showAlert(FAepsActivity.this, "Response", response.body().getMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AepsTransactionResponse> call, Throwable t) {
                loadingDialog.dismiss();
                AppUtils.showAlert(FAepsActivity.this, "", t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Fills the bank field with the name, stores the code sent as BankCode, and closes the dialog
     * built by the last showBankListDialog.
     */
    @Override
    public void onBankSelected(String bankName, String bankCodeX) {
        bankNameInput.setText(bankName);
        bankCode = bankCodeX;
        bankDialog.dismiss();
    }

    /**
     * Builds a new bank dialog each call, with a live search box, a close icon, an Ok button and a
     * list fed from the current bankList.
     */
    private void showBankListDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_banklist_aeps, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bankDialog.dismiss();
            }
        });
        // The dialog is created first so the button, delete icon and onBankSelected can all
        // dismiss it through the field.
        bankDialog = builder.create();
        bankDialog.setView(dialogView);
        bankRecyclerView = dialogView.findViewById(R.id.view_bank_list);
        ImageView delete = dialogView.findViewById(R.id.image_delete);
        EditText search = dialogView.findViewById(R.id.edit_searchbank);
        // Filters on each text change; the search box is new with each dialog, so reopening starts
        // unfiltered.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterBanks(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        delete.setOnClickListener(v -> {
            bankDialog.dismiss();
        });

        // A new adapter over bankList, so the full list shows again even after an earlier search
        // narrowed it.
        bankAdapter = new BankAdapter(this, bankList);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankRecyclerView.setAdapter(bankAdapter);
        // Set as listener so a row tap reaches onBankSelected.
        bankAdapter.setListener(this);
        bankDialog.show();
    }

    /**
     * Shows the type and amount, "0" for enquiry and mini statement. Submit rechecks the
     * connection and sends the matching request; Cancel discards the capture.
     */
    private void showTransactionConfirmation() {
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_success_fingerprint, null);
        ImageView IconFinger = alertLayout.findViewById(R.id.IconFinger);
        TextView TextFingerStatus = alertLayout.findViewById(R.id.TextFingerStatus);
        TextView TextOrderType = alertLayout.findViewById(R.id.TextOrderType);
        TextView TextAmount = alertLayout.findViewById(R.id.TextAmount);
        Button BtnSumbit = alertLayout.findViewById(R.id.BtnSumbit);
        Button BtnCancel = alertLayout.findViewById(R.id.BtnCancel);
        if (transactionType.trim().equals("balance_enquiry")) {
            TextOrderType.setText("Balance Enquiry");
            TextAmount.setText("0");
        } else if (transactionType.trim().equals("cash_withdrawal")) {
            TextOrderType.setText("Cash Withdrawal");
            // The withdrawal amount shown is the same trimmed text the request sends.
            TextAmount.setText(amountInput.getText().toString().trim());
        } else if (transactionType.trim().equals("mini_statement")) {
            TextOrderType.setText("Mini Statement");
            TextAmount.setText("0");
        }
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(FAepsActivity.this).create();
        dialog.setView(alertLayout);
        dialog.show();
        BtnCancel.setOnClickListener(view -> {
            // Clearing pidData means a new capture is needed before this dialog opens again.
            pidData = "";
            dialog.dismiss();
        });
        BtnSumbit.setOnClickListener(view -> {
            // Dismissed before the request so the loading dialog is not hidden behind it.
            dialog.dismiss();
            if (transactionType.trim().equals("balance_enquiry")) {
                // The connection is checked at submit time too, not only in onCreate.
                if (AppUtils.isInternetConnected(FAepsActivity.this)) {
                    submitBalanceEnquiry();
                } else {
                    AppUtils.showAlert(FAepsActivity.this, "No Internet Connection",
                            "Please enable internet connection first to proceed");
                }
            } else if (transactionType.trim().equals("cash_withdrawal")) {
                if (AppUtils.isInternetConnected(FAepsActivity.this)) {
                    submitCashWithdrawal();
                } else {
                    AppUtils.showAlert(FAepsActivity.this, "No Internet Connection",
                            "Please enable internet connection first to proceed");
                }
            } else if (transactionType.trim().equals("mini_statement")) {
                if (AppUtils.isInternetConnected(FAepsActivity.this)) {
                    submitMiniStatement();
                } else {
                    AppUtils.showAlert(FAepsActivity.this, "No Internet Connection",
                            "Please enable internet connection first to proceed");
                }
            }
        });
    }

    /**
     * Replaces default back handling with a confirm dialog; only YES closes the screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Closing AEPS");
        dialogBuilder.setMessage("Are you sure you want to exit?");
        dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The caller gets RESULT_CANCELED with a response_aeps extra, matching the extra
                // name validateToken uses on failure.
                Intent intent = new Intent();
                intent.putExtra("response_aeps", "");
                setResult(RESULT_CANCELED, intent);
                FAepsActivity.super.finish();
            }
        });
        dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses only while the activity is not already finishing.
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Always returns an 8-digit number from 10,000,000 to 29,999,999. E.g. nextInt(2) = 1 gives 2
     * × 10,000,000 = 20,000,000; adding nextInt = 345,678 gives 20,345,678.
     */
    public int generateClientRefNumber() {
        // Each call seeds a new Random with the current millisecond clock.
        Random Rand = new Random(System.currentTimeMillis());
        int generatedNumber = (Rand.nextInt(2) + 1) * 10000000;
        return generatedNumber + Rand.nextInt(10000000);
    }

    /**
     * Empties the inputs after a receipt or statement opens. Each setText runs that field's
     * watcher, which writes "Count-0"; the count labels are therefore cleared after their inputs
     * so they end blank.
     */
    public void clearForm() {
        bankNameInput.setText("");
        aadharPart1.setText("");
        aadharPart2.setText("");
        aadharPart3.setText("");
        aadharCountText.setText("");
        mobileNumberInput.setText("");
        mobileCountText.setText("");
        amountInput.setText("");

    }



}
