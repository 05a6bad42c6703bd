/*
 * Collects a KYC profile form and three document images, then posts them to the server in one
 * request. The form holds names, contact details, date of birth, a PAN-format ID number and three
 * address blocks. Each image button stores its document key in the shared `control` field and
 * opens a camera-or-gallery chooser. onActivityResult re-encodes the chosen file as lower-quality
 * JPEG until it drops to 450 KB or four passes have run. ExcuteComression then Base64-encodes the
 * file off the main thread and records its path for that document. Submit runs validate(), checks
 * the terms box, and calls callServiceKyc, which sends the fields, stored credentials and encoded
 * images through Retrofit. Because `control` and `photo_1` are shared, one image pick must finish
 * before the next starts, or its result is stored under the wrong document.
 */
package com.belnodex.digitalgraminseva.profile_pack.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single screen that owns the whole flow: form fields, image picking and compression, background
 * encoding and the upload call all share the fields declared below.
 */
public class DocUploadForKycActivity extends AppCompatActivity {
    private EditText mEdit_fname;
    private EditText mEdit_mname;
    private EditText mEdit_lname;
    private EditText mEdit_companyname;
    private EditText mEdit_mobileno;
    private EditText mEdit_telno;
    private EditText mEdit_alternatemobile;
    private EditText mEdit_email;
    private EditText mEdit_dob;
    private EditText mEdit_idnumber;
    private EditText mEdit_pincode;
    private EditText mEdit_district;
    private EditText mEdit_address;
    private EditText mEdit_area;
    private EditText mEdit_localpincode;
    private EditText mEdit_localdistrict;
    private EditText mEdit_localstate;
    private EditText mEdit_localcity;
    private EditText mEdit_localaddress;
    private EditText mEdit_localarea;
    private EditText mEdit_shoppincode;
    private EditText mEdit_shopdistrict;
    private EditText mEdit_shopstate;
    private EditText mEdit_shopcity;
    private EditText mEdit_shopaddress;
    private EditText mEdit_shoparea;
    private Button mBtn_first_aadhar;
    private TextView mText_aadhar_first;
    private Button mBtn_second_aadhar;
    private TextView mText_aadhar_second;
    private Button mBtn_pancard;
    private TextView mText_pancard;
    private CheckBox check_terms;
    private Button mBtn_submit_doc;
    /**
     * Shared by the upload call and ExcuteComression; each one replaces this reference with a new
     * dialog and later dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    ServiceCallApi service;
    /**
     * Content URI handed to the camera app as its output target; the camera writes to the file
     * whose path is also kept in photo_1.
     */
    private Uri photoURI;
    /**
     * Absolute path of the most recent image. createImageFile sets it for camera shots, and the
     * gallery branch sets it after compression. onPostExecute copies it into the per-document path
     * fields, so it must still point at the current document's file when encoding finishes.
     */
    String photo_1=" ";
    private Button btn_profile_picture;
    private TextView text_profile_pic;
    /**
     * Captured once when the activity is created; the date picker opens on this date and uses it
     * as the latest selectable day, so future birth dates can't be chosen.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Receives the picked date of birth; only its day, month and year are set, and the time of day
     * is left as it was.
     */
    Calendar myDobDate = Calendar.getInstance();
    Calendar myEdate = Calendar.getInstance();
    /**
     * Callback from the date picker: copies the picked date into myDobDate and writes it into the
     * date-of-birth field.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogDob = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, which matches Calendar.MONTH, so it is stored without
            // adjustment.
            myDobDate.set(Calendar.YEAR, year);
            myDobDate.set(Calendar.MONTH, monthOfYear);
            myDobDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabel(mEdit_dob,myDobDate);

        }

    };
    /**
     * Key of the document whose image is being picked or encoded: "first_aadhar", "second_aadhar",
     * "pan_card" or "profile_picture". It is read again in onActivityResult and in both
     * ExcuteComression callbacks, not captured when the pick starts.
     */
    private String control="";
    /**
     * Paths stay empty until onPostExecute fills them for their document. validate() refuses
     * submission while any of the three is empty.
     */
    private String first_aadhar_url="";
    private String second_aadhar_url="";
    private String pancard_url="";

