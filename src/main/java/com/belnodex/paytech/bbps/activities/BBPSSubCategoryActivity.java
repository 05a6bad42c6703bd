/*
 * Reads a category from the launching intent, fetches its billers with getSubOperators, and shows
 * them in a vertical list through BbpsSubCategoryAdapter, with this activity as the adapter's
 * OperatorListener. Typing in the search box narrows the list by biller name. bbpsCatagaryList
 * keeps the full fetched list, and filter passes the adapter a new filtered list on each
 * keystroke.
 */
package com.belnodex.paytech.bbps.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.bbps.adapter.BbpsSubCategoryAdapter;
import com.belnodex.paytech.bbps.pojo.BBPSSubCategoryResponse;
import com.belnodex.paytech.bbps.pojo.BbpsSubOperatorData;
import com.belnodex.paytech.bbps.service.BBPSApiInterface;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBPSSubCategoryActivity extends AppCompatActivity implements BbpsSubCategoryAdapter.OperatorListener {

    /**
     * Holds the "category" extra, which is sent unchanged as the only argument of getSubOperators.
     */
    String CategoryName = "";
    RecyclerView RecyclerCategory;
    BbpsSubCategoryAdapter bbpsSubCategoryAdapter;
    List<BbpsSubOperatorData> bbpsCatagaryList = new ArrayList<>();
    ImageView mSearchImageview;
    private EditText edit_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_b_p_s_sub_category);
        setTitle("BBPS Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The launching intent must carry extras. getExtras() returns null when there are none,
        // and this call then throws; without a "category" key, getString gives null.
        CategoryName = getIntent().getExtras().getString("category");
        RecyclerCategory = findViewById(R.id.RecyclerCategory);
        RecyclerCategory.setLayoutManager(new LinearLayoutManager(this));
        edit_search = findViewById(R.id.edit_search);
        mSearchImageview = findViewById(R.id.SearchImageview);
        // The fetch starts before the text watcher is added, and bbpsSubCategoryAdapter stays null
        // until a "1" response. Typing before that makes setNewList throw, which filter catches
        // and logs.
        getSubCategory();

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void filter(final String text){
        try {
            final List<BbpsSubOperatorData> filteredList = new ArrayList<>();
            for (BbpsSubOperatorData s : bbpsCatagaryList) {
                try {
                    // Only the biller name is compared, lowercased on both sides and untrimmed. So
                    // "pow" matches "Power Ltd" and an empty query matches every biller; a null
                    // name throws inside the inner try, and that biller is skipped.
                    if (s.getBillerName().toLowerCase().contains(text.toLowerCase())) {
                        filteredList.add(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The full list stays in bbpsCatagaryList, so deleting characters widens the results
            // again.
            bbpsSubCategoryAdapter.setNewList(filteredList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getSubCategory()
    {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        BBPSApiInterface apiInterface = ApiServiceGenerator.createService(BBPSApiInterface.class);

        Call<BBPSSubCategoryResponse> call = apiInterface.getSubOperators(CategoryName);
        call.enqueue(new Callback<BBPSSubCategoryResponse>() {
            @Override
            public void onResponse(Call<BBPSSubCategoryResponse> call, Response<BBPSSubCategoryResponse> response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body, which Retrofit gives for a non-2xx reply, shows "Response" joined
                // with the code, for example "Response500".
                if (response.body() != null) {
                    // Only a responseStatus of "1" builds the list; other values show a dialog
                    // titled with the bare HTTP code.
                    if (response.body().getResponseStatus().equals("1")) {
                        try {
                            bbpsCatagaryList = response.body().getData();
                            bbpsSubCategoryAdapter = new BbpsSubCategoryAdapter(BBPSSubCategoryActivity.this,bbpsCatagaryList);
                            // The listener is set before the adapter is attached, so the adapter
                            // already holds it when the list is first shown.
                            bbpsSubCategoryAdapter.setListner(BBPSSubCategoryActivity.this);
                            RecyclerCategory.setAdapter(bbpsSubCategoryAdapter);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ApplicationConstant.DisplayMessageDialog(BBPSSubCategoryActivity.this, "" + response.code(), response.message());
                    }
                } else {
                    ApplicationConstant.DisplayMessageDialog(BBPSSubCategoryActivity.this, "Response" + response.code(), response.message());
                }

            }

            @Override
            public void onFailure(Call<BBPSSubCategoryResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure shows the throwable's message under the title "Response".
                ApplicationConstant.DisplayMessageDialog(BBPSSubCategoryActivity.this, "Response", t.getMessage());
            }
        });
    }

    @Override
    public void operatorListner(String operatorType) {

    }

}
