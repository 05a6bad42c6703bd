/*
 * Builds a bill form at runtime from a biller's parameter list, then fetches and pays the bill
 * through a remote API. onCreate reads the biller and category from the intent, hides the five
 * input rows and calls fetchInputFields. That method reveals one row per returned parameter and
 * copies the parameter's length limits, required flag and data type into per-row fields. Grouping
 * rows call fetchBillers and showBillerPicker, and the picked value is kept as that row's view
 * tag. The pay button runs validateForm, then either validateConsumer or the details dialog
 * directly; the dialog calls payBill, which opens the receipt screen and finishes.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.aepssdk.Prefs;
import com.example.aepssdk.R;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.RetrofitClient;
import com.example.aepssdk.api.BillPaymentApi;
import com.example.aepssdk.model2.BillFetchData;
import com.example.aepssdk.model2.BillFetchResponse2;
import com.example.aepssdk.model2.BillPayResponse2;
import com.example.aepssdk.model2.BillerGroupingResponse;
import com.example.aepssdk.model2.BillerParameter;
import com.example.aepssdk.model2.BillerParameterResponse;
import com.example.aepssdk.model2.BillerParameterValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBillFetchFormActivity extends AppCompatActivity {

    private ImageView categoryImageView;
    private TextView categoryTextView;

    /**
     * Each input row is a frame holding a label and a field. The frame's visibility decides
     * whether validateForm checks the row at all, and the label's text decides whether
     * fetchInputFields treats the row as taken.
     */
    private FrameLayout firstFrame;
    private EditText firstEdit;
    private TextView firstTextView;

    private FrameLayout secondFrame;
    private EditText secondEdit;
    private TextView secondTextView;

    private FrameLayout thirdFrame;
    private EditText thirdEdit;
    private TextView thirdTextView;

    private FrameLayout fourthFrame;
    private EditText fourthEdit;
    private TextView fourthTextView;

    private FrameLayout fifthFrame;
    private EditText fifthEdit;
    private TextView fifthTextView;

    private EditText mobileEdit;
    private Button payButton;

    /**
     * Set from the intent in onCreate. It is sent as OperatorCode in the fetch and pay requests
     * and passed to the parameter and grouping lookups.
     */
    private String billerId="";
    /**
     * Only categoryImageUrl gets the empty-string initializer; categoryTitle stays null until
     * onCreate reads it. Both feed the screen header and are shown again in the bill details
     * dialog.
     */
    String categoryTitle, categoryImageUrl= "";
    /**
     * Holds the last non-empty list returned by a grouping lookup. The picker itself works on the
     * list passed to it, not on this field.
     */
    private List<BillerParameterValue> billers;
    /**
     * The Required, MinLength and MaxLength fields for each row are copied from that row's biller
     * parameter. AutoFilled marks a row whose value comes from the grouping picker; for such rows
     * the requests send the value picked for that row instead of the typed text. validateAllowed and
     * partialAllowed come from the launching intent.
     */
    private boolean firstRequired = false,secondRequired = false,thirdRequired = false,fourthRequired = false,fifthRequired = false,firstAutoFilled = false,secondAutoFilled = false,thirdAutoFilled = false,fourthAutoFilled = false,fifthAutoFilled = false,validateAllowed = false, partialAllowed = false;
    /**
     * Filled per row by fetchInputFields. Rows never filled keep 0 for both limits, but
     * validateForm skips them because their frames stay hidden.
     */
    private int firstMinLength,firstMaxLength,secondMinLength,secondMaxLength,thirdMinLength,thirdMaxLength,fourthMinLength,fourthMaxLength,fifthMinLength,fifthMaxLength;
    /**
     * A single field shared by every request. Each new request replaces it, and each callback
     * dismisses whichever dialog the field holds when that callback runs.
     */
    private ProgressDialog progressDialog;

    /**
     * Looks up every view the activity touches. It must run after setContentView, because
     * findViewById searches the layout inflated there and returns null before it.
     */
    private void bindViews() {
        categoryImageView = findViewById(R.id.image_category);
        categoryTextView = findViewById(R.id.text_category);
        firstFrame = findViewById(R.id.frame_first);
        firstEdit = findViewById(R.id.edit_first);
        firstTextView = findViewById(R.id.text_first);

        secondFrame = findViewById(R.id.frame_second);
        secondEdit = findViewById(R.id.edit_second);
        secondTextView = findViewById(R.id.text_second);

        thirdFrame = findViewById(R.id.frame_third);
        thirdEdit = findViewById(R.id.edit_third);
        thirdTextView = findViewById(R.id.text_third);

        fourthFrame = findViewById(R.id.frame_forth);
        fourthEdit = findViewById(R.id.edit_forth);
        fourthTextView = findViewById(R.id.text_forth);

        fifthFrame = findViewById(R.id.frame_fifth);
        fifthEdit = findViewById(R.id.edit_fifth);
        fifthTextView = findViewById(R.id.text_fifth);

        mobileEdit = findViewById(R.id.edit_mobile);
        payButton = findViewById(R.id.btn_bill_Payment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_form);
        bindViews();

        // The up arrow shown here is handled by onSupportNavigateUp, which behaves like the back
        // button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Bill Details");


        // getExtras() must return a bundle, so the launching intent has to carry extras. A missing
        // string key yields null, and a missing boolean key yields false, which turns off consumer
        // validation and partial payment.
        billerId = getIntent().getExtras().getString("biller_id");
        getIntent().getExtras().getInt("category");
        categoryImageUrl = getIntent().getExtras().getString("category_image");
        categoryTitle = getIntent().getExtras().getString("category_txt");
        getIntent().getExtras().getString("operator");
        validateAllowed = getIntent().getExtras().getBoolean("Validateallow");
        partialAllowed = getIntent().getExtras().getBoolean("Partialallow");
        categoryTextView.setText(categoryTitle);
        // The category image path is relative and is joined to a fixed base address before Glide
        // loads it into the header.
        Glide.with(this).load("https://portal.example/" + categoryImageUrl).into(categoryImageView);

        // All five rows start hidden, so only the rows that fetchInputFields fills become visible.
        // If the network check below fails, they stay hidden and validateForm checks only the
        // mobile number.
        firstFrame.setVisibility(View.GONE);
        secondFrame.setVisibility(View.GONE);
        thirdFrame.setVisibility(View.GONE);
        fourthFrame.setVisibility(View.GONE);
        fifthFrame.setVisibility(View.GONE);

        if(!AppUtils.isNetworkAvailable(this)){
            AppUtils.showDialog(this,"No Internet Connection","Please enable internet connection first to proceed");
        }else{
            fetchInputFields();
        }


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm must pass before any request. When the biller does not allow
                // validation, no bill is fetched, and the details dialog opens with only the first
                // row's value and a random reference number.
                if(validateForm()){

                    if(!validateAllowed){
                        // Arguments in order: consumer name (the first row's text), bill date, due
                        // date, amount, remark, bill number and partial flag (all empty), then the
                        // bill reference as a decimal string. For example, an id of 2123456789
                        // becomes "2123456789".
                        showBillDetails(firstEdit.getText().toString(),"","","","","","",""+generateRequestId());
                    }else{

                        if(!AppUtils.isNetworkAvailable(FBillFetchFormActivity.this)){
                            AppUtils.showDialog(FBillFetchFormActivity.this,"No Internet Connection","Please enable internet connection first to proceed");
                        }else{

                            validateConsumer();
                        }
                    }
                }

            }
        });

    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Asks the API for this biller's input parameters and turns each one into a visible row. It
     * runs once from onCreate when the network is available. Until its response arrives, every row
     * is hidden and the pay button validates only the mobile number.
     */
    private void fetchInputFields() {


        progressDialog = LoadingDialog.createDialog(this);
        progressDialog.show();
        BillPaymentApi api = RetrofitClient.getRetrofit().create(BillPaymentApi.class);
        Call<BillerParameterResponse> call = api.fetchBillerParameters(billerId);
        call.enqueue(new Callback<BillerParameterResponse>() {
            @Override
            public void onResponse(Call<BillerParameterResponse> call, Response<BillerParameterResponse> response) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // An unsuccessful HTTP response has no parsed body. The raw error body text is
                // shown in a dialog instead, and a read failure is only printed.
                if(response.body()==null){
                    try {
                        AppUtils.showDialog(FBillFetchFormActivity.this,"",response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    return;
                }

                // Only a status of exactly "1" builds the form. Any other status shows the
                // server's message.
                if(response.body().getStatus().equals("1")){

                    if(response.body().getData()!=null&&response.body().getData()!=null){



                        // An empty parameter list shows the server message in a dialog, and the
                        // form stays with only the mobile field.
                        if(response.body().getData().size()>0){


                            try {

                                // Each parameter fills the first input row whose label is still empty
                                for (BillerParameter billerParameter: response.body().getData()) {

                                        // A row counts as free while its label is blank after
                                        // trimming. A parameter with a blank field name leaves its
                                        // row looking free, so the next parameter takes the same
                                        // row and overwrites it. A sixth parameter or any later
                                        // one matches no branch and is dropped.
                                        if(firstTextView.getText().toString().trim().isEmpty()){

                                            firstFrame.setVisibility(View.VISIBLE);
                                            firstTextView.setText(billerParameter.getFieldName());

                                            firstMinLength = billerParameter.getMinLength();

                                            firstMaxLength = billerParameter.getMaxLength();
                                            firstRequired = billerParameter.isMandatory();
                                            // The length filter stops typing past the maximum, so
                                            // only the minimum can fail in validateForm. A
                                            // grouping pick set with setText is filtered the same
                                            // way.
                                            firstEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParameter.getMaxLength())});
                                            // Only TEXT and NUMERIC (any letter case) change the
                                            // keyboard type; any other data type leaves the
                                            // layout's input type in place.
                                            if (billerParameter.getDataType().equalsIgnoreCase("TEXT")) {
                                                firstEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                                firstEdit.setSelection(firstEdit.getText().length());
                                            } else if (billerParameter.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                firstEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                firstEdit.setSelection(firstEdit.getText().length());
                                            }

                                            // A grouping row cannot take focus from touch, so the
                                            // keyboard does not open. A tap instead loads the
                                            // allowed values for this parameter, and the row's
                                            // value comes from the picker.
                                            if(billerParameter.isGrouping()){
                                                firstEdit.setFocusableInTouchMode(false);

                                                firstAutoFilled = true;
                                                firstEdit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The loop variable is captured by this listener, so
                                                        // each row's tap looks up its own parameter id even
                                                        // after the loop ends.
                                                        fetchBillers(billerId, billerParameter.getParamId(), firstEdit);
                                                    }
                                                });
                                            }

                                        }else if(secondTextView.getText().toString().trim().isEmpty()){

                                            // Same setup as the first row, applied to the second
                                            // free row.
                                            secondFrame.setVisibility(View.VISIBLE);

                                            secondRequired = billerParameter.isMandatory();

                                            secondMinLength =  billerParameter.getMinLength();

                                            secondMaxLength =billerParameter.getMaxLength();


                                            secondTextView.setText(billerParameter.getFieldName());

                                            secondEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParameter.getMaxLength())});
                                            if (billerParameter.getDataType().equalsIgnoreCase("TEXT")) {
                                                secondEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                                secondEdit.setSelection(firstEdit.getText().length());
                                            } else if (billerParameter.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                secondEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                secondEdit.setSelection(firstEdit.getText().length());
                                            }
                                            if(billerParameter.isGrouping()){
                                                secondEdit.setFocusableInTouchMode(false);

                                                secondAutoFilled = true;

                                                secondEdit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        fetchBillers(billerId, billerParameter.getParamId(), secondEdit);
                                                    }
                                                });
                                            }

                                        }else if(thirdTextView.getText().toString().trim().isEmpty()){


                                            // Same setup as the earlier rows, applied to the third
                                            // free row.
                                            thirdFrame.setVisibility(View.VISIBLE);

                                            thirdRequired = billerParameter.isMandatory();

                                            thirdMinLength = billerParameter.getMinLength();

                                            thirdMaxLength = billerParameter.getMaxLength();


                                            thirdTextView.setText(billerParameter.getFieldName());

                                            thirdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParameter.getMaxLength())});
                                            if (billerParameter.getDataType().equalsIgnoreCase("TEXT")) {
                                                thirdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                                thirdEdit.setSelection(firstEdit.getText().length());
                                            } else if (billerParameter.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                thirdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                thirdEdit.setSelection(firstEdit.getText().length());
                                            }

                                            if(billerParameter.isGrouping()){
                                                thirdEdit.setFocusableInTouchMode(false);

                                                thirdAutoFilled = true;
                                                thirdEdit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        fetchBillers(billerId, billerParameter.getParamId(), thirdEdit);
                                                    }
                                                });
                                            }

                                        }else if(fourthTextView.getText().toString().trim().isEmpty()){

                                            // Same setup as the earlier rows, applied to the
                                            // fourth free row. This row and the fifth are
                                            // validated but not sent in the fetch or pay requests.
                                            fourthFrame.setVisibility(View.VISIBLE);

                                            fourthRequired =  billerParameter.isMandatory();

                                            fourthMinLength =  billerParameter.getMinLength();

                                            fourthMaxLength =  billerParameter.getMaxLength();



                                            fourthTextView.setText(billerParameter.getFieldName());

                                            fourthEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParameter.getMaxLength())});
                                            if (billerParameter.getDataType().equalsIgnoreCase("TEXT")) {
                                                fourthEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                                fourthEdit.setSelection(firstEdit.getText().length());
                                            } else if (billerParameter.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                fourthEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                fourthEdit.setSelection(firstEdit.getText().length());
                                            }

                                            if(billerParameter.isGrouping()){
                                                fourthEdit.setFocusableInTouchMode(false);

                                                fourthAutoFilled = true;
                                                fourthEdit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        fetchBillers(billerId, billerParameter.getParamId(), fourthEdit);
                                                    }
                                                });
                                            }
                                        }else if(fifthTextView.getText().toString().trim().isEmpty()){
                                            // Same setup as the earlier rows, applied to the fifth
                                            // and last row.
                                            fifthFrame.setVisibility(View.VISIBLE);

                                            fifthMinLength =  billerParameter.getMinLength();

                                            fifthMaxLength =  billerParameter.getMaxLength();

                                            fifthEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParameter.getMaxLength())});

                                            fifthTextView.setText(billerParameter.getFieldName());

                                            fifthRequired = billerParameter.isMandatory();
                                            if (billerParameter.getDataType().equalsIgnoreCase("TEXT")) {
                                                fifthEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                                fifthEdit.setSelection(firstEdit.getText().length());
                                            } else if (billerParameter.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                fifthEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                fifthEdit.setSelection(firstEdit.getText().length());
                                            }

                                            if(billerParameter.isGrouping()){
                                                fifthEdit.setFocusableInTouchMode(false);

                                                fifthAutoFilled = true;
                                                fifthEdit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        fetchBillers(billerId, billerParameter.getParamId(), fifthEdit);
                                                    }
                                                });
                                            }

                                        }
                                }

                            }catch (ArrayIndexOutOfBoundsException e){
                                e.printStackTrace();
                            }


                        }else{

                            // Reached when the status is "1" but the parameter list is empty.
                            AppUtils.showDialog(FBillFetchFormActivity.this,"Response",response.body().getMessage());
                        }

                    }else{
                        // Reached when the status is "1" but the data list is null.
                        Toast.makeText(FBillFetchFormActivity.this, "an error occured", Toast.LENGTH_LONG).show();
                    }
                }else{

                    AppUtils.showDialog(FBillFetchFormActivity.this,"",response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<BillerParameterResponse> call, Throwable t) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(FBillFetchFormActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }


        });


    }

    /**
     * Checks the form top to bottom and stops at the first problem, setting an error on that field
     * and focusing it. The order is mobile number, then rows one to five. A row is checked only
     * when it is visible and required, so optional rows pass with any text. Returns true only when
     * no check fails.
     */
    private boolean validateForm() {


        // The mobile number must have at least 10 characters after trimming. For example, "98765"
        // (5 characters) fails here, and a longer number still passes this check.
        if(mobileEdit.getText().toString().isEmpty()||mobileEdit.getText().toString().trim().length() < 10){
            mobileEdit.setError("Enter correct Mobile number");
            mobileEdit.requestFocus();
            return false;
        }else{

            if(firstFrame.getVisibility() == View.VISIBLE){

                if(firstRequired){

                    if(firstEdit.getText().toString().isEmpty()){
                        firstEdit.setError("should not empty field");
                        firstEdit.requestFocus();
                        return false;
                    }else{

                        // The length counts the untrimmed text. With limits 6 and 12, "12345"
                        // fails and shows "Character lenght between 6 to 12", while "123456"
                        // passes.
                        if(firstEdit.getText().toString().length()>=firstMinLength && firstEdit.getText().toString().length()<=firstMaxLength){

                        }else{
                            firstEdit.setError("Character lenght between "+firstMinLength+" to "+firstMaxLength);
                            firstEdit.requestFocus();
                            return false;
                        }
                    }
                }
            }

            // The second row follows the same rules with its own limits.
            if(secondFrame.getVisibility() == View.VISIBLE){

                if(secondRequired){

                    if(secondEdit.getText().toString().isEmpty()){
                        secondEdit.setError("should not empty field");
                        secondEdit.requestFocus();
                        return false;
                    }else{

                        if(secondEdit.getText().toString().length()>=secondMinLength && secondEdit.getText().toString().length()<=secondMaxLength){

                        }else{
                            secondEdit.setError("Character lenght between "+secondMinLength+" to "+secondMaxLength);
                            secondEdit.requestFocus();
                            return false;
                        }
                    }
                }
            }

            // The third row follows the same rules with its own limits.
            if(thirdFrame.getVisibility() == View.VISIBLE){

                if(thirdRequired){

                    if(thirdEdit.getText().toString().isEmpty()){
                        thirdEdit.setError("should not empty field");
                        thirdEdit.requestFocus();
                        return false;
                    }else{

                        if(thirdEdit.getText().toString().length()>=thirdMinLength && thirdEdit.getText().toString().length()<=thirdMaxLength){

                        }else{
                            thirdEdit.setError("Character lenght between "+thirdMinLength+" to "+thirdMaxLength);
                            thirdEdit.requestFocus();
                            return false;
                        }
                    }
                }
            }

            // The fourth row follows the same rules with its own limits.
            if(fourthFrame.getVisibility() == View.VISIBLE){

                if(fourthRequired){
                    if(fourthEdit.getText().toString().isEmpty()){
                        fourthEdit.setError("should not empty field");
                        fourthEdit.requestFocus();
                        return false;
                    }else{

                        if(fourthEdit.getText().toString().length()>=fourthMinLength && fourthEdit.getText().toString().length()<=fourthMaxLength){

                        }else{
                            fourthEdit.setError("Character lenght between "+fourthMinLength+" to "+fourthMaxLength);
                            fourthEdit.requestFocus();
                            return false;
                        }
                    }
                }
            }

            // The fifth row follows the same rules with its own limits.
            if(fifthFrame.getVisibility() == View.VISIBLE){

                if(fifthRequired){
                    if(fifthEdit.getText().toString().isEmpty()){
                        fifthEdit.setError("should not empty field");
                        fifthEdit.requestFocus();
                        return false;
                    }else{

                        if(fifthEdit.getText().toString().length()>=fifthMinLength && fifthEdit.getText().toString().length()<=fifthMaxLength){

                        }else{
                            fifthEdit.setError("Character lenght between "+fifthMinLength+" to "+fifthMaxLength);
                            fifthEdit.requestFocus();
                            return false;
                        }
                    }
                }
            }

        }

        return true;
    }

    /**
     * Builds a bill reference used when no bill is fetched from the server. The first random draw
     * picks 1 or 2, and the second adds a value from 0 to 999,999,999, so results run from
     * 1,000,000,000 to 2,999,999,999.
     */
    public long generateRequestId() {

        // The generator is seeded with the current millisecond, so two calls in the same
        // millisecond return the same id.
        Random rand = new Random(System.currentTimeMillis());
        int num = rand.nextInt(2)+1;
        // Worked example: a first draw of 2 and a second draw of 123456789 give 2 × 1,000,000,000
        // + 123,456,789 = 2,123,456,789. The multiplier is a long literal, so the product cannot
        // overflow int.
        return ((num) * 1000000000L) + rand.nextInt(1000000000);
    }


    /**
     * Loads the allowed values for one grouping parameter and opens the picker for the row that
     * was tapped. targetEdit is the row that will receive the picked text and tag.
     */
    private void fetchBillers(String billerId, final String inputParamId, final EditText targetEdit) {
        // This creates the loading dialog with the constructor and a custom layout, where the
        // other requests use createDialog. The result is stored in the same shared field.
        progressDialog = new LoadingDialog(this,R.layout.custom_progress_dialog);
        progressDialog.show();

         BillPaymentApi api = RetrofitClient.getRetrofit().create(BillPaymentApi.class);
        Call<BillerGroupingResponse> call = api.fetchBillerParameterGrouping(billerId,inputParamId);
        call.enqueue(new Callback<BillerGroupingResponse>() {
            @Override
            public void onResponse(Call<BillerGroupingResponse> call, Response<BillerGroupingResponse> response) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                if(response.body()!=null){

                    // The status is trimmed here before comparison, so " 1" also counts as success
                    // in this lookup.
                    if(response.body().getStatus().trim().equals("1")){

                        if(response.body().getData()!=null){

                            // An empty value list ends here with no picker and no message, and the
                            // row stays unchanged.
                            if(response.body().getData().size()>0){

                                billers = response.body().getData();

                                showBillerPicker(response.body().getData(),targetEdit);
                            }

                        }else{
                            Toast.makeText(FBillFetchFormActivity.this, ""+response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }else{
                        Toast.makeText(FBillFetchFormActivity.this, ""+response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }

                }else{
                    // An unsuccessful HTTP response shows its raw error body in a dialog.
                    try {
                        AppUtils.showDialog(FBillFetchFormActivity.this,"",response.errorBody().string());


                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<BillerGroupingResponse> call, Throwable t) {

                // A failed lookup leaves the row unchanged and shows the exception message.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(FBillFetchFormActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Holds the value of the last item picked in any grouping picker and is empty until a pick
     * matches. Each picked value is also kept on its own row's field, and every row flagged as
     * auto-filled sends its own value in the request.
     */
    private String selectedBillerId = "";

    /**
     * Returns the value stored on a row by showBillerPicker, or an empty string if nothing was
     * picked for that row yet. Because the value lives on each field's tag, two grouping rows keep
     * separate picks.
     */
    private String pickedValue(EditText edit) {
        return edit.getTag() != null ? edit.getTag().toString() : "";
    }

    /**
     * Shows the bill in a dialog and starts the payment from it. It is called with fetched values
     * from validateConsumer, or with mostly empty values when validation is off. The remark
     * argument is not shown. Every call inflates a new view and creates a new dialog.
     */
    private void showBillDetails(final String consumerName, final String billDate, final String dueDate, final String amount, String remark, final String billNumber, String partialPayment, final String billRefNumber) {


        View customView = getLayoutInflater().inflate(R.layout.layout_bbps_bill_fetch, null);
        TextView textOperator = customView.findViewById(R.id.textOperator),txtRemarks = customView.findViewById(R.id.txt_remarks);
        ImageView imageOperator = customView.findViewById(R.id.imageOperator),imageDelete = customView.findViewById(R.id.image_delete);
        TextView consumerNameText = customView.findViewById(R.id.text_consumer_name);
        TextView billdate = customView.findViewById(R.id.text_billdate);
        TextView billnumber = customView.findViewById(R.id.text_bill_number);
        TextView mobileno = customView.findViewById(R.id.text_mobile_no);
        TextView duedate = customView.findViewById(R.id.text_duedate);
        TextView partial = customView.findViewById(R.id.text_partial);
        TextView operatorName = customView.findViewById(R.id.TextNumber);
        TextView operatorConsumerId = customView.findViewById(R.id.TextConsumerNumber);
        EditText textPrice = customView.findViewById(R.id.text_price);
        Button btnProceedPay = customView.findViewById(R.id.btn_proceed_pay);

        // The dialog is shown before its views are filled. The text is still set on the same view
        // objects, so the dialog displays it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(customView);
        alertDialog.show();


        textOperator.setText(categoryTitle);

        Glide.with(this).load("https://portal.example/" + categoryImageUrl).into(imageOperator);

        // The first row's label and typed text are shown as the identifying number line, even when
        // that row is a grouping row.
        operatorName.setText(firstTextView.getText().toString().trim());
        operatorConsumerId.setText(firstEdit.getText().toString().trim());

        consumerNameText.setText(consumerName);
        billdate.setText(billDate);
        duedate.setText(dueDate);
        textPrice.setText(amount);
        billnumber.setText(billNumber);
        mobileno.setText(mobileEdit.getText().toString().trim());
        // "false" and "N" show NO, and any other value shows YES. An empty string, as passed when
        // validation is off, therefore shows YES.
        partial.setText(partialPayment.trim().equals("false")||partialPayment.trim().equals("N")? "NO":"YES");
        // The amount is editable only when the biller allows partial payment
        textPrice.setFocusableInTouchMode(partialAllowed);


        // Closing the dialog cancels nothing else; the form stays as filled and the pay button can
        // open a new dialog.
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnProceedPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!AppUtils.isNetworkAvailable(FBillFetchFormActivity.this)){

                    AppUtils.showDialog(FBillFetchFormActivity.this,"No Internet Connection","Please enable internet connection first to proceed");
                }else{

                    // The amount is read from the dialog's field when the button is pressed, so an
                    // amount edited under partial payment is the one sent and shown on the
                    // receipt.
                    payBill(consumerName, billDate, textPrice.getText().toString(), billNumber, dueDate, billRefNumber, alertDialog);
                }

            }
        });

    }

    /**
     * Sends the payment and then opens the receipt screen for any parsed response, whatever its
     * status. The receipt gets status "1", "2" or "0" according to the server status, and this
     * activity finishes. Only an unreadable response or a failure keeps the user here with the
     * bill dialog still open.
     */
    private void payBill(final String consumerName, final String billDate, final String paymentAmount, final String billNumber, final String dueDate, final String billRefNumber, final AlertDialog alertDialog) {


        progressDialog = LoadingDialog.createDialog(this);
        progressDialog.show();

        // The token is read from preferences under "TOKEN"; if it was never stored, an empty token
        // is sent.
        String token = Prefs.getString(this, "TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        map.put("OperatorCode", "" + billerId);
        map.put("Amount", paymentAmount);
        map.put("MobileNumber", mobileEdit.getText().toString().trim());
        map.put("BillRefNumber", billRefNumber);
        // Rows one to three go out as ConsumerNumber, AccountNumber and Authenticator. A grouping
        // row sends its picked value from the tag, not its shown text, and sends an empty string
        // if nothing was picked. A hidden row sends its empty text.
        map.put("ConsumerNumber", firstAutoFilled?pickedValue(firstEdit):firstEdit.getText().toString().trim());
        map.put("AccountNumber", secondAutoFilled?pickedValue(secondEdit):secondEdit.getText().toString().trim());
        map.put("Authenticator", thirdAutoFilled?pickedValue(thirdEdit):thirdEdit.getText().toString().trim());
        map.put("Payment", "Cash");
        map.put("DueDate", dueDate);
        map.put("BillDate", billDate);
        map.put("ConsumerName", consumerName);
        map.put("BillNumber", billNumber);
        map.put("RefNumber", null);

        final BillPaymentApi api = RetrofitClient.getRetrofit().create(BillPaymentApi.class);
        Call<BillPayResponse2> call = api.payBill(map);
        call.enqueue(new Callback<BillPayResponse2>() {
            @Override
            public void onResponse(Call<BillPayResponse2> call, Response<BillPayResponse2> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response.body() != null) {

                    // Status "1" goes to the receipt with status "1". The Number extra is the
                    // first row's shown text, not the picked value.
                    if (response.body().getStatus().equals("1")) {

                        alertDialog.dismiss();
                        Intent intent = new Intent(FBillFetchFormActivity.this, FBbpsReceiptActivity.class);
                        intent.putExtra("consumername", consumerName);
                        intent.putExtra("price", paymentAmount);
                        intent.putExtra("Number", firstEdit.getText().toString());
                        intent.putExtra("status", "1");
                        intent.putExtra("remark", response.body().getMessage());
                        try {
                            // Missing nested data makes these reads throw. The catch then puts
                            // empty strings for all three extras, so the receipt always gets these
                            // keys.
                            intent.putExtra("status_transaction", response.body().getData().getTransactionStatus());
                            intent.putExtra("ref_no", response.body().getData().getRefNumber());
                            intent.putExtra("Billdate", response.body().getData().getBillDate());

                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.putExtra("status_transaction", "");
                            intent.putExtra("ref_no", "");
                            intent.putExtra("Billdate", "");
                        }
                        startActivity(intent);
                        finish();

                    } else if (response.body().getStatus().equals("2")) {

                        alertDialog.dismiss();
                        Intent intent = new Intent(FBillFetchFormActivity.this, FBbpsReceiptActivity.class);
                        intent.putExtra("consumername", consumerName);
                        intent.putExtra("price", paymentAmount);
                        intent.putExtra("Number", firstEdit.getText().toString());
                        intent.putExtra("status", "2");
                        intent.putExtra("remark", response.body().getMessage());
                        try {
                            intent.putExtra("status_transaction", response.body().getData().getTransactionStatus());
                            intent.putExtra("ref_no", response.body().getData().getRefNumber());
                            intent.putExtra("Billdate", response.body().getData().getBillDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.putExtra("status_transaction", "");
                            intent.putExtra("ref_no", "");
                            intent.putExtra("Billdate", "");
                        }
                        startActivity(intent);

                        finish();


                    } else {

                        // Any other status still opens the receipt, with status "0" and the server
                        // message as the remark.
                        alertDialog.dismiss();
                        Intent intent = new Intent(FBillFetchFormActivity.this, FBbpsReceiptActivity.class);
                        intent.putExtra("consumername", consumerName);
                        intent.putExtra("price", paymentAmount);
                        intent.putExtra("Number", firstEdit.getText().toString());
                        intent.putExtra("status", "0");
                        intent.putExtra("remark", response.body().getMessage());
                        try {
                            intent.putExtra("status_transaction", response.body().getData().getTransactionStatus());
                            intent.putExtra("ref_no", response.body().getData().getRefNumber());
                            intent.putExtra("Billdate", response.body().getData().getBillDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.putExtra("status_transaction", "");
                            intent.putExtra("ref_no", "");
                            intent.putExtra("Billdate", "");
                        }
                        startActivity(intent);

                        finish();


                    }
                } else {
                    // Without a parsed body, the raw error text is shown and the bill dialog stays
                    // open, so the user can press pay again.
                    try {
                        AppUtils.showDialog(FBillFetchFormActivity.this,"Response",response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BillPayResponse2> call, Throwable t) {
                // On failure the bill dialog stays open and only the loading dialog closes.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(FBillFetchFormActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Shows a searchable list of values for one grouping row. A tap writes the item's text into
     * targetEdit and stores the matching value as that field's tag, which pickedValue later
     * returns. The dialog can be dismissed without a pick, leaving the row unchanged.
     */
    private void showBillerPicker(final List<BillerParameterValue> billers, final EditText targetEdit) {

        // ArrayAdapter shows each item through its toString() in the platform's single-line row
        // layout.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, billers);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_biller_grouping);
        dialog.setCancelable(true);
        dialog.setTitle("Select Particular");
        final ListView listView = dialog.findViewById(R.id.list);
        final EditText editSearch = dialog.findViewById(R.id.edit_search);
        dialog.show();

        listView.setAdapter(arrayAdapter);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change in the search box filters the adapter in the background. The list
                // then shows only the items whose shown text matches the query under
                // ArrayAdapter's own filter rules.
                arrayAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition reads from the filtered adapter, so the position maps to the
                // item the user actually sees even while a search is active.
                String selectedFromList = parent.getItemAtPosition(position).toString();
                targetEdit.setText(selectedFromList);

                // Searches the full list, not the filtered one, and compares the shown text with
                // each item's name, ignoring case and outer spaces. The first match wins. If
                // nothing matches, the row shows the new text but keeps its previous tag, or has
                // none.
                for(int i=0; i<billers.size(); i++){

                    if(selectedFromList.trim().equalsIgnoreCase(billers.get(i).getName().trim())){

                        selectedBillerId = billers.get(i).getValue().trim();
                        // The value is kept on the field itself, so a later pick for a different
                        // row does not replace this row's value.
                        targetEdit.setTag(selectedBillerId);
                        break;
                    }
                }

                // The picker closes after any tap, whether or not a matching value was found.
                dialog.cancel();

            }
        });



    }

    /**
     * Fetches the bill for the entered consumer details and hands the result to showBillDetails.
     * It runs only when the form is valid, validation is allowed and the network is up. The
     * request carries the same token, biller and row-one-to-three values that payBill later sends.
     */
    private void validateConsumer() {

        progressDialog = LoadingDialog.createDialog(this);
        progressDialog.show();

        String token = Prefs.getString(this, "TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        map.put("OperatorCode", "" + billerId);
        map.put("ConsumerNumber", firstAutoFilled?pickedValue(firstEdit):firstEdit.getText().toString().trim());
        map.put("AccountNumber", secondAutoFilled?pickedValue(secondEdit):secondEdit.getText().toString().trim());
        map.put("Authenticator", thirdAutoFilled?pickedValue(thirdEdit):thirdEdit.getText().toString().trim());

        final BillPaymentApi api = RetrofitClient.getRetrofit().create(BillPaymentApi.class);
        Call<BillFetchResponse2> call = api.fetchBillFetch(map);
        call.enqueue(new Callback<BillFetchResponse2>() {
            @Override
            public void onResponse(Call<BillFetchResponse2> call, Response<BillFetchResponse2> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {

                    // Only status "1" with data opens the details dialog. The server message is
                    // passed as the remark, and the fetched partial flag drives the YES or NO
                    // text.
                    if (response.body().getStatus().equals("1")) {

                        //getting data from response
                        if (response.body().getData() != null&&response.body().getData()!=null) {

                            BillFetchData billData = response.body().getData();

                            // The fetched bill reference is carried into the dialog and sent back
                            // unchanged as BillRefNumber when paying.
                            showBillDetails(billData.getConsumerName(), billData.getBillDate(), billData.getDueDate(), billData.getAmount(), response.body().getMessage(), billData.getBillNumber(), billData.getPartialPayment(), billData.getBillRefNumber());

                        } else {

                            Toast.makeText(FBillFetchFormActivity.this, "an error occured", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        // Any status other than "1" shows the server message, and no dialog opens.
                        AppUtils.showDialog(FBillFetchFormActivity.this,"Response",response.body().getMessage());
                    }
                }else{
                    // An unsuccessful HTTP response shows its raw error body in a dialog.
                    try {
                        AppUtils.showDialog(FBillFetchFormActivity.this,"Response",response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }

            // A failed request closes the loading dialog and shows the exception message; the form
            // stays as filled so the user can try again.
            @Override
            public void onFailure(Call<BillFetchResponse2> call, Throwable t) {

               if(progressDialog.isShowing()){
                   progressDialog.dismiss();
               }
               Toast.makeText(FBillFetchFormActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
