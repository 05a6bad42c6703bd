/*
 * Shows the billers of one category in a three-column grid, with a state picker and a text search.
 * onCreate reads the "category" extra, and loadOperators fetches the billers and the state names.
 * operators holds every loaded biller, and filteredOperators holds the result of the last state
 * choice. The search filters within filteredOperators when it has entries and within operators
 * otherwise; clearing the search shows whichever of the two applies.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.adapter2.BillerAdapter;
import com.example.aepssdk.api.BillPaymentApi;
import com.example.aepssdk.model2.BillerInfo;
import com.example.aepssdk.model2.CategoriesBillerResponse;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FSubCategoryListActivity extends AppCompatActivity {

    RecyclerView operatorList;
    BillerAdapter operatorAdapter;
    /**
     * Field initializers run after the superclass constructor, so this already refers to the
     * activity; initViews assigns it again.
     */
    Context context = this;
    private TextView stateText;
    private EditText searchEdit;
    ProgressDialog progressDialog;
    /**
     * Read from the "category" int extra; getInt yields 0 if the key is absent.
     */
    Integer categoryId;
    /**
     * Billers are appended by loadOperators, which onCreate calls only once.
     */
    private List<BillerInfo> operators = new ArrayList<>();
    /**
     * Empty until a state is picked, and also when the picked state matched no biller; in both
     * cases the search uses the full list.
     */
    private List<BillerInfo> filteredOperators = new ArrayList<>();
    /**
     * Empty until the fetch succeeds; the state dialog shows whatever this holds when it is
     * clicked.
     */
    private List<String> states = new ArrayList<>();

    /**
     * The adapter is attached empty and filled later through setItems.
     */
    private void initViews() {
        stateText = (TextView) findViewById(R.id.text_state);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        operatorList = (RecyclerView) findViewById(R.id.operator_recyclerView);

        context = this;
        operatorAdapter = new BillerAdapter(context);

        operatorList.setLayoutManager(new GridLayoutManager(this, 3));
        operatorList.setAdapter(operatorAdapter);
    }

    /**
     * Consumes the back key and closes the dialog; other keys fall through to normal handling.
     */
    private void setBackKeyDismiss(Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false; // pass on to be processed as normal
            }

        });
    }

    /**
     * Keeps billers whose name or state contains the text, ignoring case; the state comparison
     * also trims both sides. For example, after picking a state, typing "gas" leaves only that
     * state's billers with "gas" in the name or state.
     */
    private void filterOperators(String data) {
        List<BillerInfo> filterData = new ArrayList<>();
        if (filteredOperators.isEmpty()) {
            for (BillerInfo s : operators) {
                if (s.getBillerName().toLowerCase().contains(data.toLowerCase()) || s.getState().toLowerCase().trim().contains(data.toLowerCase().trim())) {
                    filterData.add(s);
                }
            }
        } else {
            for (BillerInfo s : filteredOperators) {
                if (s.getBillerName().toLowerCase().contains(data.toLowerCase()) || s.getState().toLowerCase().trim().contains(data.toLowerCase().trim())) {
                    filterData.add(s);
                }
            }
        }
        operatorAdapter.setItems(filterData);
    }

    /**
     * The dialog's search box narrows the ArrayAdapter through its built-in filter.
     * getItemAtPosition reads from the filtered view, so the tapped row's text is the state
     * chosen.
     */
    private void showStateList(List<String> stateList) {
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, stateList);
        final Dialog dialog = new Dialog(FSubCategoryListActivity.this);
        dialog.setContentView(R.layout.layout_state_list);
        dialog.setCancelable(true);
        dialog.setTitle("Select State");

        ListView stateListView = dialog.findViewById(R.id.list);
        EditText stateSearchEdit = dialog.findViewById(R.id.search_edit);

        dialog.show();

        stateListView.setAdapter(stateAdapter);
        stateSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                stateAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                stateText.setText(arg0.getItemAtPosition(position).toString());
                // Picking a state rebuilds filteredOperators and refreshes the grid.
                applyFilter(stateText.getText().toString().trim());
                dialog.cancel();
            }
        });

        setBackKeyDismiss(dialog);
    }

    /**
     * Shows a loader, then fetches billers for categoryId. Status "1" with a non-empty list
     * appends the billers and takes the state list. Status "1" with an empty list changes nothing;
     * null data or any other status shows the server message as a toast.
     */
    private void loadOperators() {
        progressDialog = new LoadingDialog(context, R.layout.custom_progress_dialog);
        progressDialog.show();
        Call<CategoriesBillerResponse> call = RetrofitClient.getRetrofit().create(BillPaymentApi.class).fetchBillers(categoryId);
        call.enqueue(new Callback<CategoriesBillerResponse>() {
            @Override
            public void onResponse(Call<CategoriesBillerResponse> call, Response<CategoriesBillerResponse> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    if (response.body().getStatusCode().trim().equals("1")) {
                        if (response.body().getData() != null) {
                            // An empty list leaves the grid empty without any message.
                            if (response.body().getData().size() > 0) {
                                try {
                                    operators.addAll(response.body().getData());
                                    states = response.body().getStates();
                                    operatorAdapter.setItems(operators);
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body means a non-success HTTP response; its error body text is shown,
                    // and reading it can throw IOException.
                    try {
                        AppUtils.showAlertDialog(FSubCategoryListActivity.this, "", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoriesBillerResponse> call, Throwable t) {
                // The loader is closed before the failure message is toasted.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Matches the chosen name against both biller name and state, so a state name that appears in
     * a biller name also keeps that biller. The result becomes filteredOperators and is shown.
     */
    private void applyFilter(String stateName) {
        List<BillerInfo> newBillerList = new ArrayList<>();
        for (BillerInfo info : operators) {
            if (info.getBillerName().toLowerCase().contains(stateName.toLowerCase()) || info.getState().toLowerCase().trim().contains(stateName.toLowerCase().trim())) {
                newBillerList.add(info);
            }
        }
        filteredOperators.clear();
        // The field now points to the new list, which later searches use as their base.
        filteredOperators = newBillerList;
        operatorAdapter.setItems(newBillerList);
    }

    /**
     * The launching intent must carry extras, or the categoryId read throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fsubcategory_);

        initViews();
        categoryId = getIntent().getExtras().getInt("category");

        if (!AppUtils.isNetworkAvailable(FSubCategoryListActivity.this)) {
            AppUtils.showAlertDialog(FSubCategoryListActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
        } else {
            loadOperators();
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text filters; empty text restores the state-filtered list if there is one,
                // otherwise the full list.
                if (s.toString().length() > 0) {
                    filterOperators(s.toString());
                } else {
                    if (!filteredOperators.isEmpty()) {
                        operatorAdapter.setItems(filteredOperators);
                    } else {
                        operatorAdapter.setItems(operators);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The lambda reads the states field when clicked, so it gets the list loaded after
        // onCreate.
        stateText.setOnClickListener(v -> showStateList(states));

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
