/*
 * Shows the receipt for one AEPS transaction. onCreate reads a token, a status code, a message and
 * a serialized TransactionDetails from the intent. applyStatusStyle then shows the success or
 * pending block and fills the text views. The share icon renders the capture layout to a bitmap,
 * saves it as a PNG in the app cache and opens a share chooser. Done opens the reports screen with
 * the same token and closes this one, while the do-another link goes back.
 */
package com.example.aepssdk.aeps_pack.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.aepssdk.R;
import com.example.aepssdk.model.TransactionDetails;

import java.io.File;
import java.io.FileOutputStream;

public class FAepsReceiptActivity extends Activity {

    private TextView statusText, messageText,
            rrnText, txnModeText, doAnotherText,
            txnDateText, txnTimeText, bankNameText,
            custMobileText, availableBalanceText, txnAmountText, secondaryStatusText;

    private Button doneButton;
    private LinearLayout successLayout, pendingLayout, captureLayout;
    private ImageView shareImage;
    private TransactionDetails receiptData;
    private String message = "";
    /**
     * Read from the intent and passed on to the reports screen when Done is pressed.
     */
    private String token = "";
    /**
     * Status code from the intent; applyStatusStyle compares its trimmed value with "1" and "2".
     */
    private String status = "";


    /**
     * Renders the view into a w by h ARGB_8888 bitmap at four bytes per pixel; only what the view
     * draws inside that area is kept.
     */
    public static Bitmap captureView(View v, int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        v.draw(c);
        return bm;
    }

    private void initViews() {
        final ImageView circleImage = findViewById(R.id.ImageViewStaus);
        statusText = findViewById(R.id.TxtStatus);
        messageText = findViewById(R.id.text_message);
        rrnText = findViewById(R.id.TextRrnNo);
        txnModeText = findViewById(R.id.TextTxnMode);
        doAnotherText = findViewById(R.id.TextDoAnother);
        txnDateText = findViewById(R.id.TextTxnDate);
        txnTimeText = findViewById(R.id.TextTxnTime);
        bankNameText = findViewById(R.id.TextBankName);
        custMobileText = findViewById(R.id.TextCustMobile);
        availableBalanceText = findViewById(R.id.TextAvailableBalance);
        final TextView ledgerBalanceText = findViewById(R.id.TextLedgerBalance);
         secondaryStatusText = findViewById(R.id.TextStatus2);
        txnAmountText = findViewById(R.id.TextTxnAmt);
        doneButton = findViewById(R.id.btn_done_receipt);
        successLayout = findViewById(R.id.linear_success);
        pendingLayout = findViewById(R.id.linear_pending);
        shareImage = findViewById(R.id.image_share);
        captureLayout = findViewById(R.id.ll_linear);
    }


    private void shareFile(File file) {
        // Needs a FileProvider whose authority is the package name plus ".provider" and whose
        // paths cover the cache Receipt folder; otherwise getUriForFile throws before the intent
        // is built.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the block and colour from the status. " 1" trims to "1" and shows the success layout
     * in green; "2" shows the pending layout in orange. Any other value leaves both layouts and
     * colours as the layout file set them. Both status views then show the same text from
     * receiptData.
     */
    private void applyStatusStyle() {

        if (status.trim().equals("1")){
            successLayout.setVisibility(View.VISIBLE);
            statusText.setTextColor(getResources().getColor(R.color.green));
            secondaryStatusText.setTextColor(getResources().getColor(R.color.green));
        }else if (status.trim().equals("2")){
            pendingLayout.setVisibility(View.VISIBLE);
            statusText.setTextColor(getResources().getColor(R.color.orange));
            secondaryStatusText.setTextColor(getResources().getColor(R.color.orange));
        }


        // If any getter or setter here throws, the remaining fields stay unset, but the activity
        // keeps running.
        try {
            statusText.setText(receiptData.getStatus());
            secondaryStatusText.setText(receiptData.getStatus());
            messageText.setText(message);
            txnModeText.setText(receiptData.getAdhaarNo());
            txnDateText.setText(receiptData.getTxnDate());
            txnTimeText.setText(receiptData.getTxnTime());
            bankNameText.setText(receiptData.getBankName());
            custMobileText.setText(receiptData.getCustomerMobile());
            availableBalanceText.setText(receiptData.getAvailableBalance());
            txnAmountText.setText(receiptData.getAmount());
            rrnText.setText(receiptData.getRrn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into a Receipt folder under the cache directory, creating it when absent, and shares
     * the file only after flushing and closing the stream. Saving twice with the same name
     * overwrites the earlier image; any exception shows a toast instead of sharing.
     */
    public void saveScreenshot(Bitmap image, String filename) {
        String location = getCacheDir().getAbsolutePath() + "/Receipt";
        File screenshotsDirectory = new File(location);
        if (!screenshotsDirectory.exists()) {
            screenshotsDirectory.mkdirs();
        }
        File screenshot = new File(location, filename);
        try {
            FileOutputStream outputStream = new FileOutputStream(screenshot);
            // Quality 90 has no effect because PNG is lossless.
            image.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            shareFile(screenshot);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save receipt", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faeps_receipt);
        initViews();
        token = getIntent().getExtras().getString("TOKEN");
        status = getIntent().getExtras().getString("status");
        receiptData = (TransactionDetails) getIntent().getSerializableExtra("result_data");
        message = getIntent().getExtras().getString("message");
        // Runs only after all the extras are read, because it uses status, message and
        // receiptData.
        applyStatusStyle();
        doneButton.setOnClickListener(v -> {
            Intent intent = new Intent(FAepsReceiptActivity.this, FAepsReportsActivity.class);
            intent.putExtra("TOKEN", token);
            startActivity(intent);
            // finish removes the receipt, so pressing back on the reports screen does not return
            // here.
            finish();
        });

        // button for capture image
        shareImage.setOnClickListener(v -> {
            Bitmap bm = captureView(captureLayout, captureLayout.getWidth(), captureLayout.getHeight());
            // The image is named after the customer mobile number, so receipts for the same number
            // replace one another in the cache folder.
            saveScreenshot(bm, receiptData.getCustomerMobile() + ".png");
        });
        doAnotherText.setOnClickListener(v -> {
            // Returns to the previous screen so another transaction can be started.
            onBackPressed();
        });
    }
}
