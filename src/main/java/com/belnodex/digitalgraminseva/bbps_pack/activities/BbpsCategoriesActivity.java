/*
 * Receives the operator list sent by BBPS_ListActivity and shows it in a vertical RecyclerView
 * through BBPSCategoryAdapter.
 */
package com.belnodex.digitalgraminseva.bbps_pack.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsOperatorDetails;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.BBPSCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class BbpsCategoriesActivity extends AppCompatActivity {

    private RecyclerView recycler_categories;
    private List<BbpsOperatorDetails> listOperators = new ArrayList<>();
    private BBPSCategoryAdapter bbpsCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        recycler_categories = (RecyclerView)findViewById(R.id.recycler_categories);
        // Without a layout manager the RecyclerView lays out no rows at all.
        recycler_categories.setLayoutManager(new LinearLayoutManager(this));

        // Reads the list under the same misspelled key the sender uses. Launching this screen
        // without extras makes getExtras() return null and this line throw, and a different key
        // yields a null list.
        listOperators = (List<BbpsOperatorDetails>) getIntent().getExtras().getSerializable("opeators");

        bbpsCategoryAdapter = new BBPSCategoryAdapter(this,listOperators);
        recycler_categories.setAdapter(bbpsCategoryAdapter);

    }
}
