/*
 * Fetches the BBPS category names with getOperator and shows them in a two-column grid through
 * BBPSOperatorAdapter, narrowing the grid as the user types in the search box. bbpsCatagaryList
 * keeps the full fetched list, while filter hands the adapter a new filtered list on each
 * keystroke, so clearing the text brings every name back.
 */
package com.belnodex.paytech.bbps.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.bbps.adapter.BBPSOperatorAdapter;
import com.belnodex.paytech.bbps.pojo.BBPSOperatorResponse;
import com.belnodex.paytech.bbps.service.BBPSApiInterface;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBPSListActivity extends AppCompatActivity {

    RecyclerView RecyclerCategory;
    BBPSOperatorAdapter operatorAdapter;
    /**
     * Starts as an empty list so filter has something to loop over before the response arrives.
     */
    List<String> bbpsCatagaryList = new ArrayList<>();
    ImageView mSearchImageview;
    private LinearLayout LinearSearch;
    private EditText edit_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_list);
        setTitle("BBPS List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        RecyclerCategory = findViewById(R.id.RecyclerCategory);
        RecyclerCategory.setLayoutManager(new GridLayoutManager(this,2));
        LinearSearch = findViewById(R.id.LinearSearch);
        edit_search = findViewById(R.id.edit_search);
        mSearchImageview = findViewById(R.id.SearchImageview);
        // The search row starts hidden, and no code in this class makes it visible.
        LinearSearch.setVisibility(View.GONE);
        // The request starts before the watcher is added, and operatorAdapter stays null until a
        // "1" response. Text typed before then makes setNewList throw, which filter catches and
        // logs.
        getBbpsCategory();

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

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    private void getBbpsCategory()
    {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        BBPSApiInterface apiInterface = ApiServiceGenerator.createService(BBPSApiInterface.class);

        Call<BBPSOperatorResponse> call = apiInterface.getOperator();
        call.enqueue(new Callback<BBPSOperatorResponse>() {
            @Override
            public void onResponse(Call<BBPSOperatorResponse> call, Response<BBPSOperatorResponse> response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Retrofit leaves body() null for a non-2xx reply, so a 404 shows a dialog titled
                // "Response404" with the HTTP message.
                if (response.body() != null) {
                    // Only a responseStatus of "1" fills the grid; any other value shows the bare
                    // HTTP code, such as "200", as the title.
                    if (response.body().getResponseStatus().equals("1")) {
                        try {
                            // The list field is replaced, not appended to, so filter always
                            // searches the latest fetched list.
                            bbpsCatagaryList = response.body().getData();
                            operatorAdapter = new BBPSOperatorAdapter(BBPSListActivity.this,bbpsCatagaryList);
                            RecyclerCategory.setAdapter(operatorAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ApplicationConstant.DisplayMessageDialog(BBPSListActivity.this, "" + response.code(), response.message());
                    }
                } else {
                    ApplicationConstant.DisplayMessageDialog(BBPSListActivity.this, "Response" + response.code(), response.message());
                }

            }

            @Override
            public void onFailure(Call<BBPSOperatorResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(BBPSListActivity.this, "Response", t.getMessage());
            }
        });
    }

    private void filter(final String text) {
        try {
            final List<String> filteredList = new ArrayList<>();
            for (String s : bbpsCatagaryList) {
                try {
                    // Each item is trimmed and lowercased, but the query is only lowercased. So "
                    // gas" does not match "Gas" while "GA" does, and an empty query matches every
                    // item.
                    if (s.trim().toLowerCase().contains(text.toLowerCase())) {
                        filteredList.add(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            operatorAdapter.setNewList(filteredList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
