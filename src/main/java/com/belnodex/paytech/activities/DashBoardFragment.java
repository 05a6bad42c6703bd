/*
 * Drives the main dashboard screen. It inflates the dashboard layout into the frame inherited from
 * MainActivity and binds each service tile to the screen it opens. On startup it fires Retrofit
 * calls for banners, the AEPS option grid, a news ticker and the agent's AEPS credentials.
 * getCredentials stores the credentials in PrefUtils preferences, and launchMicroAtm and callaeps
 * read them back, so a tap made before that call answers sees empty strings. The biometric path
 * runs get2FAuth, then either the SDK activity (request 101) or the device dialog, then
 * captureFingureprintNow (request 2), then onActivityResult, then twofactoauth. The fields
 * Biometric_Device, PIDOPTS and PID_DATA carry state from one step to the next.
 */
package com.belnodex.paytech.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aeps.aepslib.ICICIEKYCActivity;
import com.aeps.aepslib.fragments.EKYCActivity;
import com.aeps.aepslib.newCode.AepsActivity;
import com.example.aepssdk_digigovi.aeps_pack_.activities.FAepsActivity;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BaseResponsefingpayAuth;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApiInterface;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApiService;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApplicationConstant;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.belnodex.digitalgraminseva.bbps_pack.activities.BbpsCategoriesActivity;
import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsOperatorDetails;
import com.belnodex.digitalgraminseva.bbps_pack.services.BbpsInterface;
import com.belnodex.digitalgraminseva.notification_pack.activities.NotificationActivity;
import com.belnodex.digitalgraminseva.profile_pack.activities.ProfileActivity;
import com.belnodex.paytech.MainActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.AepsStringRecyclerAdapter;
import com.belnodex.paytech.adapter.ImageAdapter;
import com.belnodex.paytech.bbps.activities.BBPSListActivity;
import com.belnodex.paytech.bbps.adapter.BBPSOperatorAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.MoneyLoginActivityRBL;
import com.belnodex.paytech.notification.RegistrationIntentService;
import com.belnodex.paytech.pojo.AepsDetailsResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity, despite its name, layered on MainActivity's frame. Tiles registered with
 * setOnClickListener(this) are routed through onClick(View). The AEPS grid adapter calls back into
 * itemListner when an option is tapped.
 */
public class DashBoardFragment extends MainActivity implements View.OnClickListener, AepsStringRecyclerAdapter.SelectListener {
    /**
     * Sent as the third argument of getNews, which asks the server for news addressed to this user
     * type.
     */
    String type = "RETAILER";
    private TextView mText_news;
    /**
     * Holds the last HTML news body returned by getNews; the ticker shows its text with markup
     * stripped.
     */
    private String NEWS = "";
    private String CREDENTIALS = "";
    private LinearLayout mLayoutAddMoney, mLayoutSPaisa, mLayoutOffers, tab_home, tab_offers, tab_notification, tab_profile,
            mLayoutUpdatePayment, mLayoutRecharges, mLayoutVouchers, mLayoutDgsMoney, mLayoutAskUs;
    private LinearLayout mLayoutMobile, mLayoutDth, mLayoutPostpaid;
    private LinearLayout mLayoutEarn, mLayoutGifts;
    private LinearLayout mLayoutFlight, mLayoutBus, mLayoutHotel, mLayoutCar, mLayoutTour;
    private LinearLayout mLayoutElectricity, mLayoutGas, mLayoutLandline, mLayoutBroadband, mLayoutMetro, layoutBBPS, layoutCashDeposit,
            layoutManageAcc, layoutLic, layoutMatmApply, layoutCsp, layoutHitachiApply, layoutAadharapply, layoutWater, layoutLpg, layoutFasttag, layoutsdkAeps;
    private LinearLayout mLayoutDatacard, mLayoutInsurance;
    private LinearLayout mLayoutAepsFino;
    private RelativeLayout mLinear_services;
    private TextView mTextProfileName, mTextProfileID, mAction_amount;
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Static, so the pager and the page counter are shared by every instance of this activity;
     * slideBanners reassigns mPager each time it runs.
     */
    private static ViewPager mPager;
    /**
     * Index of the next banner page that the Update runnable in slideBanners will show. It wraps
     * to 0 when it reaches the banner count, so it stays within 0..size-1 between ticks.
     */
    private static int currentPage = 0;
    private ArrayList<String> redirectList = new ArrayList<>();
    /**
     * Log tag used only when Play services reports an unrecoverable error.
     */
    private static final String TAG = "SplashActivity";
    /**
     * Request code passed to the Play services error dialog so its outcome can be told apart in
     * onActivityResult.
     */
    private static final int RESOLUTION_REQUEST = 9000;
    /**
     * Base name of the APK being downloaded. launchMicroAtm sets it before downloadApkFile, and
     * the completion receiver rebuilds the same path from it, so both must see the same value.
     */
    private String fileName = "";
    /**
     * Local broadcast receiver for "registrationComplete". It is registered in onResume and
     * unregistered in onPause, so it only listens while the screen is in the foreground.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Keeps the pending download-complete receiver so onDestroy can unregister it if the download
     * never finished. The receiver clears this field itself once it has run.
     */
    private BroadcastReceiver mDownloadReceiver;
    /**
     * Drives the banner auto-scroll; onDestroy cancels it so no further page changes are posted.
     */
    private Timer swipeTimer;
    private LinearLayout btn_microatm;
    private LinearLayout mLinSattelmentRequest;
    private String bankVendorType = "";
    private RecyclerView aepsRecyaler;
    /**
     * Replaced wholesale by the server list in getAepsData; each string becomes one grid cell and
     * is later passed to callaeps as the AEPS type.
     */
    ArrayList<String> listAeps = new ArrayList<>();
    List<String> bbpsCatagaryList = new ArrayList<>();

    ServiceCallApi service;
    BBPSOperatorAdapter operatorAdapter;


    private String AGENT_ID = "";
    private String AGENT_USERNAME = "";
    private String AGENT_PASSWORD = "";


    PrefUtils prefs;

    Context mContext;
    private RecyclerView bbpsRecycler;
    Activity activity;

