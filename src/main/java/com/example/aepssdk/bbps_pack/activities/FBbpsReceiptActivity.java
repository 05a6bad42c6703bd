/*
 * Shows the receipt of one bill payment from intent extras and returns to the report when the user
 * taps Done. onCreate copies eight string extras into text views and picks the success or failure
 * icon by whether "status" equals "1". The Done button reads the token from Prefs, opens
 * FBBPS_ReportActivity with it, and finishes this screen.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.aepssdk.Prefs;
import com.example.aepssdk.R;

public class FBbpsReceiptActivity extends AppCompatActivity {

    TextView operatorText, dateTimeText, amountText, customerNumberText, messageText, refNumberText, remarkText;
    ImageView failedImage;
    private Button doneButton;
    private ImageView checkImage;
    String consumerName = "", billDate = "", price = "", number = "";
    String status = "", remark = "", refNo = "";
    String statusTransaction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_receipt_info);

        refNumberText = findViewById(R.id.text_ref_number);
        remarkText = findViewById(R.id.text_remark);

        operatorText = findViewById(R.id.text_operator);
        dateTimeText = findViewById(R.id.text_date_time);
        amountText = findViewById(R.id.text_amount_receipt);
        customerNumberText = findViewById(R.id.text_customer_number);
        messageText = findViewById(R.id.text_message);
        checkImage = findViewById(R.id.check);
        failedImage = findViewById(R.id.image_failed);
        doneButton = findViewById(R.id.btn_done_receipt);


        // Extras are not shown under matching names: "consumername" goes to the operator view,
        // "remark" to the message view, and "status_transaction" to the remark view.
        consumerName = getIntent().getExtras().getString("consumername");
        operatorText.setText(consumerName);

        billDate = getIntent().getExtras().getString("Billdate");
        dateTimeText.setText(billDate);

        price = getIntent().getExtras().getString("price");
        amountText.setText(price);

        number = getIntent().getExtras().getString("Number");
        customerNumberText.setText(number);

        status = getIntent().getExtras().getString("status");
        remark = getIntent().getExtras().getString("remark");
        statusTransaction = getIntent().getExtras().getString("status_transaction");
        refNo = getIntent().getExtras().getString("ref_no");

        messageText.setText(remark);
        remarkText.setText(statusTransaction);
        refNumberText.setText(refNo);

        // A missing "status" extra makes this throw; any value other than "1" shows the failed
        // icon.
        if (status.equals("1")) {
            checkImage.setVisibility(View.VISIBLE);
            failedImage.setVisibility(View.GONE);
        } else {
            checkImage.setVisibility(View.GONE);
            failedImage.setVisibility(View.VISIBLE);
        }


        doneButton.setOnClickListener(v -> {
            // The token comes from preferences under "TOKEN", not from this intent; the empty
            // default is passed on if none is stored.
            String token = Prefs.getString(FBbpsReceiptActivity.this, "TOKEN", "");
            Intent intent = new Intent(FBbpsReceiptActivity.this, FBBPS_ReportActivity.class);
            intent.putExtra("TOKEN", token);
            startActivity(intent);
            // Finishing removes the receipt from the back stack, so back from the report does not
            // return here.
            finish();
        });

    }
}