    /**
     * Whole-string match: five uppercase letters, four digits, one uppercase letter. For example
     * "ABCDE1234F" passes, while "abcde1234f" or "ABCDE1234" fail.
     */
    String PAN_PATTERN = "([A-Z]{5}[0-9]{4}[A-Z]{1})";
    final Pattern pattern = Pattern.compile(PAN_PATTERN);
    /**
     * Base64 JPEG strings sent as the adhaar, adhaarBack and pancard parameters. They stay ""
     * until encoding finishes, and become "" if the file can't be decoded.
     */
    private String aadhar_compressed="";
    private String Saadhar_compressed="";
    private String pan_compressed="";
    PrefUtils prefs;

    /**
     * Deletes the given file. The boolean result of delete() is ignored and any exception is
     * printed and swallowed, so the caller never learns whether the old file is gone.
     */
    public static void deletePrevImageFile(Context context, File prevImageFile) {
        try {
            File dir = context.getCacheDir();
        prevImageFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_upload);
        setTitle("Document Upload");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must run before the listeners below are attached, since every view field is null until
        // bindViews assigns it.
        bindViews();
        mBtn_first_aadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before opening the chooser because the result handler and the encoding task
                // read `control` later to decide which document this image belongs to.
                control="first_aadhar";
                uploadDoc(control,mText_aadhar_first);
            }
        });
        mBtn_second_aadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control="second_aadhar";
                uploadDoc(control,mText_aadhar_second);
            }
        });
        btn_profile_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same chooser and compression; ExcuteComression has no branch
                // for this key, so no encoded string or path is stored for it.
                control="profile_picture";
                uploadDoc(control,mText_aadhar_second);
            }
        });
        mBtn_pancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control="pan_card";
                uploadDoc(control,mText_pancard);
            }
        });

        mBtn_submit_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field and document checks run first, so a missing field is reported before the
                // terms checkbox is looked at.
                if (validate()){
                    boolean check=check_terms.isChecked();
                    upload_documents(check);
                }
            }
        });
        mEdit_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on myCalendar's date, not on a previously picked birth date.
                DatePickerDialog mDatePicker = DatePickerDialog.newInstance(myDatePickerDialogDob, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                mDatePicker.show(getSupportFragmentManager(), "Datepickerdialog");
                mDatePicker.setAccentColor(ContextCompat.getColor(DocUploadForKycActivity.this, az.plainpie.R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= 11) {
                    // Caps selection at the creation-time date held in myCalendar.
                    mDatePicker.setMaxDate(myCalendar);
                }
                // Clears any "Enter Date Of Birth" error that validate() left on the field, since
                // the picker is about to fill it.
                mEdit_dob.setError(null);
            }
        });
    }


    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and returns the bytes as Base64.
     * DEFAULT flags insert line breaks in long output. Returns "" when the file can't be decoded,
     * for example a missing path. Called from the background task, so the full-size bitmap is
     * built off the main thread.
     */
    public String encodeImageFile(final String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();

        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    /**
     * Last gate before sending: an unchecked terms box shows a dialog and stops, with no network
     * call made.
     */
    private void upload_documents(boolean isChecked) {
        if (!isChecked) {
            ApplicationConstant.DisplayMessageDialog(this," Missing","Please accept the terms and conditions");
            return;
        }
        callServiceKyc();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, putting the error and focus
     * on that field. Telephone, alternate mobile, area, the local pincode, district, address and
     * area, and every shop field are not checked. Document checks come last and show a dialog
     * instead of a field error.
     */
    private boolean validate() {

        if (mEdit_fname.getText().toString().trim().isEmpty()){
            mEdit_fname.setError("Enter First Name");
            mEdit_fname.requestFocus();
            return false;
        }
        if (mEdit_mname.getText().toString().trim().isEmpty()){
            mEdit_mname.setError("Enter Middle Name");
            mEdit_mname.requestFocus();
            return false;
        }
        if (mEdit_lname.getText().toString().trim().isEmpty()){
            mEdit_lname.setError("Enter Last Name");
            mEdit_lname.requestFocus();
            return false;
        }
        if (mEdit_companyname.getText().toString().trim().isEmpty()){
            mEdit_companyname.setError("Enter Company Name");
            mEdit_companyname.requestFocus();
            return false;
        }
        if (mEdit_mobileno.getText().toString().trim().isEmpty()){
            mEdit_mobileno.setError("Enter Mobile Number");
            mEdit_mobileno.requestFocus();
            return false;
        }
        // Only length is tested here: any 10 trimmed characters pass, and "98765 432100" (12
        // characters) fails.
        if(mEdit_mobileno.getText().toString().trim().length()!=10) {
            mEdit_mobileno.setError("Enter Correct Mobile Number");
            mEdit_mobileno.requestFocus();
            return false;
        }

        if (mEdit_email.getText().toString().trim().isEmpty()){
            mEdit_email.setError("Enter Email");
            mEdit_email.requestFocus();
            return false;
        }
        // Matches the untrimmed text, so an address with a trailing space passes the emptiness
        // check above but fails here.
        if (!Patterns.EMAIL_ADDRESS.matcher(mEdit_email.getText().toString()).matches())
        {
            mEdit_email.setError("Enter correct mail id");
            mEdit_email.requestFocus();
            return false;
        }
        if (mEdit_dob.getText().toString().trim().isEmpty()){
            mEdit_dob.setError("Enter Date Of Birth");
            mEdit_dob.requestFocus();
            return false;
        }

        if (mEdit_idnumber.getText().toString().trim().isEmpty()){
            mEdit_idnumber.setError("Enter Pan Card Number");
            mEdit_idnumber.requestFocus();
            return false;
        }
        // Uses the trimmed text, so surrounding spaces are accepted but inner ones are not.
        if(!pattern.matcher(mEdit_idnumber.getText().toString().trim()).matches()){
            mEdit_idnumber.setError("enter correct pancard number");
            mEdit_idnumber.requestFocus();
            return false;
        }

        if (mEdit_localstate.getText().toString().trim().isEmpty()){
            mEdit_localstate.setError("Enter Local State");
            mEdit_localstate.requestFocus();
            return false;
        }

        if (mEdit_pincode.getText().toString().trim().isEmpty()){
            mEdit_pincode.setError("Enter Pincode");
            mEdit_pincode.requestFocus();
            return false;
        }
        if (mEdit_district.getText().toString().trim().isEmpty()){
            mEdit_district.setError("Enter District");
            mEdit_district.requestFocus();
            return false;
        }
        if (mEdit_localcity.getText().toString().trim().isEmpty()){
            mEdit_localcity.setError("Enter Local City");
            mEdit_localcity.requestFocus();
            return false;
        }
        if (mEdit_address.getText().toString().trim().isEmpty()){
            mEdit_address.setError("Enter Address");
            mEdit_address.requestFocus();
            return false;
        }
        // These paths are filled only when encoding finishes, so submitting while an encode is
        // still running reports the document as missing.
        if (first_aadhar_url.isEmpty()){
            ApplicationConstant.DisplayMessageDialog(this," Missing","First page of aadhar not selected");
            return false;
        }
        if (second_aadhar_url.isEmpty()){
            ApplicationConstant.DisplayMessageDialog(this," Missing","Second page of aadhar not selected");
            return false;
        }
        if (pancard_url.isEmpty()){
            ApplicationConstant.DisplayMessageDialog(this," Missing","pan card not selected");
            return false;
        }

        return true;
    }

    /**
     * Only starts the chooser; the label passed in isn't touched here, and labels are updated in
     * onPostExecute once encoding ends.
     */
    private void uploadDoc(String control, TextView textDocName) {
        selectImage(control);
    }

    /**
     * Looks up every view by ID. The terms text views are kept local because only their setup here
     * is needed.
     */
    private void bindViews() {
        mEdit_fname=(EditText)findViewById(R.id.edit_fname);
        mEdit_mname=(EditText)findViewById(R.id.edit_mname);
        mEdit_lname=(EditText)findViewById(R.id.edit_lname);
        mEdit_companyname=(EditText)findViewById(R.id.edit_companyname);
        mEdit_mobileno=(EditText)findViewById(R.id.edit_mobileno);
        mEdit_telno=(EditText)findViewById(R.id.edit_telno);
        mEdit_alternatemobile=(EditText)findViewById(R.id.edit_alternatemobile);
        mEdit_email=(EditText)findViewById(R.id.edit_email);
        mEdit_dob=(EditText)findViewById(R.id.edit_dob);
        mEdit_idnumber=(EditText)findViewById(R.id.edit_idnumber);
        mEdit_pincode=(EditText)findViewById(R.id.edit_pincode);
        mEdit_district=(EditText)findViewById(R.id.edit_district);
        mEdit_address=(EditText)findViewById(R.id.edit_address);
        mEdit_area=(EditText)findViewById(R.id.edit_area);
        mEdit_localpincode=(EditText)findViewById(R.id.edit_localpincode);
        mEdit_localdistrict=(EditText)findViewById(R.id.edit_localdistrict);
        mEdit_localstate=(EditText)findViewById(R.id.edit_localstate);
        mEdit_localcity=(EditText)findViewById(R.id.edit_localcity);
        mEdit_localaddress=(EditText)findViewById(R.id.edit_localaddress);
        mEdit_localarea=(EditText)findViewById(R.id.edit_localarea);
        mEdit_shoppincode=(EditText)findViewById(R.id.edit_shoppincode);
        mEdit_shopdistrict=(EditText)findViewById(R.id.edit_shopdistrict);
        mEdit_shopstate=(EditText)findViewById(R.id.edit_shopstate);
        mEdit_shopcity=(EditText)findViewById(R.id.edit_shopcity);
        mEdit_shopaddress=(EditText)findViewById(R.id.edit_shopaddress);
        mEdit_shoparea=(EditText)findViewById(R.id.edit_shoparea);
        mBtn_first_aadhar=(Button) findViewById(R.id.btn_first_aadhar);
        mText_aadhar_first=(TextView)findViewById(R.id.text_aadhar_first);
        mBtn_second_aadhar=(Button) findViewById(R.id.btn_second_aadhar);
        mText_aadhar_second=(TextView)findViewById(R.id.text_aadhar_second);
        mBtn_pancard=(Button) findViewById(R.id.btn_pancard);
        mText_pancard=(TextView)findViewById(R.id.text_pancard);
        text_profile_pic=(TextView)findViewById(R.id.text_profile_pic);
        mBtn_submit_doc=(Button) findViewById(R.id.btn_submit_doc);
        btn_profile_picture=(Button) findViewById(R.id.btn_profile_picture);
        TextView text_terms=(TextView) findViewById(R.id.text_terms);
        TextView text_terms_link=(TextView) findViewById(R.id.text_terms_link);
        check_terms=(CheckBox)findViewById(R.id.check_terms);
        // LinkMovementMethod lets links inside the terms-link text respond to taps.
        text_terms_link.setClickable(true);
        text_terms_link.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Request 1 is the camera and request 2 is the gallery. Cancelled or failed results are
     * ignored, leaving the document's previous state unchanged. Each branch shrinks the image in
     * place, shows its final size, then starts background encoding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {



                    // The camera wrote into the file created by createImageFile, whose path is in
                    // photo_1.
                    File imgFile = new  File(photo_1);

                    //handle compression of image
                    //file size check if more than 450 kb
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            // Overwrites the same file at quality 50. If decoding fails, the null
                            // bitmap throws, and the catch below logs it and keeps the file as is.
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }
                    // length() reads the size from disk again, so this check sees the size written
                    // by the previous pass.
                    imgFile = new  File(photo_1);
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                // Each pass decodes the previous JPEG output, so quality losses
                                // compound. A 2,000 KB shot might go 50 → 30 → 30 → 14 until it
                                // reaches 450 KB or less.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }
                    imgFile = new  File(photo_1);
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }
                    imgFile = new  File(photo_1);
                    // Last pass at quality 14. Nothing further is done if the file is still above
                    // 450 KB afterwards.
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 14, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }


                    // Reports the size after the last pass, whether or not it ended under the
                    // limit.
                    Toast.makeText(this, "Image size is "+(imgFile.length() / 1024)+"kb", Toast.LENGTH_SHORT).show();



                    // Encoding runs in the background; the document only counts as selected once
                    // that task's onPostExecute runs.
                    new ExcuteComression().execute(photo_1);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else if (requestCode == 2) {
                try {
                    // Turns the picked content URI into a file path through the MediaStore DATA
                    // column. A null cursor or missing row throws, and the outer catch drops the
                    // pick silently.
                    Uri selectedImage = data.getData();

                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    String picturePath;
                    try {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        picturePath = c.getString(columnIndex);
                    } finally {
                        c.close();
                    }

                    File imgFile = new  File(picturePath);

                    //handle compression of image
                    //file size check if more than 450 kb
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            // The first pass writes to a cache file named after the document key,
                            // for example "pan_card.jpg", so the gallery original is never
                            // overwritten. Later passes overwrite this cache copy. If the original
                            // is 450 KB or less, no copy is made and the original path is used.
                            File outFile = new File(getCacheDir(), control + ".jpg");
                            picturePath = outFile.getAbsolutePath();
                            try (FileOutputStream out = new FileOutputStream(outFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }
                     imgFile = new  File(picturePath);
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }
                     imgFile = new  File(picturePath);
                    // size after the first two passes
                    long sizeKb = imgFile.length() / 1024;
                    if( sizeKb > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }
                    imgFile = new  File(picturePath);
                    if( (imgFile.length() / 1024) > 450 ){


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                                // Final pass at quality 14 on the cache copy.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 14, out);
                            }


                        } catch (Throwable e) {
                            Log.e("ERROR", "Error compressing file." + e.toString());
                            e.printStackTrace();
                        }
                    }

                    Toast.makeText(this, "Image size is "+(imgFile.length() / 1024)+"kb", Toast.LENGTH_SHORT).show();



                    // Stores the gallery path in photo_1 so onPostExecute records it as this
                    // document's path, the same way it does for camera shots.
                    photo_1=picturePath;
                    new ExcuteComression().execute(picturePath);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Offers camera, gallery or cancel. The camera path only proceeds when some app can handle
     * image capture and the output file was created; otherwise the tap does nothing and no result
     * arrives.
     */
    private void selectImage(final String image_name) {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            // Also sets photo_1 to the new file's path, which the request-1 branch
                            // reads when the camera returns.
                            photoFile = createImageFile(image_name,"Documents");
                        } catch (IOException ex) {
                            // Error occurred while creating the File

                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // A FileProvider URI lets the external camera app write into this
                            // app's file. The authority must match a provider declared for the
                            // app, or this call throws.
                            photoURI = FileProvider.getUriForFile(DocUploadForKycActivity.this,
                                    "com.dgs.digitalsuvidhakendra.android.fileprovider",
                                    photoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // Request code 1 routes the result to the camera branch of
                            // onActivityResult.
                            startActivityForResult(takePictureIntent, 1);
                        }
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 routes the result to the gallery branch.
                    startActivityForResult(intent, 2);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Builds <external storage>/<app name>/<subfolder>/<name>.png, creating directories as needed,
     * and records the path in photo_1. An existing file with the same name is deleted first, so
     * each document key reuses one file. Both branches return the same path.
     */
    private File createImageFile(String file_image, String subfolder) throws IOException {
        // Create an image file name
        String appName = getResources().getString(az.plainpie.R.string.app_name);
        File mydir = new File(Environment.getExternalStorageDirectory(), appName);
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        File mydir1 = new File(mydir, subfolder);
        if (!mydir1.exists()) {
            mydir1.mkdirs();
        }
        File imageFile = new File(mydir1, file_image + ".png");
        if (!imageFile.exists()) {
            photo_1 = imageFile.getAbsolutePath();
            return imageFile;
        } else {
            deletePrevImageFile(this, imageFile);
            imageFile = new File(mydir1, file_image + ".png");
            photo_1 = imageFile.getAbsolutePath();
            return imageFile;
        }

    }
    /**
     * Scales so the longer side equals newHeight, keeping aspect ratio. For 4000×3000 and
     * newHeight 1000: ratio 1.333, so 1000×750. For 3000×4000: 750×1000. A square image goes to
     * the else branch and becomes newHeight on both sides.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = (float) width / height;
        if (ratio > 1) {
            width = newHeight;
            height = (int) (width / ratio);
        } else {
            height = newHeight;
            width = (int) (height * ratio);
        }

        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Locale.US keeps Latin digits in any device language; 5 March 1990 is written as
     * "03/05/1990", which is what DOB sends.
     */
    private void updateLabel(EditText editText_date, Calendar myNewCalendar) {

        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        editText_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * Sends one map of string parameters, with a progress dialog shown until a reply or failure
     * arrives. Saved credentials default to "" when not stored. Images go as whatever encoded
     * strings exist at call time.
     */
    private void callServiceKyc() {
        progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();

        final HashMap<String, String> params = new HashMap<>();
        String userName = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");
        params.put("UserName", userName);
        params.put("CurrentPassword", password);
        params.put("FIRSTNAME", mEdit_fname.getText().toString().trim());
        params.put("MIDDLENAME", mEdit_mname.getText().toString().trim());
        params.put("LASTNAME", mEdit_lname.getText().toString().trim());
        params.put("COMPANYNAME", mEdit_companyname.getText().toString().trim());
        params.put("MOBILENO", mEdit_mobileno.getText().toString().trim());
        params.put("TELEPHONENO", mEdit_telno.getText().toString().trim());
        params.put("ALTERNATEMOBILE", mEdit_alternatemobile.getText().toString().trim());
        params.put("EMAILID", mEdit_email.getText().toString().trim());
        params.put("DOB", mEdit_dob.getText().toString().trim());
        params.put("IDCARDNUMBER", mEdit_idnumber.getText().toString().trim());
        params.put("PINCODE", mEdit_pincode.getText().toString().trim());
        params.put("DISTRICT", mEdit_district.getText().toString().trim());
        params.put("ADDRESS", mEdit_address.getText().toString().trim());
        params.put("AREA", mEdit_area.getText().toString().trim());
        params.put("LOCALPINCODE", mEdit_localpincode.getText().toString().trim());
        params.put("LOCALDISTRICT", mEdit_localdistrict.getText().toString().trim());
        params.put("LOCALSTATE", mEdit_localstate.getText().toString().trim());
        params.put("LOCALCITY", mEdit_localcity.getText().toString().trim());
        params.put("LOCALADDRESS", mEdit_localaddress.getText().toString().trim());
        params.put("LOCALAREA", mEdit_localarea.getText().toString().trim());
        params.put("SHOPPINCODE", mEdit_shoppincode.getText().toString().trim());
        params.put("SHOPDISTRICT", mEdit_shopdistrict.getText().toString().trim());
        params.put("SHOPSTATE", mEdit_shopstate.getText().toString().trim());
        params.put("SHOPCITY", mEdit_shopcity.getText().toString().trim());
        params.put("SHOPADDRESS", mEdit_shopaddress.getText().toString().trim());
        params.put("SHOPAREA", mEdit_shoparea.getText().toString().trim());

        params.put("adhaar", aadhar_compressed);
        params.put("adhaarBack", Saadhar_compressed);
        params.put("pancard", pan_compressed);

        // A new service instance is created for every submission.
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<String> postResponseCall = service.updateKyc(params);
        postResponseCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-null body counts as success: the server text is shown and every text field
                // is cleared. Document paths, encoded images and labels are kept, so another
                // submission resends the same images.
                if (response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        String result = response.body();

                        if (result != null){
                                ApplicationConstant.displayMessageDialog(DocUploadForKycActivity.this, "", result);
                        }else{

                            ApplicationConstant.displayMessageDialog(DocUploadForKycActivity.this,"",result);
                        }
                        mEdit_fname.setText("");
                        mEdit_mname.setText("");
                        mEdit_lname.setText("");
                        mEdit_companyname.setText("");
                        mEdit_mobileno.setText("");
                        mEdit_telno.setText("");
                        mEdit_alternatemobile.setText("");
                        mEdit_email.setText("");
                        mEdit_dob.setText("");
                        mEdit_idnumber.setText("");
                        mEdit_pincode.setText("");
                        mEdit_district.setText("");
                        mEdit_address.setText("");
                        mEdit_area.setText("");
                        mEdit_localpincode.setText("");
                        mEdit_localdistrict.setText("");
                        mEdit_localstate.setText("");
                        mEdit_localcity.setText("");
                        mEdit_localaddress.setText("");
                        mEdit_localarea.setText("");
                        mEdit_shoppincode.setText("");
                        mEdit_shopdistrict.setText("");
                        mEdit_shopstate.setText("");
                        mEdit_shopcity.setText("");
                        mEdit_shopaddress.setText("");
                        mEdit_shoparea.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No body, so the server's error text is shown; failing to read it only prints
                    // the IOException.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        ApplicationConstant.displayMessageDialog(DocUploadForKycActivity.this,"Response", response.errorBody().string());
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
                ApplicationConstant.displayMessageDialog(DocUploadForKycActivity.this,"Response",t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });

    }
    /**
     * Encodes the file at the given path for the current `control` key and then marks that
     * document selected. `control` is read when the task runs and again when it ends, so a key
     * change in between misfiles the result.
     */
    private class ExcuteComression extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            if (control.equals("first_aadhar")){
                aadhar_compressed = encodeImageFile(strings[0]);
            }else if (control.equals("second_aadhar")){
                Saadhar_compressed  = encodeImageFile(strings[0]);
            }else if (control.equals("pan_card")){
                pan_compressed  = encodeImageFile(strings[0]);
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            // Shows a blocking progress dialog while encoding; it replaces the shared
            // progressDialog reference.
            progressDialog = CustomProgressDialog.ctor(DocUploadForKycActivity.this);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (control.equals("first_aadhar")){
                mText_aadhar_first.setText("first_aadhar.png");
                mText_aadhar_first.setTextColor(getResources().getColor(R.color.green));
                first_aadhar_url = photo_1;
            }else if (control.equals("second_aadhar")){
                mText_aadhar_second.setText("second_aadhar.png");
                mText_aadhar_second.setTextColor(getResources().getColor(R.color.green));
                second_aadhar_url = photo_1;
            }else if (control.equals("pan_card")){
                pancard_url = photo_1;
                mText_pancard.setTextColor(getResources().getColor(R.color.green));
                mText_pancard.setText("pan_card.png");
            }
        }
    }
}