    /**
     * Trimmed text of the selected spinner item in the fingerprint dialog. It stays empty until
     * the spinner reports a selection, and the capture button refuses to proceed while it is
     * empty.
     */
    private String Biometric_Device = "";
    Spinner fSpinner_biometric_device;
    LinearLayout linear_capture_fingureprint;
    ImageView btn_close;
    /**
     * PIDOPTS is the capture options XML sent to the RD service, and PID_DATA is the captured
     * result later posted by twofactoauth. When Control equals "Kyc", the spinner handler switches
     * to option variants that carry an extra wadh attribute.
     */
    String PIDOPTS = "", PID_DATA = "", Control = "";
    /**
     * result holds the raw PID string returned by the capture app. request_type holds the option
     * picked in the micro ATM dialog. Because request_type is a field, the last choice survives a
     * reopening of that dialog.
     */
    private String result = "", request_type = "";
    /**
     * Field-level dialog, checked for null before it is dismissed. Most network methods declare
     * their own local progressDialog, which hides this field inside them.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation into MainActivity's frameLayout must come before bindViews, because every
        // findViewById below searches the inflated dashboard views.
        getLayoutInflater().inflate(R.layout.dashboard, frameLayout);
        // Must run before the tab listeners are attached: tab_home and the other tabs are null
        // until bindViews assigns them. It also sets mContext, which the banner callback uses.
        bindViews();

        activity = this;
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The banner list needs at least two entries. The first two are saved as ImageUrl1 and
        // ImageUrl2 in preferences. A null body or a single URL only produces the "Service is
        // Failed" toast, and nothing is saved.
        service.listBanners()
                .enqueue(new Callback<List<String>>() {
                    @Override
                    public void onResponse(Call<List<String>> call, Response<List<String>> response) {

                        if (response.body() != null && response.body().size() >= 2) {
                            PrefUtils.saveToPrefs(mContext, "ImageUrl1", response.body().get(0));
                            PrefUtils.saveToPrefs(mContext, "ImageUrl2", response.body().get(1));
                        } else {
                            Toast.makeText(mContext, "Service is Failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<String>> call, Throwable t) {
                        // On network failure the shared progressDialog is dismissed if present.
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of throwing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.displayMessageDialog(mContext, "Response", String.valueOf(t.getMessage()));
                    }
                });
        // Runs at once, without waiting for the banner call. The pager shows the fixed list built
        // inside slideBanners, not the URLs saved from the response.
        slideBanners();

        // Each tab handler paints itself light_color and paints the other three white, so exactly
        // one tab appears highlighted. Home only closes the drawer; the other tabs also start
        // their screen.
        tab_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_home.setBackgroundColor(getResources().getColor(R.color.light_color));
                tab_offers.setBackgroundColor(getResources().getColor(R.color.white));
                tab_notification.setBackgroundColor(getResources().getColor(R.color.white));
                tab_profile.setBackgroundColor(getResources().getColor(R.color.white));
                // Looked up again on every tap; closeDrawer(Gravity.START) closes the left drawer.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        });
        tab_offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_offers.setBackgroundColor(getResources().getColor(R.color.light_color));
                tab_home.setBackgroundColor(getResources().getColor(R.color.white));
                tab_notification.setBackgroundColor(getResources().getColor(R.color.white));
                tab_profile.setBackgroundColor(getResources().getColor(R.color.white));
                startActivity(new Intent(getApplicationContext(), OffersActivity.class));
            }
        });

        tab_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_notification.setBackgroundColor(getResources().getColor(R.color.light_color));
                tab_offers.setBackgroundColor(getResources().getColor(R.color.white));
                tab_home.setBackgroundColor(getResources().getColor(R.color.white));
                tab_profile.setBackgroundColor(getResources().getColor(R.color.white));
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
            }
        });

        tab_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_profile.setBackgroundColor(getResources().getColor(R.color.light_color));
                tab_offers.setBackgroundColor(getResources().getColor(R.color.white));
                tab_notification.setBackgroundColor(getResources().getColor(R.color.white));
                tab_home.setBackgroundColor(getResources().getColor(R.color.white));
                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
            }
        });
        // Fires the home handler once at startup, so home begins highlighted and the drawer begins
        // closed.
        tab_home.performClick();
    }

    /**
     * Shows a local progress dialog and loads the list of AEPS option labels. On a non-null body
     * it builds a new adapter wired to this activity as its listener, so tapping a cell reaches
     * itemListner and then callaeps. A null body shows the HTTP code and message instead.
     */
    private void getAepsData() {

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();

        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        service.getAepsData()
                .enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body() != null) {
                            try {
                                listAeps = response.body();

                                // The listener is set before the adapter is attached, so the first
                                // visible cells already forward taps. Exceptions while building
                                // are only printed, which leaves the grid empty.
                                AepsStringRecyclerAdapter adapter = new AepsStringRecyclerAdapter(DashBoardFragment.this, listAeps);
                                adapter.setListner(DashBoardFragment.this);
                                aepsRecyaler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "" + response.code(), response.message());

                        }

                    }

                    // On failure only the dialog is dismissed; no message is shown, and the grid
                    // keeps whatever adapter it had.
                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Asks the service, with the stored username and password, whether two-factor authentication
     * is already satisfied. A true body launches the SDK activity; false opens the fingerprint
     * dialog. A null body or a failure only dismisses the progress dialog.
     */
    private void get2FAuth() {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        FApiInterface service;

        service = FApiService.getApiClient2().create(FApiInterface.class);

        service
                .CheckAuth(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""))
                .enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.body() != null) {
                            if (response.body()) {

                                Intent intent = new Intent(mContext, FAepsActivity.class);
                                intent.putExtra("USERNAME", PrefUtils.getFromPrefs(mContext, "userName", ""));
                                intent.putExtra("PASSWORD", PrefUtils.getFromPrefs(mContext, "password", ""));
                                // The agent id extra reuses the stored userName; no separate agent
                                // id is kept for this flow.
                                intent.putExtra("AGENTID", PrefUtils.getFromPrefs(mContext, "userName", ""));
                                intent.putExtra("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
                                intent.putExtra("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
                                // Request code 101 is matched in onActivityResult, which shows the
                                // response_aeps extra for both OK and cancelled results.
                                activity.startActivityForResult(intent, 101);

                            } else {

                                display2factoauthdialog();
                            }

                        }


                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Builds the non-cancelable fingerprint dialog. The spinner chooses the device and computes
     * PIDOPTS, the close icon clears the capture state, and the capture row hands off to
     * captureFingureprintNow. The view fields are rebound each time the dialog is shown, so they
     * always point at the latest dialog.
     */
    private void display2factoauthdialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogview = layoutInflater.inflate(R.layout.layout_capture_fingerprit_auth, null);
        fSpinner_biometric_device = (Spinner) dialogview.findViewById(R.id.spinner_biometric_device);
        linear_capture_fingureprint = (LinearLayout) dialogview.findViewById(R.id.linear_capture_fingureprint);
        btn_close = (ImageView) dialogview.findViewById(R.id.btn_close);

        fSpinner_biometric_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each of the three recognized device labels assigns its own PID options XML. Any
                // other label, such as the placeholder entry, leaves PIDOPTS at its previous
                // value.
                Biometric_Device = adapterView.getItemAtPosition(i).toString().trim();
                if (Biometric_Device.trim().equals("MANTRA")) {
                    PIDOPTS = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                    // The Kyc variant is the same XML with an added wadh attribute; the shape of
                    // the options is otherwise unchanged.
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"p\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                    }

                } else if (Biometric_Device.trim().equals("MORPHO")) {
                    PIDOPTS = "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"2\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> </PidOptions>";
                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS = "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"2\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" iType=\"0\" iCount=\"0\" pType=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" /> </PidOptions>";
                    }


                } else if (Biometric_Device.trim().equals("STARTEK")) {
                    PIDOPTS = "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  /><Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> </PidOptions>";

                    if (Control.trim().equals("Kyc")) {
                        PIDOPTS = "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"  env=\"P\"  /><Demo></Demo> <CustOpts><Param name=\"Param1\" value=\"\" /></CustOpts> </PidOptions>";
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Not cancelable and ignores outside touches, so it closes only through the close icon or
        // a capture attempt.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(dialogview);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The window background is set transparent after show(), so only the inflated layout's own
        // drawing is visible around the dialog content.
        alertDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));


        // Clearing PID_DATA and PIDOPTS means the next capture starts from scratch until a device
        // is chosen again.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PID_DATA = "";
                PIDOPTS = "";
                alertDialog.dismiss();
            }
        });

        linear_capture_fingureprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name means the spinner has not reported any selection yet, so there are
                // no options to send.
                if (Biometric_Device.trim().isEmpty()) {
                    FApplicationConstant.DisplayMessageDialog(activity, "", "Select Biometric device");
                } else {
                    captureFingureprintNow(alertDialog);
                }
            }
        });

    }

    /**
     * Dispatches on the chosen device label. For each known device it dismisses the dialog, checks
     * that device's RD service package, and starts the standard capture action with PID_OPTIONS
     * under request code 2. If that app is absent, or any exception occurs, it opens the store
     * page for that package instead.
     */
    private void captureFingureprintNow(AlertDialog alertDialogFaeps) {
        if (PIDOPTS != null) {
            // The placeholder label only shows a message; the dialog stays open so the user can
            // pick a device.
            if (Biometric_Device.trim().equals("Select")) {
                FApplicationConstant.DisplayMessageDialog(activity, "", "Select Biometric device first");
            } else if (Biometric_Device.trim().equals("MORPHO")) {
                try {
                    // The dialog is dismissed before the install check. If the store page is
                    // opened instead, the user must tap the tile again to get back here.
                    alertDialogFaeps.dismiss();
                    String packageName = "com.scl.rdservice";
                    boolean isInstalled = isAppInstalled(activity, packageName);

                    if (isInstalled) {
                        Intent intent = new Intent();
                        // All three devices share this capture action; setPackage pins the intent
                        // to the one RD service app, so only that app handles it.
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.scl.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 2);
                    } else {
                        final String appPackageName = "com.scl.rdservice";
                        Intent marketIntent = new Intent();
                        onGoToAnotherInAppStore(marketIntent, appPackageName);
                    }
                } catch (Exception e) {
                    final String appPackageName = "com.scl.rdservice";
                    Intent marketIntent = new Intent();
                    onGoToAnotherInAppStore(marketIntent, appPackageName);
                }


            } else if (Biometric_Device.trim().equals("MANTRA")) {
                try {
                    alertDialogFaeps.dismiss();
                    String packageName = "com.mantra.rdservice";
                    boolean isInstalled = isAppInstalled(activity, packageName);

                    if (isInstalled) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.mantra.rdservice");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);
                        startActivityForResult(intent, 2);
                    } else {
                        final String appPackageName = "com.mantra.rdservice";
                        Intent marketIntent = new Intent();
                        onGoToAnotherInAppStore(marketIntent, appPackageName);
                    }
                } catch (Exception e) {
                    final String appPackageName = "com.mantra.rdservice";
                    Intent marketIntent = new Intent();
                    onGoToAnotherInAppStore(marketIntent, appPackageName);
                }


            } else if (Biometric_Device.trim().equals("STARTEK")) {
                try {
                    alertDialogFaeps.dismiss();
                    String packageName = "com.acpl.registersdk";
                    boolean isInstalled = isAppInstalled(activity, packageName);

                    if (isInstalled) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.acpl.registersdk");
                        intent.putExtra("PID_OPTIONS", PIDOPTS);

                        startActivityForResult(intent, 2);
                    } else {
                        final String appPackageName = "com.acpl.registersdk";
                        Intent marketIntent = new Intent();
                        onGoToAnotherInAppStore(marketIntent, appPackageName);
                    }
                } catch (Exception e) {
                    final String appPackageName = "com.acpl.registersdk";
                    Intent marketIntent = new Intent();
                    onGoToAnotherInAppStore(marketIntent, appPackageName);
                }
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not known to the
     * PackageManager, which is turned into false. Static, so it needs the caller's Context.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The intent argument is replaced at once, so callers may pass any intent. It tries the
     * market: scheme first; if no app handles it, ActivityNotFoundException switches to the web
     * store URL. NEW_TASK lets the store open as its own task.
     */
    private void onGoToAnotherInAppStore(Intent marketIntent, String appPackageName) {
        try {
            marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri
                    .parse("market://details?id="
                            + appPackageName));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + appPackageName));
            startActivity(marketIntent);
        }
    }

    /**
     * Posts the captured PID data with location, stored credentials and the device label as a
     * six-key form map. A true status shows the transaction id, bank RRN, mobile number, timestamp
     * and remarks; a false status shows the server message; a null body shows the HTTP message. A
     * failure only dismisses the progress dialog.
     */
    private void twofactoauth(String PIDDATA) {

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();

        FApiInterface fai = FApiService.getApiClient2().create(FApiInterface.class);

        HashMap<String, String> request = new HashMap<String, String>();
        request.put("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
        request.put("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
        request.put("data", PIDDATA);
        request.put("username", PrefUtils.getFromPrefs(mContext, "userName", ""));
        request.put("password", PrefUtils.getFromPrefs(mContext, "password", ""));
        // Device label trimmed the same way as in the spinner handler, so the server gets the
        // exact text that was chosen.
        request.put("device", Biometric_Device.trim());


        fai.twofactorAuth(request).enqueue(new Callback<BaseResponsefingpayAuth>() {
            @Override
            public void onResponse(Call<BaseResponsefingpayAuth> call, Response<BaseResponsefingpayAuth> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        ApplicationConstant.DisplayMessageDialog(activity, "Response", "Id: " + response.body().getData().getFingpayTransactionId()
                                + "\nBank Rrn: " + response.body().getData().getBankRrn()
                                + "\nMobile Number: " + response.body().getData().getMobileNumber()
                                + "\nDate: " + response.body().getData().getTransactionTimestamp()
                                + "\nRemarks: " + response.body().getData().getResponseMessage());

                    } else {
                        ApplicationConstant.DisplayMessageDialog(activity, "Response", "" + response.body().getMessage());
                    }
                } else {
                    ApplicationConstant.DisplayMessageDialog(activity, "Response", "" + response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResponsefingpayAuth> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }


    /**
     * Binds views and wires listeners, and also starts four network or service calls: AEPS data,
     * push registration, news and credentials. Their callbacks run later on the main thread, after
     * every field below has been assigned.
     */
    private void bindViews() {
        // Must come first: the prefs reads, the progress dialogs and the adapters created below
        // all use mContext.
        mContext = this;
        mLayoutFlight = (LinearLayout) findViewById(R.id.layoutFlight);
        mLayoutBus = (LinearLayout) findViewById(R.id.layoutBus);
        mLayoutHotel = (LinearLayout) findViewById(R.id.layoutHotel);
        mLayoutCar = (LinearLayout) findViewById(R.id.layoutCar);
        mLayoutTour = (LinearLayout) findViewById(R.id.layoutTour);
        mText_news = (TextView) findViewById(R.id.text_news);
        mLayoutAddMoney = (LinearLayout) findViewById(R.id.layoutAddMoney);
        mLayoutSPaisa = (LinearLayout) findViewById(R.id.layoutSPaisa);
        mLayoutRecharges = (LinearLayout) findViewById(R.id.layoutRecharges);
        mLayoutVouchers = (LinearLayout) findViewById(R.id.layoutVouchers);
        mLayoutDgsMoney = (LinearLayout) findViewById(R.id.layoutDgsMoney);
        mLayoutAskUs = (LinearLayout) findViewById(R.id.layoutAskUs);
        mLayoutOffers = (LinearLayout) findViewById(R.id.layoutOffers);
        mLayoutEarn = (LinearLayout) findViewById(R.id.layoutEarn);
        mLayoutGifts = (LinearLayout) findViewById(R.id.layoutGifts);
        mLayoutMobile = (LinearLayout) findViewById(R.id.layoutMobile);
        mLayoutDth = (LinearLayout) findViewById(R.id.layoutDth);
        mLayoutElectricity = (LinearLayout) findViewById(R.id.layoutElectricity);
        mLayoutGas = (LinearLayout) findViewById(R.id.layoutGas);
        mLayoutLandline = (LinearLayout) findViewById(R.id.layoutLandline);
        mLayoutBroadband = (LinearLayout) findViewById(R.id.layoutBroadband);
        mLayoutMetro = (LinearLayout) findViewById(R.id.layoutMetro);
        layoutBBPS = (LinearLayout) findViewById(R.id.layoutBBPS);
        layoutCashDeposit = (LinearLayout) findViewById(R.id.layoutCashDeposit);
        layoutManageAcc = (LinearLayout) findViewById(R.id.layoutManageAcc);
        layoutLic = (LinearLayout) findViewById(R.id.layoutLic);
        layoutMatmApply = (LinearLayout) findViewById(R.id.layoutMatmApply);
        layoutCsp = (LinearLayout) findViewById(R.id.layoutCsp);
        layoutHitachiApply = (LinearLayout) findViewById(R.id.layoutHitachiApply);
        layoutAadharapply = (LinearLayout) findViewById(R.id.layoutAadharapply);
        layoutFasttag = (LinearLayout) findViewById(R.id.layoutFasttag);
        layoutWater = (LinearLayout) findViewById(R.id.layoutWater);
        layoutLpg = (LinearLayout) findViewById(R.id.layoutLpg);
        mLayoutInsurance = (LinearLayout) findViewById(R.id.layoutInsurance);
        mLayoutPostpaid = (LinearLayout) findViewById(R.id.layoutPostpaid);
        layoutsdkAeps = (LinearLayout) findViewById(R.id.layoutsdkAeps);
        mLinSattelmentRequest = (LinearLayout) findViewById(R.id.LinSattelmentRequest);
        mLayoutUpdatePayment = (LinearLayout) findViewById(R.id.layoutUpdatePayment);
        mLinear_services = (RelativeLayout) findViewById(R.id.linear_services);
        mPager = (ViewPager) findViewById(R.id.pager);
        aepsRecyaler = (RecyclerView) findViewById(R.id.aepsRecyaler);
        // Four columns, so for example 9 AEPS options lay out as three rows of 4, 4 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);

        aepsRecyaler.setLayoutManager(gridLayoutManager);
        // Started before the tab views are bound. That is fine, because the Retrofit callback
        // touches only aepsRecyaler, which is already set.
        getAepsData();
        tab_home = (LinearLayout) findViewById(R.id.tab_home);
        tab_offers = (LinearLayout) findViewById(R.id.tab_offers);
        tab_notification = (LinearLayout) findViewById(R.id.tab_notification);
        tab_profile = (LinearLayout) findViewById(R.id.tab_profile);
        btn_microatm = (LinearLayout) findViewById(R.id.btn_microatm);
        // These eight views share onClick(View), which switches on the view id; every other tile
        // gets its own anonymous listener below.
        mLinSattelmentRequest.setOnClickListener(this);
        mLayoutMobile.setOnClickListener(this);
        mLayoutDth.setOnClickListener(this);
        mLayoutPostpaid.setOnClickListener(this);
        mLayoutRecharges.setOnClickListener(this);
        mLayoutUpdatePayment.setOnClickListener(this);
        mLayoutAddMoney.setOnClickListener(this);
        mLayoutSPaisa.setOnClickListener(this);
        mLayoutOffers.setOnClickListener(this);


        layoutsdkAeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's 2FA first: done -> FAepsActivity, else the 2FA dialog (get2FAuth)
                get2FAuth();

            }
        });


        // Reacts to the local "registrationComplete" broadcast by reading the sentTokenToServer
        // flag, which defaults to false.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .getBoolean("sentTokenToServer", false);
            }
        };

        // Starts the registration service only when Play services is usable; otherwise
        // isGooglePlayServiceAvailable may show a resolution dialog or finish the activity.
        startRegistration();


        // Uses the stored login with type "RETAILER"; the result fills the marquee ticker.
        getNews(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                type);

        // Nine tiles (electricity, water, FASTag, LPG, gas, metro, broadband, landline and BBPS)
        // all start BBPSListActivity with no extras; only insurance goes elsewhere.
        mLayoutElectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });

        layoutWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });

        layoutFasttag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });
        layoutLpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });

        mLayoutGas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });
        mLayoutInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, InsuranceActivity.class));

            }
        });

        mLayoutMetro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });
        mLayoutBroadband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));

            }
        });
        mLayoutLandline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));
            }
        });

        layoutBBPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BBPSListActivity.class));
            }
        });

        layoutCashDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CashDepsitActivity.class));
            }
        });

        layoutManageAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, IRCTCApplyActivity.class));
            }
        });

        layoutLic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LICActivity.class));
            }
        });

        layoutAadharapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AadharCenterApplyActivity.class));
            }
        });
        layoutMatmApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MATMApplyActivity.class));
            }
        });
        layoutCsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CSPApplyActivity.class));
            }
        });
        layoutHitachiApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HitachiApplyActivity.class));
            }
        });
        // The micro ATM tile first checks that the external service app is installed; see
        // launchMicroAtm.
        btn_microatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMicroAtm();
            }
        });

        // Called last. Its stored credentials feed launchMicroAtm and callaeps, which read empty
        // defaults until this response arrives.
        getCredentials();
    }

    /**
     * Loads the agent's AEPS details and copies ten values into preferences under fixed keys.
     * Those keys are the only channel to launchMicroAtm and callaeps. Exceptions while saving are
     * printed and stop the rest of the saves; a null body or a failure shows a message dialog.
     */
    private void getCredentials() {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();

        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        service.getCredentials(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", "")).
                enqueue(new Callback<AepsDetailsResponse>() {
                    @Override
                    public void onResponse(Call<AepsDetailsResponse> call, Response<AepsDetailsResponse> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body() != null) {
                            try {

                                AepsDetailsResponse model = response.body();

                                PrefUtils.saveToPrefs(mContext, "AEPSAGENT_ID", response.body().getAgentCode());
                                PrefUtils.saveToPrefs(mContext, "AEPSDEVELOPER_ID", response.body().getDEVELOPERID());
                                PrefUtils.saveToPrefs(mContext, "AEPSPASSWORD", response.body().getPASSWORD());

                                // Onboarding status strings; callaeps treats a stored "0" as the
                                // signal to open the eKYC screen for that bank type.
                                PrefUtils.saveToPrefs(mContext, "icicionboardstatus", response.body().geticicionboardstatus());
                                PrefUtils.saveToPrefs(mContext, "finoonboardstatus", response.body().getfinoonboardstatus());
                                PrefUtils.saveToPrefs(mContext, "yesonboardstatus", response.body().getyesonboardstatus());

                                // Mobile, Aadhaar, email and PAN are stored for the eKYC extras in
                                // callaeps; the mobile number is also sent to the micro ATM app.
                                PrefUtils.saveToPrefs(mContext, "mobile", response.body().getmobile());
                                PrefUtils.saveToPrefs(mContext, "aadhaar", response.body().getaadhaar());
                                PrefUtils.saveToPrefs(mContext, "email", response.body().getemail());
                                PrefUtils.saveToPrefs(mContext, "pan", response.body().getpan());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            ApplicationConstant.displayMessageDialog(DashBoardFragment.this, "" + response.code(), response.message());

                        }

                    }

                    @Override
                    public void onFailure(Call<AepsDetailsResponse> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.displayMessageDialog(DashBoardFragment.this, "Response", t.getMessage());
                    }
                });

    }

    /**
     * If the external micro ATM app is installed, reads the stored credentials and shows a
     * two-option dialog; Next launches that app for the chosen option. Otherwise it offers to
     * download the app's APK. The credentials are read once, when the dialog is built, so later
     * pref changes do not reach an open dialog.
     */
    private void launchMicroAtm() {
        if (appInstalledOrNot("com.microatm.services")) {

            String agent_id = PrefUtils.getFromPrefs(mContext, "AEPSAGENT_ID", "");
            String developer_id = PrefUtils.getFromPrefs(mContext, "AEPSDEVELOPER_ID", "");
            String password = PrefUtils.getFromPrefs(mContext, "AEPSPASSWORD", "");


            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogview = layoutInflater.inflate(R.layout.layout_view_matmoption, null);

            TextView textTitle = (TextView) dialogview.findViewById(R.id.text_title);
            TextView text_option1 = (TextView) dialogview.findViewById(R.id.text_option1);
            TextView text_option2 = (TextView) dialogview.findViewById(R.id.text_option2);

            LinearLayout type_option1 = (LinearLayout) dialogview.findViewById(R.id.type_option1);
            LinearLayout type_option2 = (LinearLayout) dialogview.findViewById(R.id.type_option2);

            Button button = (Button) dialogview.findViewById(R.id.btn_next);

            // AppCompat dialog, unlike the fingerprint dialog; a touch outside cancels it.
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialogBuilder.setView(dialogview);

            final androidx.appcompat.app.AlertDialog alertDialogAndroid = alertDialogBuilder.create();
            // Resize mode keeps the dialog content above the keyboard if one appears.
            alertDialogAndroid.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            alertDialogAndroid.setCanceledOnTouchOutside(true);
            alertDialogAndroid.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            type_option1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View.setBackground needs API 16 (JELLY_BEAN); below that, tapping an option
                    // neither highlights it nor sets request_type.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        type_option1.setBackground(getResources().getDrawable(R.drawable.violet_button_background));
                        text_option1.setTextColor(Color.WHITE);

                        type_option2.setBackground(getResources().getDrawable(R.drawable.dash_line_bg));
                        text_option2.setTextColor(Color.BLACK);

                        // Selecting one option highlights it and resets the other, so request_type
                        // always matches the highlighted option.
                        request_type = "Fino";
                    }
                }
            });

            type_option2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        type_option2.setBackground(getResources().getDrawable(R.drawable.violet_button_background));
                        text_option2.setTextColor(Color.WHITE);

                        type_option1.setBackground(getResources().getDrawable(R.drawable.dash_line_bg));
                        text_option1.setTextColor(Color.BLACK);

                        request_type = "I-Serve";
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When request_type is still empty, Next matches neither branch and the dialog
                    // stays open.
                    if (request_type.equals("I-Serve")) {
                        alertDialogAndroid.dismiss();

                        try {
                            Intent intent = new Intent();
                            // setClassName is overridden by the later setComponent, which names
                            // the activity inside the external package explicitly.
                            intent.setClassName(DashBoardFragment.this, "com.microatm.services.Activities.MainActivity");
                            intent.putExtra("mobileNo", PrefUtils.getFromPrefs(mContext, "mobile", ""));
                            // This branch sends the agent id under "agentId" and adds apiId and
                            // mType. The other branch uses "agent_id" and omits both.
                            intent.putExtra("agentId", agent_id);
                            intent.putExtra("partnerAgentId", PrefUtils.getFromPrefs(mContext, "ParterId", ""));
                            intent.putExtra("developer_id", developer_id);

                            intent.putExtra("password", password);
                            intent.putExtra("apiId", "10112");
                            intent.putExtra("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
                            intent.putExtra("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
                            // Each launch gets a fresh id from createMultipleTransactionID.
                            intent.putExtra("clientTransactionId", createMultipleTransactionID());
                            intent.putExtra("mType", "I");
                            intent.setComponent(new ComponentName("com.microatm.services", "com.microatm.services.Activities.MainActivity"));
                            startActivity(intent);

                        } catch (Exception e) {
                            // A launch failure, such as the activity not being found, is shown as
                            // a dialog with the exception message.
                            e.printStackTrace();
                            ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", e.getMessage());
                        }
                    } else if (request_type.equals("Fino")) {
                        alertDialogAndroid.dismiss();
                        try {
                            Intent intent = new Intent();
                            intent.setClassName(DashBoardFragment.this, "com.microatm.services.Activities.MainActivity");
                            intent.putExtra("mobileNo", PrefUtils.getFromPrefs(mContext, "mobile", ""));
                            intent.putExtra("partnerAgentId", PrefUtils.getFromPrefs(mContext, "ParterId", ""));
                            intent.putExtra("agent_id", agent_id);
                            intent.putExtra("developer_id", developer_id);
                            intent.putExtra("password", password);
                            intent.putExtra("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
                            intent.putExtra("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
                            intent.putExtra("clientTransactionId", createMultipleTransactionID());
                            intent.setComponent(new ComponentName("com.microatm.services", "com.microatm.services.Activities.MainActivity"));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", e.getMessage());
                        }
                    }
                }
            });
            alertDialogAndroid.show();
        } else {
            // The prompt is not cancelable by touch; Cancel does nothing and OK starts the
            // download.
            new AlertDialog.Builder(this)
                    .setMessage("Please install the microatm service app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // fileName must be set before downloadApkFile, because both the
                                // download path and its title are built from it.
                                fileName = "Microatm";
                                downloadApkFile("https://apk-host.example:9090/Demo/APK/MicroatmServices.apk");
                            } catch (ActivityNotFoundException anfe) {
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

        }
    }

    /**
     * Same idea as isAppInstalled, but asks getPackageInfo with GET_ACTIVITIES;
     * NameNotFoundException falls through to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Scans every installed application and compares package names; linear in the number of
     * installed apps. Used by the download receiver.
     */
    public boolean isPackageExisted(String targetPackage) {
        List<ApplicationInfo> packages;
        PackageManager pm;

        pm = getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    /**
     * Builds a path under the public Downloads directory plus a "Downloads" subfolder. For
     * example, fileName "Microatm" gives <public downloads>/Downloads/Microatm.apk. It deletes any
     * old file there, enqueues the download, and registers a one-shot receiver that offers
     * installation when it completes.
     */
    private void downloadApkFile(String url) {
        String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Downloads/";
        destination += fileName+".apk";

        Uri fileUri = Uri.fromFile(new File(destination));

        File file = new File(destination);

        // Removes a stale copy, so the file found at this path after completion is the fresh
        // download.
        if (file.exists()) {
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDescription(fileName + "RD Servicelist");

        request.setTitle(fileName + "RD Servicelist");


        request.setDestinationUri(fileUri);

        // Mobile or Wi-Fi only, and setAllowedOverRoaming(false) blocks roaming mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Shows the system notification during the download and keeps it after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // get download service and enqueue file
        final DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue hands the request to the system DownloadManager; completion arrives later as an
        // ACTION_DOWNLOAD_COMPLETE broadcast.
        manager.enqueue(request);


        //set BroadcastReceiver to install app when .apk is downloaded
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                // One-element array so the inner click listener can assign a new Intent into a
                // variable captured from this scope.
                final Intent[] intent1 = {intent};


                String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Downloads/" + fileName + ".apk";


                File file = new File(destination);
                Uri fileUri = Uri.fromFile(file);
                // From API 23 the file is shared through FileProvider as a content URI. The
                // authority string must match a provider declared for this app, or getUriForFile
                // throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri= FileProvider.getUriForFile(DashBoardFragment.this
                            ,"az.plainpie.android.fileprovider",file);
                }
                final Uri finalFileUri = fileUri;
                if (!isPackageExisted("com.microatm.services")) {

                    new AlertDialog.Builder(DashBoardFragment.this)
                            .setMessage("Service downloaded Please install the service.")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    intent1[0] = new Intent(Intent.ACTION_INSTALL_PACKAGE, finalFileUri);
                                    intent1[0].putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                                    intent1[0].setDataAndType(finalFileUri, "application/vnd.android.package-archive");
                                    // setFlags replaces all flags, so it must run before addFlags.
                                    // Otherwise the read-URI grant that the installer needs would
                                    // be wiped.
                                    intent1[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1[0].addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    startActivity(intent1[0]);
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(DashBoardFragment.this, "Package  installed", Toast.LENGTH_SHORT).show();
                }


                // Unregistering here, and clearing mDownloadReceiver, stops onDestroy from
                // unregistering the same receiver a second time, which would throw
                // IllegalArgumentException.
                unregisterReceiver(this);
                if (mDownloadReceiver == this) {
                    mDownloadReceiver = null;
                }
            }
        };
        //register receiver for when .apk download is compete
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Stored so onDestroy can unregister the receiver if the activity dies before the download
        // completes.
        mDownloadReceiver = onComplete;
    }

    /**
     * Adds one fixed banner URL to bannerUrls on each call and attaches an ImageAdapter. A Timer
     * then advances the pager every 3700 ms, starting after 1500 ms. Timer threads are not the UI
     * thread, so each tick posts the Update runnable to a main-thread Handler.
     */
    private void slideBanners() {

        bannerUrls.add("https://banners.example/WhiteLabel/6927/androiddashboard.jpeg");
        mPager = (ViewPager) findViewById(R.id.pager);

        mPager.setAdapter(new ImageAdapter(mContext, bannerUrls));


        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap before use, so currentPage reaches setCurrentItem only in range. For
                // example, with 3 banners the pages go 0,1,2,0,1; with 1 banner every tick shows
                // page 0.
                if (currentPage == bannerUrls.size()) {
                    currentPage = 0;
                }
                // Post-increment: shows currentPage, then moves it on for the next tick; true
                // animates the swipe.
                mPager.setCurrentItem(currentPage++, true);
            }
        };


        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts; the page change itself happens on
                // the main thread.
                handler.post(Update);
            }
        }, 1500, 3700);
    }

    /**
     * Fetches the news text with the given credentials and type. On a non-null body,
     * Html.fromHtml(...).toString() drops the markup and the plain text goes into the ticker. A
     * null body shows the HTTP code and message; a failure only dismisses the progress dialog.
     */
    private void getNews(String agent_id, String agent_password, final String type) {

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();

        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        service.getNews(agent_id, agent_password, type)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body() != null) {
                            try {

                                NEWS = response.body();
                                mText_news.setText(Html.fromHtml(NEWS).toString());
                                // A MARQUEE TextView scrolls only while selected, so
                                // setSelected(true) is what starts the ticker moving.
                                mText_news.setSelected(true);
                                mText_news.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            ApplicationConstant.displayMessageDialog(DashBoardFragment.this, "" + response.code(), response.message());

                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });


    }

    private void ViewECollections() {

    }

    /**
     * Routes the tiles registered with this listener by view id; any unlisted id does nothing. Add
     * money and update payment share Payment_Request, and mobile and recharges share
     * MobileFragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAddMoney:
                startActivity(new Intent(mContext, Payment_Request.class));
                break;
            case R.id.layoutUpdatePayment:
                startActivity(new Intent(mContext, Payment_Request.class));
                break;
            case R.id.layoutDth:
                startActivity(new Intent(mContext, DTHFragment.class));
                break;
            case R.id.layoutMobile:
                startActivity(new Intent(mContext, MobileFragment.class));
                break;
            case R.id.layoutRecharges:
                startActivity(new Intent(mContext, MobileFragment.class));
                break;
            case R.id.layoutPostpaid:
                startActivity(new Intent(mContext, PostpaidFragment.class));
                break;
            case R.id.LinSattelmentRequest:
                startActivity(new Intent(mContext, SattelmentRequestActvity.class));
                break;
            case R.id.layoutOffers:
                startActivity(new Intent(mContext, OffersActivity.class));
                break;
            case R.id.layoutSPaisa:
                startActivity(new Intent(mContext, MoneyLoginActivityRBL.class));
                break;
        }
    }

    /**
     * Chooses the AEPS screen for the tapped label. Each of the two checked bank labels opens its
     * eKYC activity (request 400) only while its stored onboarding status is exactly "0". Every
     * other case, including those labels with any other status or an empty one, opens AepsActivity
     * (request 300) with a transaction id and the label as bankVendorType.
     */
    private void callaeps(String aepsType) {
        String agent_id = PrefUtils.getFromPrefs(mContext, "AEPSAGENT_ID", "");
        String developer_id = PrefUtils.getFromPrefs(mContext, "AEPSDEVELOPER_ID", "");
        String password = PrefUtils.getFromPrefs(mContext, "AEPSPASSWORD", "");

        String icicionboardstatus = PrefUtils.getFromPrefs(mContext, "icicionboardstatus", "");
        PrefUtils.getFromPrefs(mContext, "finoonboardstatus", "");
        String yesonboardstatus = PrefUtils.getFromPrefs(mContext, "yesonboardstatus", "");


        Intent intent = null;
        // The string compare is case-sensitive and needs an exact match; status "1" or "" falls
        // through to the generic AepsActivity branch.
        if (aepsType.equals("ICICI") && icicionboardstatus.equals("0")) {

            intent = new Intent(this, ICICIEKYCActivity.class);

            intent.putExtra("cashDeposit", false);
            intent.putExtra("aadharPay", true);
            intent.putExtra("agent_id", agent_id);
            intent.putExtra("developer_id", developer_id);
            intent.putExtra("password", password);
            intent.putExtra("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
            intent.putExtra("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
            // These extras carry color resource ids, not resolved ARGB values; the receiving
            // screen must resolve them.
            intent.putExtra("primary_color", R.color.colorAccent);
            intent.putExtra("accent_color", R.color.colorAccent);
            intent.putExtra("primary_dark_color", R.color.colorPrimaryDark);
            // CLEAR_TOP removes activities above an existing instance of the target in this task
            // before it is delivered.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 400);

        } else if (aepsType.equals("YES") && yesonboardstatus.equals("0")) {


            // This eKYC branch is the only one that also sends mobile, Aadhaar, email and PAN, all
            // read from the values stored by getCredentials.
            String mobile = PrefUtils.getFromPrefs(mContext, "mobile", "");
            String aadhaar = PrefUtils.getFromPrefs(mContext, "aadhaar", "");
            String email = PrefUtils.getFromPrefs(mContext, "email", "");
            String pan = PrefUtils.getFromPrefs(mContext, "pan", "");
            intent = new Intent(this, EKYCActivity.class);

            intent.putExtra("cashDeposit", false);
            intent.putExtra("aadharPay", true);
            intent.putExtra("agent_id", agent_id);
            intent.putExtra("developer_id", developer_id);

            intent.putExtra("password", password);

            intent.putExtra("mobile", mobile);
            intent.putExtra("aadhaar", aadhaar);
            intent.putExtra("email", email);
            intent.putExtra("pan", pan);


            intent.putExtra("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
            intent.putExtra("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
            intent.putExtra("primary_color", R.color.colorAccent);
            intent.putExtra("accent_color", R.color.colorAccent);
            intent.putExtra("primary_dark_color", R.color.colorPrimaryDark);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 400);

        } else {
            intent = new Intent(this, AepsActivity.class);
            intent.putExtra("cashDeposit", false);
            intent.putExtra("aadharPay", true);
            intent.putExtra("agent_id", agent_id);
            intent.putExtra("developer_id", developer_id);
            intent.putExtra("password", password);
            intent.putExtra("longitude", PrefUtils.getFromPrefs(mContext, "longitude", ""));
            intent.putExtra("latitude", PrefUtils.getFromPrefs(mContext, "latitude", ""));
            intent.putExtra("primary_color", R.color.colorPrimary);
            intent.putExtra("accent_color", R.color.colorAccent);
            intent.putExtra("primary_dark_color", R.color.colorPrimaryDark);
            // Only the generic branch sends a client transaction id and the bankVendorType label.
            intent.putExtra("clientTransactionId", createMultipleTransactionID());
            intent.putExtra("bankVendorType", aepsType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 300);
        }
    }

    /**
     * Concatenates a timestamp with a random six-digit number. The random part is nextInt(900000)
     * + 100000, so it lies in 100000..999999; a draw of 0 gives 100000 and 899999 gives 999999.
     * With pattern SS, milliseconds print with at least two digits (5 ms as "05", 345 ms as
     * "345"), so the id is 20 or 21 characters. Any Throwable yields "".
     */
    public final String createMultipleTransactionID() {
        try {
            String timestamp = new SimpleDateFormat("yyMMddHHmmssSS").format(new Date());
            int pow = (int) Math.pow(10.0d, 5.0d);
            return timestamp + String.valueOf(new Random().nextInt((int) (Math.pow(10.0d, 6.0d) - pow)) + pow);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Splits first on resultCode and then on requestCode: 101 is the SDK 2FA activity, 300 the
     * generic AEPS screen, 201 a micro ATM result, 2 the fingerprint capture. The capture check at
     * the end is separate, so a capture result also passes through the branches above first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data.hasExtra("response_aeps")) {
                    String message = data.getStringExtra("response_aeps");
                    if (message != null && !message.isEmpty())
                        ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", message);
                }
            } else {
                // For code 300 a null message is concatenated as the text "null". optString
                // returns "" for absent keys, so missing fields show as empty gaps between the
                // single spaces.
                String message = data != null ? data.getStringExtra("message") : null;
                if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("data"));
                        ApplicationConstant.DisplayMessageDialog(this, "Response", message + jsonObject.optString("bankName") + " " + jsonObject.optString("bankrefrenceNo") + " " + jsonObject.optString("service") + " " + jsonObject.optString("stanNo") + " " +
                                jsonObject.optString("transactionAmount") + " " + jsonObject.optString("transactionId") + " " + jsonObject.optString("transactionNO") + " " +
                                jsonObject.optString("uidNo"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ApplicationConstant.DisplayMessageDialog(this, "Response", message);
                    }
                } else if (message != null && !message.equalsIgnoreCase(""))
                    ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", message);

            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelled results still carry useful text: 101 uses response_aeps, 201 response_matm
            // and 300 message, each shown only when non-empty.
            if (requestCode == 101) {
                if (data != null && data.hasExtra("response_aeps")) {
                    String message = data.getStringExtra("response_aeps");
                    if (message != null && !message.isEmpty())
                        ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", message);
                }
            } else if (requestCode == 201) {
                if (data != null) {
                    if (data.hasExtra("response_matm")) {
                        String message = data.getStringExtra("response_matm");
                        if (!message.equalsIgnoreCase(""))
                            ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", message);
                    }
                }
            } else if (requestCode == 300) {
                if (data != null) {
                    String message = data.getStringExtra("message");
                    if (message != null && !message.equalsIgnoreCase(""))
                        ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", message);
                }
            }

        } else {

            // Any other result code, such as a custom code from the SDK, is reported through the
            // response_aeps extra.
            String message = data.getStringExtra("response_aeps");
            if (message != null && !message.isEmpty())
                ApplicationConstant.DisplayMessageDialog(DashBoardFragment.this, "Response", message);
        }
        // Capture result. A null intent gives a toast and returns. Otherwise the PID string is
        // classified, and on success a non-cancelable dialog's Proceed button calls twofactoauth
        // with PID_DATA.
        if (requestCode == 2) {
            try {

                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        Toast.makeText(activity, "Data not capture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A missing PID_DATA extra makes trim() throw NullPointerException; the outer
                    // catch logs it and nothing is shown.
                    result = data.getStringExtra("PID_DATA").trim();
                    try {

                        // Checked first and case-sensitively; a not-ready device only asks the
                        // user to capture again.
                        if (result.contains("Device not ready")) {
                            Toast.makeText(activity, "Capture fingerprint again", Toast.LENGTH_LONG).show();

                        } else if (result.trim().contains("STARTEK")) {
                            if (result.toLowerCase().trim().contains("capture aborted")) {
                                FApplicationConstant.DisplayMessageDialog(activity, "", "Fingerprint didn't captured, try again");
                            } else {
                                PID_DATA = result.trim();
                                androidx.appcompat.app.AlertDialog.Builder dlgAlert = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                dlgAlert.setMessage("Fingerprint captured Successfully");
                                dlgAlert.setCancelable(false);
                                dlgAlert.setTitle("Captured Fingerprint");
                                dlgAlert.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Uploads the data saved above; the alert is not
                                        // cancelable, so Proceed is the only way to close it.
                                        twofactoauth(PID_DATA);

                                    }
                                });
                                dlgAlert.create().show();
                            }

                        } else {
                            // For other devices an errinfo field, compared in lower case, must
                            // also contain "capture success" to count. A result with no errinfo at
                            // all is accepted as captured.
                            if (result.toLowerCase().trim().contains("errinfo")) {
                                if (result.toLowerCase().trim().contains("capture success")) {
                                    PID_DATA = result.trim();
                                    androidx.appcompat.app.AlertDialog.Builder dlgAlert = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                    dlgAlert.setMessage("Fingerprint captured Successfully");
                                    dlgAlert.setCancelable(false);
                                    dlgAlert.setTitle("Captured Fingerprint");
                                    dlgAlert.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            twofactoauth(PID_DATA);

                                        }
                                    });
                                    dlgAlert.create().show();

                                } else {
                                    FApplicationConstant.DisplayMessageDialog(activity, "", "Fingerprint didn't captured, try again");
                                }


                            } else {
                                PID_DATA = result.trim();

                                androidx.appcompat.app.AlertDialog.Builder dlgAlert = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                dlgAlert.setMessage("Fingerprint captured Successfully");
                                dlgAlert.setCancelable(false);
                                dlgAlert.setTitle("Captured Fingerprint");
                                dlgAlert.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        twofactoauth(PID_DATA);

                                    }
                                });
                                dlgAlert.create().show();

                            }


                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                Log.e("Error", "Error while deserialize pid data", e);
            }
        }
    }


    /**
     * Casts mContext to Activity; that holds here because bindViews sets mContext to this
     * activity.
     */
    private void showAlertDialog(String message) {
        //Show the result
        ApplicationConstant.DisplayMessageDialog((Activity) mContext, "", message);
    }


    /**
     * Posts a withdrawal with the stored login, fixed literal values and the given bank name and
     * amount. A response with ExceptionMessage counts as Failure, one with Status uses its
     * Message, and any other shape is Failure. Success shows the status as title and the message
     * as body; otherwise the dialog body is the status text.
     */
    private void showAlertDialogOld(final String message, String bankName, String bankrefrenceNo, String service, String stanNo, String transactionAmount,
                                    String transactionId, String transactionNO, String uidNo) {
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        //Simulate the withdrawl request server API
        ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        serviceCallApi.withdrwalcash(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""), "12321", "testagent", bankName, "9632587412", "remark", transactionAmount)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.isSuccessful()) {
                            if (response != null) {
                                try {
                                    // OkHttp lets a ResponseBody be read only once, so the string
                                    // is kept in response_config and parsed from there.
                                    String response_config = response.body().string();
                                    if (response_config != null) {
                                        JSONObject jsonObject = new JSONObject(response_config);
                                        String msg1, status;
                                        if (jsonObject.has("ExceptionMessage")) {
                                            msg1 = jsonObject.getString("ExceptionMessage");
                                            status = "Failure";
                                        } else if (jsonObject.has("Status")) {
                                            status = jsonObject.getString("Status");
                                            if (status.equalsIgnoreCase("Success")) {
                                                status = jsonObject.getString("Status");
                                                msg1 = jsonObject.getString("Message");
                                            } else {
                                                msg1 = jsonObject.getString("Message");
                                            }

                                        } else {
                                            msg1 = "Failure";
                                            status = "Failure";
                                        }
                                        if (status.equalsIgnoreCase("Success")) {
                                            ApplicationConstant.DisplayMessageDialog((Activity) mContext, status, msg1);
                                        } else {
                                            ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", status);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // error
                            ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", "An error has occurred");

                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Paired with onPause: the local receiver listens only while the screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("registrationComplete"));
    }

    /**
     * Loads operators from a path built as "api/Recharge/" plus the type; for example "Gas"
     * requests api/Recharge/Gas. On any response, even an error with a null body, it starts
     * BbpsCategoriesActivity with the body under the key "opeators", which the receiving screen
     * must read by that exact spelling.
     */
    public void getBbpsoperators(String BillerType) {
        BbpsInterface service = ApiServiceGenerator.createService(BbpsInterface.class);
        service.getBbpsOperators("api/Recharge/" + BillerType)
                .enqueue(new Callback<List<BbpsOperatorDetails>>() {
                    @Override
                    public void onResponse(Call<List<BbpsOperatorDetails>> call, Response<List<BbpsOperatorDetails>> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Intent i = new Intent(DashBoardFragment.this, BbpsCategoriesActivity.class);
                        i.putExtra("opeators", (Serializable) response.body());
                        startActivity(i);
                    }

                    @Override
                    public void onFailure(Call<List<BbpsOperatorDetails>> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Unregisters before super.onPause, matching the registration made after super.onResume.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onPause();
    }

    /**
     * Cancelling the timer stops banner ticks from posting to a destroyed pager. The download
     * receiver is unregistered only if it has not already unregistered itself.
     */
    @Override
    protected void onDestroy() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (mDownloadReceiver != null) {
            unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The registration service starts only when Play services is usable on this device.
     */
    private void startRegistration() {
        if (isGooglePlayServiceAvailable()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's error
     * dialog with RESOLUTION_REQUEST; any other error logs and finishes this activity. Both cases
     * return false, so registration is skipped.
     */
    private boolean isGooglePlayServiceAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(this, status, RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Adapter callback for a tapped AEPS cell; the cell's label becomes the aepsType that callaeps
     * branches on.
     */
    @Override
    public void itemListner(String aepsType) {
        callaeps(aepsType);
    }
}
