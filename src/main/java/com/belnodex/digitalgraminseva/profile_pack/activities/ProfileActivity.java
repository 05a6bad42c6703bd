/*
 * Runs the user's profile screen. The header and photo come from saved preferences, a profile
 * fetch refreshes the cached fields, and menu rows open other screens or dialogs. Every server
 * call sends the credentials saved under "userName" and "password", runs asynchronously, and
 * dismisses its own progress dialog on each outcome. The transaction PIN rows open dialogs that
 * check input locally and then call setTpin, changeTpin, getPinStatus or getForgotPin, each
 * showing the server's reply. getProfileDetails fills preferences that the edit dialog reads and
 * getUpdateProfile sends back, while photos from the camera or gallery have their path kept under
 * "profile_image".
 */
package com.belnodex.digitalgraminseva.profile_pack.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnodex.digitalgraminseva.ContactUsActivity;
import com.belnodex.digitalgraminseva.HelpSupportActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.activities.ChangePasswordActivity;
import com.belnodex.paytech.activities.HistoryActivity;
import com.belnodex.paytech.activities.LoginActivity;
import com.belnodex.paytech.activities.ManageAccountActivity;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.GetUserProfileDetails;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the shared click listener for the rows that bindView registers with it; rows given
 * their own inner listeners never reach onClick.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    PrefUtils prefs;
    /**
     * Matches five uppercase letters, four digits and one uppercase letter. For example
     * "ABCDE1234F" fits, while "abcde1234f" or the nine-character "ABCD1234F" does not, because
     * validate uses matches(), which needs the whole string to fit.
     */
    String PAN_PATTERN = "([A-Z]{5}[0-9]{4}[A-Z]{1})";
    /**
     * Compiled once per activity instance so each validate call reuses it; it relies on
     * PAN_PATTERN above being initialised first, which field declaration order guarantees.
     */
    final Pattern pattern = Pattern.compile(PAN_PATTERN);


    private CircleImageView mImage_prof;
    private TextView mText_name_, mText_mail_, mText_mob_;
    private Button btn_save, mBtn_logout;
    private LinearLayout mCard_profile, card_update_kyc;
    private LinearLayout layout_manage_acc;
    private LinearLayout layout_history;
    private LinearLayout layout_change_password;
    private LinearLayout layout_helpdesk;
    private LinearLayout layout_complaint;
    private LinearLayout mLayout_about_us;
    private LinearLayout mLayout_terms;
    private LinearLayout mLayout_help;
    private LinearLayout mLayout_feedback;
    /**
     * Tapping this icon opens selectImage's camera or gallery chooser.
     */
    private ImageView mCamera;


    private RecyclerView view_city_list;
    private ProgressDialog progressDialog;

    Context mContext;
    private ArrayAdapter adapter;

    /**
     * Absolute path of the camera output file. createImageFile sets it before the camera starts,
     * and onActivityResult reads it back for request code 1; it stays empty until a camera shot is
     * prepared.
     */
    private String photo_1 = "";
    private List<String> stateList = new ArrayList<>();

    private String ABOUT = "";
    private String faq = "";
    private String TC = "";
    private String MOBILE = "";
    private String FIRMTYPE = "";
    private String STATE = "";
    private String CITY = "";
    private String PINCODE = "";
    private String IDPROOFTYPE = "";
    private String IDPROOFNO = "";
    private String KEYDOC = "";
    private String profile_path = "";
    /**
     * Holds the OTP flag. getProfileDetails sets it from the server, the edit dialog's check boxes
     * change it, and getUpdateProfile sends it. Until the fetch returns it is false, so a dialog
     * opened early starts with No ticked.
     */
    boolean enable_otp = false;
    /**
     * Text form of the PIN-enabled flag, read from the "pinEnable" preference in onCreate and
     * rewritten by getPinStatus after a successful change, so reopening the status dialog shows
     * the new state without rereading preferences.
     */
    private String PINEnabled = "";
    /**
     * Reassigned with a new service on each PIN call rather than created once.
     */
    ServiceCallApi service;
    /**
     * Working value for the PIN status dialog: seeded from PINEnabled each time that dialog opens,
     * flipped by its check boxes, then passed to getPinStatus.
     */
    boolean enable_pin;
    /**
     * Read from the "token" preference in onCreate and passed to getProfileDetails on start and
     * after a profile update.
     */
    String TOKEN;

    /**
     * Any exception thrown by delete is printed and not passed on, so createImageFile carries on
     * building the same path either way.
     */
    public static void deletePrevImageFile(Context context, File prevImageFile) {
        try {
            prevImageFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("My Profile");
        // The up arrow shown here is handled by onSupportNavigateUp, which treats it as a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Must run before anything below: it assigns every view field, including the PIN rows used
        // further down, and sets mContext, which getPinStatus later needs to save preferences.
        bindView();
        // An absent key gives the empty default, which the status dialog treats as disabled.
        PINEnabled = PrefUtils.getFromPrefs(ProfileActivity.this, "pinEnable", "");
        // The header shows the values saved under "Name", "Email" and "Mobile". getProfileDetails
        // writes other keys, so its fetch does not change these texts.
        mText_name_.setText(PrefUtils.getFromPrefs(this, "Name", ""));
        mText_mail_.setText(PrefUtils.getFromPrefs(this, "Email", ""));
        mText_mob_.setText(PrefUtils.getFromPrefs(this, "Mobile", ""));
        TOKEN = PrefUtils.getFromPrefs(ProfileActivity.this, "token", "");
        try {
            // An empty stored path skips loading and leaves the layout's default picture; the try
            // catches any failure while starting the Glide request.
            profile_path = PrefUtils.getFromPrefs(ProfileActivity.this, "profile_image", "");
            if (!profile_path.isEmpty()) {
                Glide.with(this)
                        .load(profile_path)
                        .into(mImage_prof);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once per creation of the screen. Its result only updates preferences and
        // enable_otp, so the header views above are not redrawn by it.
        getProfileDetails(TOKEN);

        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Only shows a dialog naming the path that createImageFile uses for camera shots, built
        // from the same storage root, app name and Images folder; this handler writes no file
        // itself.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProfileActivity.this);
                dialogBuilder.setTitle("Saved");
                String path = Environment.getExternalStorageDirectory() + "/"
                        + getResources().getString(az.plainpie.R.string.app_name) + "/Images/profile.png";
                dialogBuilder.setMessage("Profile photo saved at " + path);
                dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                AlertDialog b = dialogBuilder.create();
                b.show();
            }
        });

        card_update_kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, DocUploadForKycActivity.class));
            }
        });

        /*ForGot Tpin*/
        layout_forgot_tpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request at once with no confirmation step; whatever text the server
                // returns is shown in a message dialog.
                getForgotPin();

            }
        });
        /*Set Tpin*/
        layout_set_tpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the change-PIN layout; hiding LinearOldPin below turns it into a set-PIN
                // form with only the new and confirm fields.
                final View view1 = getLayoutInflater().inflate(R.layout.layout_change_tpin, null);
                LinearLayout LinearOldPin = view1.findViewById(R.id.LinearOldPin);
                EditText EditNewpin = view1.findViewById(R.id.EditNewpin);
                ImageView ImgEyePwd1 = view1.findViewById(R.id.ImgEyePwd1);
                EditText EditConfirmpin = view1.findViewById(R.id.EditConfirmpin);
                Button Btn_Set = view1.findViewById(R.id.BtnSet);
                // A new dialog and layout are built on every tap, so each open starts with empty
                // fields. The transparent window background lets the layout's own background show
                // instead of the default frame.
                final androidx.appcompat.app.AlertDialog alertDialog1 = new androidx.appcompat.app.AlertDialog.Builder(ProfileActivity.this).create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog1.setView(view1);
                LinearOldPin.setVisibility(View.GONE);

                // Toggles only the new-PIN field; the confirm field keeps whatever transformation
                // the layout gave it.
                ImgEyePwd1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.ImgEyePwd1) {
                            if (EditNewpin.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                //If current transformation method is of PasswordTransformationMethod so add VisibleTransformationMethod to make text visible
                                ImgEyePwd1.setImageResource(R.drawable.hide_pwd);
                                EditNewpin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                //If current transformation method is not of PasswordTransformationMethod so add PasswordTransformationMethod to hide password text
                                ImgEyePwd1.setImageResource(R.drawable.show_pwd);
                                EditNewpin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        }
                    }
                });
                Btn_Set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order and stop at the first failure: empty new PIN, then
                        // empty confirm, then a mismatch. The comparison trims both sides, so
                        // "1234 " and "1234" count as the same, though setTpin then receives the
                        // untrimmed text.
                        if (EditNewpin.getText().toString().isEmpty()) {
                            EditNewpin.setError("Enter New Pin");
                            EditNewpin.requestFocus();
                        } else if (EditConfirmpin.getText().toString().isEmpty()) {
                            // Clears the earlier error on the new-PIN field so only the confirm
                            // field shows one.
                            EditNewpin.setError(null);
                            EditConfirmpin.setError("Enter Confirm Pin");
                            EditConfirmpin.requestFocus();
                        } else if (!EditConfirmpin.getText().toString().trim().equals(EditNewpin.getText().toString().trim())) {
                            EditConfirmpin.setError("New Pin & Confirm should be same");
                            EditConfirmpin.requestFocus();
                        } else {
                            // The dialog is passed along so setTpin can close it only when the
                            // server returns a body; on an error the user can edit and resend.
                            setTpin(EditNewpin.getText().toString(), EditConfirmpin.getText().toString(), alertDialog1);

                        }
                    }
                });
                alertDialog1.show();
            }
        });
        /*Change Tpin*/
        layout_change_tpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same layout as the set-PIN dialog, but the old-PIN row stays visible and gets
                // its own show/hide toggle alongside the new-PIN one.
                final View view1 = getLayoutInflater().inflate(R.layout.layout_change_tpin, null);
                LinearLayout LinearOldPin = view1.findViewById(R.id.LinearOldPin);
                EditText EditOldPin = view1.findViewById(R.id.EditOldPin);
                EditText EditNewpin = view1.findViewById(R.id.EditNewpin);
                ImageView ImgEyePwd = view1.findViewById(R.id.ImgEyePwd);
                ImageView ImgEyePwd1 = view1.findViewById(R.id.ImgEyePwd1);
                EditText EditConfirmpin = view1.findViewById(R.id.EditConfirmpin);
                Button Btn_Set = view1.findViewById(R.id.BtnSet);
                final androidx.appcompat.app.AlertDialog alertDialog1 = new androidx.appcompat.app.AlertDialog.Builder(ProfileActivity.this).create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog1.setView(view1);

                ImgEyePwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.ImgEyePwd) {
                            if (EditOldPin.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                //If current transformation method is of PasswordTransformationMethod so add VisibleTransformationMethod to make text visible
                                ImgEyePwd.setImageResource(R.drawable.hide_pwd);
                                EditOldPin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                //If current transformation method is not of PasswordTransformationMethod so add PasswordTransformationMethod to hide password text
                                ImgEyePwd.setImageResource(R.drawable.show_pwd);
                                EditOldPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        }
                    }
                });

                ImgEyePwd1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.ImgEyePwd1) {
                            if (EditNewpin.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                //If current transformation method is of PasswordTransformationMethod so add VisibleTransformationMethod to make text visible
                                ImgEyePwd1.setImageResource(R.drawable.hide_pwd);
                                EditNewpin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                //If current transformation method is not of PasswordTransformationMethod so add PasswordTransformationMethod to hide password text
                                ImgEyePwd1.setImageResource(R.drawable.show_pwd);
                                EditNewpin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        }
                    }
                });


                Btn_Set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks old, then new, then confirm for emptiness, then that confirm
                        // equals new after trimming. Each failing branch marks one field with an
                        // error and focus and sends nothing.
                        if (EditOldPin.getText().toString().isEmpty()) {
                            EditOldPin.setError("Enter Old Pin");
                            EditOldPin.requestFocus();
                        } else if (EditNewpin.getText().toString().isEmpty()) {
                            EditOldPin.setError(null);
                            EditNewpin.setError("Enter New Pin");
                            EditNewpin.requestFocus();
                        } else if (EditConfirmpin.getText().toString().isEmpty()) {
                            EditNewpin.setError(null);
                            EditConfirmpin.setError("Enter Confirm Pin");
                            EditConfirmpin.requestFocus();
                        } else if (!EditConfirmpin.getText().toString().trim().equals(EditNewpin.getText().toString().trim())) {
                            EditConfirmpin.setError("New Pin & Confirm should be same");
                            EditConfirmpin.requestFocus();
                        } else {
                            // The three values go to changeTpin untrimmed, exactly as typed.
                            changeTpin(EditOldPin.getText().toString(), EditNewpin.getText().toString(), EditConfirmpin.getText().toString(), alertDialog1);

                        }
                    }
                });
                alertDialog1.show();


            }
        });

        /*Check Status Pin*/
        layout_check_tpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh status dialog is built on each tap, so its boxes always start from the
                // current PINEnabled value.
                final View view1 = getLayoutInflater().inflate(R.layout.layout_tpin_status, null);
                CheckBox mCheck_yes = view1.findViewById(R.id.check_yes);
                CheckBox mCheck_no = view1.findViewById(R.id.check_no);
                Button mBtn_change = view1.findViewById(R.id.BtnChange);
                final androidx.appcompat.app.AlertDialog alertDialog1 = new androidx.appcompat.app.AlertDialog.Builder(ProfileActivity.this).create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog1.setView(view1);

                // Only the text "true", ignoring case and surrounding spaces, counts as enabled;
                // empty or any other text selects No.
                enable_pin = PINEnabled.trim().equalsIgnoreCase("true");
                if (PINEnabled.trim().equalsIgnoreCase("true")) {
                    mCheck_yes.setChecked(true);
                    mCheck_no.setChecked(false);
                } else {
                    mCheck_no.setChecked(true);
                    mCheck_yes.setChecked(false);
                }

                // Keeps the two boxes exclusive. Ticking Yes calls setChecked(false) on No, which
                // fires No's listener. That listener sees No unchecked and sets Yes to true, which
                // changes nothing because Yes is already ticked, so the chain stops and enable_pin
                // ends true.
                mCheck_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mCheck_yes.isChecked()) {
                            mCheck_no.setChecked(false);
                            mCheck_yes.setChecked(true);
                            enable_pin = true;
                        } else {
                            mCheck_no.setChecked(true);
                            mCheck_yes.setChecked(false);
                            enable_pin = false;
                        }
                    }
                });
                // The same pairing from the No side. Unticking No ticks Yes, so the two boxes can
                // never both be clear.
                mCheck_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mCheck_no.isChecked()) {
                            mCheck_no.setChecked(true);
                            mCheck_yes.setChecked(false);
                            enable_pin = false;

                        } else {
                            mCheck_no.setChecked(false);
                            mCheck_yes.setChecked(true);
                            enable_pin = true;
                        }
                    }
                });


                mBtn_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current box state; the preference changes only if the server
                        // answers with a body.
                        getPinStatus(alertDialog1, enable_pin);

                    }
                });

                alertDialog1.show();
            }
        });


    }

    /**
     * Declared after onCreate but assigned in bindView, which onCreate calls before attaching
     * their listeners.
     */
    private LinearLayout layout_set_tpin;
    private LinearLayout layout_change_tpin;
    private LinearLayout layout_check_tpin;
    private LinearLayout layout_forgot_tpin;

    /**
     * Sends the chosen PIN state with the stored credentials. Only a non-null body counts as
     * success: then "pinEnable" and PINEnabled are updated, the status dialog closes and the
     * server's text is shown. A missing body or a failed call leaves the saved state and the
     * dialog as they were.
     */
    private void getPinStatus(final androidx.appcompat.app.AlertDialog alertDialog, final boolean enable_pin) {

        // Hides the keyboard before the progress dialog appears, so it does not stay over the
        // screen during the call.
        ApplicationConstant.hideKeypad(ProfileActivity.this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<String> call = service.getUpdateStatus(PrefUtils.getFromPrefs(ProfileActivity.this,
                "userName", ""), PrefUtils.getFromPrefs(ProfileActivity.this, "password", ""), enable_pin);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                    // Each dismiss is guarded by isShowing, so a repeat dismiss on the same path
                    // does nothing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data = response.body();

                    if (data != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Saved through mContext, which bindView set to this activity. Both
                        // branches store text, so later reads compare strings rather than
                        // booleans.
                        if (enable_pin) {
                            PrefUtils.saveToPrefs(mContext, "pinEnable", "true");
                        } else {
                            PrefUtils.saveToPrefs(mContext, "pinEnable", "false");
                        }
                        // Keeps the in-memory copy in step with the preference, so the next status
                        // dialog opens with the new choice.
                        PINEnabled = enable_pin ? "true" : "false";
                        alertDialog.dismiss();
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", data);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "An error has occurred");
                    }

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A response without a body, as Retrofit gives for an HTTP error status, ends
                    // here; the server's error text is not read.
                    ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "No Data found");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network or conversion errors reach this branch, and their exception message is
                // shown as-is.
                ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", t.getMessage());

            }
        });
    }

    /**
     * Sends old, new and confirm PIN with the stored credentials. The dialog closes only when a
     * body comes back, so after an HTTP error or network failure the user can correct and resend.
     * The body's text is shown without being inspected, whether it reports success or not.
     */
    private void changeTpin(String oldPin, String newPin, String confirmPin, final androidx.appcompat.app.AlertDialog alertDialog) {
        ApplicationConstant.hideKeypad(ProfileActivity.this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<String> call = service.ManageTpin(PrefUtils.getFromPrefs(ProfileActivity.this,
                "userName", ""), PrefUtils.getFromPrefs(ProfileActivity.this, "password", ""), oldPin, newPin, confirmPin);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data = response.body();

                    if (data != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Closes the entry dialog before the result dialog opens, so the result is
                        // not hidden behind the form.
                        alertDialog.dismiss();
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", data);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "An error has occurred");
                    }

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "No Data found");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", t.getMessage());

            }
        });
    }

    /**
     * Sends a first PIN and its confirmation with the stored credentials. It follows changeTpin's
     * outcome handling: the entry dialog closes only when a body arrives, and that body's text is
     * shown.
     */
    private void setTpin(String newPin, String confirmPin, final androidx.appcompat.app.AlertDialog alertDialog) {
        ApplicationConstant.hideKeypad(ProfileActivity.this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<String> call = service.SetTpin(PrefUtils.getFromPrefs(ProfileActivity.this,
                "userName", ""), PrefUtils.getFromPrefs(ProfileActivity.this, "password", ""), newPin, confirmPin);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data = response.body();
                    if (data != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        alertDialog.dismiss();
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", data);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "An error has occurred");
                    }

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "No Data found");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", t.getMessage());

            }
        });
    }

    /**
     * Requests a PIN reset for the stored user. It has no entry dialog to close; the reply text,
     * whatever it says, goes into a message dialog.
     */
    private void getForgotPin() {
        ApplicationConstant.hideKeypad(ProfileActivity.this);
        final android.app.ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<String> call = service.GetForgotPin(PrefUtils.getFromPrefs(ProfileActivity.this,
                "userName", ""), PrefUtils.getFromPrefs(ProfileActivity.this, "password", ""));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data = response.body();
                    if (data != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", data);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "An error has occurred");
                    }

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", "No Data found");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ProfileActivity.this, "Response", t.getMessage());

            }
        });
    }

    /**
     * Sets mContext and assigns every view field. Most rows are then routed to this activity's
     * onClick, the account row gets its own listener here, and the camera, save, KYC and PIN rows
     * are wired in onCreate.
     */
    private void bindView() {

        mContext = this;
        mImage_prof = findViewById(R.id.image_prof);
        mCamera = findViewById(R.id.camera);
        mText_name_ = findViewById(R.id.text_name_);
        mText_mail_ = findViewById(R.id.text_mail_);
        mText_mob_ = findViewById(R.id.text_mob_);
        btn_save = findViewById(R.id.btn_save);
        mBtn_logout = findViewById(R.id.btn_logout);
        mCard_profile = findViewById(R.id.card_profile);
        card_update_kyc = findViewById(R.id.card_update_kyc);
        layout_history = findViewById(R.id.layout_history);
        layout_change_password = findViewById(R.id.layout_change_password);
        layout_complaint = findViewById(R.id.layout_complaint);
        layout_helpdesk = findViewById(R.id.layout_helpdesk);
        mLayout_about_us = findViewById(R.id.layout_about_us);
        mLayout_terms = findViewById(R.id.layout_terms);
        mLayout_help = findViewById(R.id.layout_help);
        mLayout_feedback = findViewById(R.id.layout_feedback);
        layout_manage_acc = findViewById(R.id.layout_manage_acc);
        layout_set_tpin = findViewById(R.id.layout_set_tpin);
        layout_change_tpin = findViewById(R.id.layout_change_tpin);
        layout_forgot_tpin = findViewById(R.id.layout_forgot_tpin);
        layout_check_tpin = findViewById(R.id.layout_check_tpin);

        // Each row registered here needs a matching case in onClick; an id with no case does
        // nothing when tapped.
        mCard_profile.setOnClickListener(ProfileActivity.this);
        mBtn_logout.setOnClickListener(ProfileActivity.this);
        layout_history.setOnClickListener(ProfileActivity.this);
        layout_change_password.setOnClickListener(ProfileActivity.this);
        layout_helpdesk.setOnClickListener(ProfileActivity.this);
        layout_complaint.setOnClickListener(ProfileActivity.this);
        mLayout_feedback.setOnClickListener(ProfileActivity.this);
        // Unlike the rows handled in onClick, this one does not call finish, so ProfileActivity
        // stays underneath the account screen.
        layout_manage_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, ManageAccountActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the tapped view's id. The profile card opens an edit dialog. The other cases
     * start another screen or the store listing and call finish, so pressing back there does not
     * return here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.card_profile:
                // Inflates a fresh edit layout on every tap, so the fields are filled from
                // preferences each time rather than kept from an earlier dialog.
                final View view1 = getLayoutInflater().inflate(R.layout.activity_edit_profile, null);
                ImageView image_cancel = view1.findViewById(R.id.image_cancel);
                CircleImageView user_profile_photo = view1.findViewById(R.id.user_profile_photo);
                LinearLayout LinUser_info = view1.findViewById(R.id.LinUser_info);
                TextView TextUserName = view1.findViewById(R.id.TextUserName);
                LinearLayout linear_kyc = view1.findViewById(R.id.linear_kyc);
                LinearLayout linear_addbank = view1.findViewById(R.id.linear_addbank);
                final EditText edit_ownername = view1.findViewById(R.id.edit_ownername);
                final EditText edit_firmName = view1.findViewById(R.id.edit_firmName);
                EditText edit_mobile = view1.findViewById(R.id.edit_last);
                EditText edit_mobile_main = view1.findViewById(R.id.edit_mobile);
                final EditText edit_email = view1.findViewById(R.id.edit_email);
                final EditText edit_pan = view1.findViewById(R.id.edit_pan);
                final EditText edit_bankname = view1.findViewById(R.id.edit_bankname);
                final EditText edit_accNo = view1.findViewById(R.id.edit_accNo);
                final EditText edit_accHolderName = view1.findViewById(R.id.edit_accHolderName);
                final EditText edit_accType = view1.findViewById(R.id.edit_accType);
                final EditText edit_ifsc = view1.findViewById(R.id.edit_ifsc);

                Button btn_update_profile = view1.findViewById(R.id.btn_update_profile);
                CheckBox check_yes = view1.findViewById(R.id.check_yes);
                CheckBox check_no = view1.findViewById(R.id.check_no);


                // The starting boxes follow enable_otp, which holds the server value once
                // getProfileDetails has returned.
                if (enable_otp) {
                    check_yes.setChecked(true);
                    check_no.setChecked(false);
                } else {
                    check_no.setChecked(true);
                    check_yes.setChecked(false);
                }
                // enable_otp is set only in the branch where a box ends up ticked. Unticking Yes
                // reaches the else branch, which ticks No. No's listener then sets enable_otp to
                // false, so the flag still follows the boxes.
                check_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (check_yes.isChecked()) {
                            check_no.setChecked(false);
                            check_yes.setChecked(true);
                            enable_otp = true;
                        } else {
                            check_no.setChecked(true);
                            check_yes.setChecked(false);
                        }
                    }
                });
                check_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (check_no.isChecked()) {
                            check_no.setChecked(true);
                            check_yes.setChecked(false);
                            enable_otp = false;

                        } else {
                            check_no.setChecked(false);
                            check_yes.setChecked(true);
                        }
                    }
                });

                // Refusing outside taps keeps a half-edited form open, and adjust-resize shrinks
                // the window so lower fields stay reachable above the keyboard.
                final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ProfileActivity.this).create();
                alertDialog.setView(view1);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Filled from the keys that getProfileDetails writes. If that fetch has not
                // finished or has failed, fields show the previous cached values or stay empty.
                edit_ownername.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "OwnerName", ""));
                edit_firmName.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "FirmName", ""));
                edit_email.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "EmailId", ""));
                edit_pan.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "PanCard", ""));
                edit_bankname.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "BankName", ""));
                edit_accNo.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "AccountNo", ""));
                edit_accHolderName.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "AccountHolderName", ""));
                edit_accType.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "AccountType", ""));
                edit_ifsc.setText(PrefUtils.getFromPrefs(ProfileActivity.this, "ifsc", ""));

                TextUserName.setText(PrefUtils.getFromPrefs(this, "Name", ""));
                linear_kyc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProfileActivity.this, DocUploadForKycActivity.class);
                        startActivity(intent);
                    }
                });

                // The status is lowercased before comparing, so "Verified" or "VERIFIED" also lock
                // the fields; an empty or any other status leaves everything editable.
                String kycStatus = PrefUtils.getFromPrefs(ProfileActivity.this, "KYCStatus", "");
                if (kycStatus.toLowerCase().equals("verified")) {
//                Enable Only Email Update..
                    edit_email.setClickable(true);
                    edit_email.setFocusableInTouchMode(true);

                    // With both flags false a touch cannot focus the field, so it cannot be typed
                    // into. Its prefilled text is still shown and is still sent by
                    // getUpdateProfile.
                    edit_ownername.setClickable(false);
                    edit_ownername.setFocusableInTouchMode(false);
                    edit_firmName.setClickable(false);
                    edit_firmName.setFocusableInTouchMode(false);

                    edit_pan.setClickable(false);
                    edit_pan.setFocusableInTouchMode(false);

                    edit_bankname.setClickable(false);
                    edit_bankname.setFocusableInTouchMode(false);

                    edit_accNo.setClickable(false);
                    edit_accNo.setFocusableInTouchMode(false);

                    edit_accHolderName.setClickable(false);
                    edit_accHolderName.setFocusableInTouchMode(false);

                    edit_accType.setClickable(false);
                    edit_accType.setFocusableInTouchMode(false);

                    edit_ifsc.setClickable(false);
                    edit_ifsc.setFocusableInTouchMode(false);

                } else {
//                Enable  All Edittext..
                    edit_email.setClickable(true);
                    edit_email.setFocusableInTouchMode(true);

                    edit_ownername.setClickable(true);
                    edit_ownername.setFocusableInTouchMode(true);
                    edit_firmName.setClickable(true);
                    edit_firmName.setFocusableInTouchMode(true);
                    edit_pan.setClickable(true);
                    edit_pan.setFocusableInTouchMode(true);

                    edit_bankname.setClickable(true);
                    edit_bankname.setFocusableInTouchMode(true);

                    edit_accNo.setClickable(true);
                    edit_accNo.setFocusableInTouchMode(true);

                    edit_accHolderName.setClickable(true);
                    edit_accHolderName.setFocusableInTouchMode(true);

                    edit_accType.setClickable(true);
                    edit_accType.setFocusableInTouchMode(true);

                    edit_ifsc.setClickable(true);
                    edit_ifsc.setFocusableInTouchMode(true);

                }

                // Only the PAN format is checked before sending. An empty PAN passes because
                // validate skips empty text.
                btn_update_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit dialog has no Aadhaar field: an empty one passes that part of the check.
                        if (validate(edit_pan, new EditText(ProfileActivity.this))) {
                        // The field views and the dialog are passed so the success callback can
                        // read, clear and close them.
                        getUpdateProfile(edit_ownername, edit_firmName, edit_email, edit_pan, edit_bankname,
                                edit_accHolderName, edit_accNo, edit_accType, edit_ifsc, alertDialog, enable_otp);
                        }
                    }
                });


                // Closes without sending. A box change made in this dialog stays in enable_otp and
                // becomes the starting state the next time the dialog opens.
                image_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                // The dialog appears only on SDK level 21 and above; create() builds its views
                // before show().
                if (Build.VERSION.SDK_INT >= 21) {
                    alertDialog.create();
                    alertDialog.show();
                }

                break;

            case R.id.layout_history:
                Intent intent_hist = new Intent(ProfileActivity.this, HistoryActivity.class);
                // The "Page" extra set to "All" tells HistoryActivity which list to open.
                intent_hist.putExtra("Page", "All");
                startActivity(intent_hist);
                finish();
                break;

            case R.id.layout_change_password:
                Intent intent_password = new Intent(ProfileActivity.this, ChangePasswordActivity.class);
                startActivity(intent_password);
                finish();
                break;

            case R.id.layout_helpdesk:
                Intent intent_help = new Intent(ProfileActivity.this, ContactUsActivity.class);
                startActivity(intent_help);
                finish();
                break;


            case R.id.layout_complaint:
                Intent intent_complaint = new Intent(ProfileActivity.this, HelpSupportActivity.class);
                startActivity(intent_complaint);
                finish();
                break;


            // Tries the market: URI first. If no app can handle it, the ActivityNotFoundException
            // switches to the web page for the same package id. finish runs in both cases.
            case R.id.layout_feedback:
                // launch play store on your app
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
                break;

            case R.id.btn_logout:
                // Starts LoginActivity and closes this screen; this case clears no preferences
                // itself.
                Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    /*Get Profile Details**/
    private void getProfileDetails(String token) {
        // Fetches the profile with the stored credentials and caches each field in preferences
        // under the keys the edit dialog reads. Each field has its own try, so a null value, which
        // throws on trim, skips only that key and keeps its earlier cached value.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(ProfileActivity.this);
        progressDialog.show();
        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<GetUserProfileDetails> call = apiService.getProfileInfo(PrefUtils.getFromPrefs(ProfileActivity.this, "userName",
                ""), PrefUtils.getFromPrefs(ProfileActivity.this, "password", ""));
        call.enqueue(new Callback<GetUserProfileDetails>() {
            @Override
            public void onResponse(Call<GetUserProfileDetails> call, Response<GetUserProfileDetails> response) {
                // Dismissed before any parsing, so the spinner goes away whatever the body holds.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A null body, as for an HTTP error status, stores nothing and shows no message.
                if (response.body() != null) {
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "OwnerName", response.body().getOwnerName().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "FirmName", response.body().getFirmName().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "EmailId", response.body().getEmail().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "PanCard", response.body().getPANCard().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "BankName", response.body().getBankName().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "AccountHolderName", response.body().getAccountHolderName().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "AccountNo", response.body().getAccountNo().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "AccountType", response.body().getAccountType().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PrefUtils.saveToPrefs(ProfileActivity.this, "ifsc", response.body().getIFSC().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        // If reading the flag throws, the catch keeps the previous enable_otp.
                        enable_otp = response.body().getIsOtpEnabled();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserProfileDetails> call, Throwable t) {
                // Failure is silent apart from closing the spinner, so the screen keeps working
                // from whatever preferences were already cached.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends the edited profile and, once any body arrives, refreshes the cache through
     * getProfileDetails so the next edit dialog shows the server's values. The enable_otp
     * parameter hides the field of the same name and carries the box state at the moment Update
     * was tapped.
     */
    private void getUpdateProfile(final EditText edit_ownername, final EditText edit_firmName, final EditText edit_email, final EditText edit_pan,
                                  final EditText edit_bankname, final EditText edit_accHolderName,
                                  final EditText edit_accNo, final EditText edit_accType,
                                  final EditText edit_ifsc, final androidx.appcompat.app.AlertDialog alertDialog, boolean enable_otp) {

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(ProfileActivity.this);
        progressDialog.show();
        // The map's keys are the server's parameter names and differ from some preference keys,
        // for example "PANCard" here against "PanCard" in preferences.
        HashMap<String, String> map = new HashMap<>();
        map.put("Username", PrefUtils.getFromPrefs(ProfileActivity.this, "userName", ""));
        map.put("Password", PrefUtils.getFromPrefs(ProfileActivity.this, "password", ""));
        map.put("OwnerName", edit_ownername.getText().toString().trim());
        map.put("FirmName", edit_firmName.getText().toString().trim());
        map.put("Email", edit_email.getText().toString().trim());
        map.put("PANCard", edit_pan.getText().toString().trim());
        map.put("BankName", edit_bankname.getText().toString().trim());
        map.put("AccountNo", edit_accNo.getText().toString().trim());
        map.put("AccountHolderName", edit_accHolderName.getText().toString().trim());
        map.put("AccountType", edit_accType.getText().toString().trim());
        map.put("IFSC", edit_ifsc.getText().toString().trim());
        // String.valueOf turns the flag into the text "true" or "false".
        map.put("IsOtpEnabled", String.valueOf(enable_otp));

        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<String> call = apiService.updateProfile(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        String msg = response.body();

                        if (msg != null) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The refresh runs asynchronously with its own spinner, so a dialog
                            // reopened at once may still show the old cached values until it
                            // returns.
                            getProfileDetails(TOKEN);
                            ApplicationConstant.displayMessageDialog(ProfileActivity.this, "", msg);
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            ApplicationConstant.displayMessageDialog(ProfileActivity.this, "", msg);

                        }
                        // Clearing and closing sit inside the try, so if an earlier step throws,
                        // the dialog stays open with the user's input.
                        edit_ownername.setText("");
                        edit_firmName.setText("");
                        edit_email.setText("");
                        edit_pan.setText("");
                        edit_bankname.setText("");
                        edit_accHolderName.setText("");
                        edit_accNo.setText("");
                        edit_accType.setText("");
                        edit_ifsc.setText("");
                        alertDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        // errorBody().string() reads the error text once. An IOException while
                        // reading is printed, and then no message is shown.
                        ApplicationConstant.displayMessageDialog(ProfileActivity.this, "Response", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                ApplicationConstant.displayMessageDialog(ProfileActivity.this, "Response", String.valueOf(t.getMessage()));
            }
        });
    }

    //    Validate pan and Aadhar..
    private boolean validate(EditText edit_pan, EditText edit_aadhar_no) {

        // Returns false at the first bad field, after marking it with an error and focus. Empty
        // fields are skipped, so two empty fields return true. For example, PAN "ABCDE1234F" with
        // an empty Aadhaar field returns true, while "ABCD1234F" fails the pattern.
        if (!edit_pan.getText().toString().trim().isEmpty()) {
            if (!pattern.matcher(edit_pan.getText().toString().trim()).matches()) {
                edit_pan.setError("enter correct pancard number");
                edit_pan.requestFocus();
                return false;
            }
        }
        // Only the length is checked: any twelve characters after trimming pass and eleven fail.
        if (!edit_aadhar_no.getText().toString().trim().isEmpty()) {
            if (edit_aadhar_no.getText().toString().trim().length() != 12) {
                edit_aadhar_no.setError("enter correct aadhar number");
                edit_aadhar_no.requestFocus();
                return false;
            }
        }
        return true;

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up press was handled by this back press.
        onBackPressed();
        return true;
    }

    /**
     * Offers camera, gallery or cancel. Results return to onActivityResult with request code 1 for
     * the camera and 2 for the gallery, so these codes must stay in step with that method.
     */
    private void selectImage() {

        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by label text, so renaming an entry in options needs the
                // matching string changed here too.
                if (options[item].equals("Take Photo")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A null result means no app can take the picture, and the tap then does
                    // nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            // Creating the file also sets photo_1, which onActivityResult reads
                            // after the camera returns.
                            photoFile = createImageFile("profile", "Images");
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // If creating the file threw, photoFile stays null and the camera is not
                        // started.
                        if (photoFile != null) {
                            // FileProvider throws IllegalArgumentException if this authority does
                            // not match a provider configured for the app, or if the file lies
                            // outside the paths that provider shares.
                            Uri photoURI = FileProvider.getUriForFile(ProfileActivity.this,
                                    "com.dgs.digitalsuvidhakendra.android.fileprovider", photoFile);
                            // With EXTRA_OUTPUT set, the camera writes the full image to this URI,
                            // which is why request code 1 loads from photo_1 and ignores the
                            // returned Intent.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, 1);
                        }
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    // The picker returns the chosen item as a content URI in the result Intent's
                    // data, which onActivityResult resolves to a file path.
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 2);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds the path external storage root, app name, subfolder, then file_image plus ".png",
     * creating missing folders, and records it in photo_1. For ("profile", "Images") that ends in
     * Images/profile.png. The name is fixed, so every camera shot reuses that one file.
     */
    private File createImageFile(String file_image, String subfolder) throws IOException {

        String app = getResources().getString(az.plainpie.R.string.app_name);
        File folder = new File(Environment.getExternalStorageDirectory(), app);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File subFolder = new File(folder, subfolder);

        if (!subFolder.exists()) {
            subFolder.mkdirs();
        }

        File image1 = new File(subFolder, file_image + ".png");
        if (!image1.exists()) {
            photo_1 = image1.getAbsolutePath();
        } else {
            // An old file at the path is removed so the camera writes a fresh one. The new File
            // object names the same path, so photo_1 gets the same value as in the first branch.
            deletePrevImageFile(this, image1);
            image1 = new File(subFolder, file_image + ".png");
            photo_1 = image1.getAbsolutePath();
        }
        return image1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK is ignored, so a cancelled camera or picker leaves the
        // picture and the stored path unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Loads the file the camera wrote, then saves its path so onCreate shows it on the
                // next launch.
                Glide.with(this)
                        .load(photo_1)
                        .into(mImage_prof);
                PrefUtils.saveToPrefs(this, "profile_image", photo_1);
            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                // The DATA column gives a file path for the picked item. If the provider lacks it,
                // getColumnIndex returns a negative value and picturePath stays null.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    cursor.close();
                }
                // Without a usable path the method returns early, keeping the current picture and
                // stored path.
                if (picturePath == null) {
                    return;
                }

                Glide.with(this)
                        .load(picturePath)
                        .into(mImage_prof);
                // Stores the gallery file's own path rather than a copy, so the next onCreate
                // loads the picture from that location.
                PrefUtils.saveToPrefs(this, "profile_image", picturePath);
            }
        }
    }
}
