/*
 * Shows the result of an AEPS mini statement. onCreate reads a serialized AepsTransactionResponse
 * from the launching intent and takes its BalanceEnquiryData. It fills the header text views from
 * both objects and lists the statement rows through a StatementAdapter. The download button
 * renders the capture layout into a bitmap; saveScreenshot writes it as a PNG under the app cache,
 * and shareFile hands it to a share chooser through a FileProvider URI. initViews must run before
 * populateViews and before the listeners are attached, because all of them use the view fields it
 * assigns.
 */
package com.example.aepssdk.aeps_pack.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.adapter.StatementAdapter;
import com.example.aepssdk.model.AepsTransactionResponse;
import com.example.aepssdk.model.BalanceEnquiryData;

import java.io.File;
import java.io.FileOutputStream;

public class FAepsMiniStatementActivity extends AppCompatActivity implements StatementAdapter.StatementListener {

    TextView txnDate, bankName, custMobile, txnNo, terminalId, agentId, bcLocation,
            txnMode, rrnNo, availableBalance,
            statusMessage;
    RecyclerView transactionList;
    private AepsTransactionResponse resultData;
    private Button cancelButton, downloadButton;
    private BalanceEnquiryData details;
    /**
     * Starts empty and is replaced by the "message" extra in onCreate; populateViews then puts it
     * in the status message view.
     */
    private String message = "";
    private LinearLayout captureLayout;


    /**
     * Draws the view onto a new ARGB_8888 bitmap of the given size, at four bytes per pixel, so a
     * 1080 by 1920 capture takes 1080 × 1920 × 4 = 8,294,400 bytes. Only what the view draws
     * inside w by h is kept.
     */
    public static Bitmap captureView(View v, int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        v.draw(c);
        return bm;
    }

    private void initViews() {
        txnDate = findViewById(R.id.TextTxnDate);
        bankName = findViewById(R.id.TextBankName);
        custMobile = findViewById(R.id.TextCustMobile);
        txnNo = findViewById(R.id.TextTxnNo);
        terminalId = findViewById(R.id.TextTerminalId);
        agentId = findViewById(R.id.TextAgentId);
        TextView bcName = findViewById(R.id.TextBcName);
        bcLocation = findViewById(R.id.TextBcLocation);
        txnMode = findViewById(R.id.TextTxnMode);
        rrnNo = findViewById(R.id.TextRrnNo);
        TextView txnAmount = findViewById(R.id.TextTxnAmt);
        availableBalance = findViewById(R.id.TextAvailableBalance);
        TextView statusCode = findViewById(R.id.TextStatusCode);
        statusMessage = findViewById(R.id.TextStatusMsg);
        transactionList = findViewById(R.id.RecyclerData);
        downloadButton = findViewById(R.id.BtnDownload);
        cancelButton = findViewById(R.id.BtnCancel);
        captureLayout = findViewById(R.id.ll_linear);
    }

    private void shareFile(File file) {
        // The authority is the package name plus ".provider". FileProvider.getUriForFile throws if
        // no provider with that authority covers the file's directory, so the provider paths must
        // include the cache folder that saveScreenshot writes to.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // The chooser lets the user pick the receiving app; if the system has nothing to
            // start, the toast below is shown instead.
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void populateViews() {
        // Date and time are joined with no separator between them, exactly as the two getters
        // return them.
        txnDate.setText(details.getLocalDate() + details.getLocalTime());
        bankName.setText(resultData.getBankName());
        custMobile.setText(resultData.getMobileNo());
        txnNo.setText(resultData.getRefNumber());
        agentId.setText(resultData.getAgentId());
        bcLocation.setText(details.getNameLocation());
        txnMode.setText(details.getAdhaarNo());
        rrnNo.setText(details.getRrn());
        availableBalance.setText(details.getBalance());
        terminalId.setText(details.getTerminalIdenty());
        statusMessage.setText(message);
    }

    /**
     * Writes the bitmap under the given name into cache/Screenshots, creating the folder if it is
     * missing, and shares the file only after the stream is flushed and closed. An existing file
     * with the same name is overwritten; any exception along the way skips sharing and shows a
     * toast.
     */
    public void saveScreenshot(Bitmap image, String filename) {
        String location = getCacheDir().getAbsolutePath() + "/Screenshots";
        File screenshotsDirectory = new File(location);
        if (!screenshotsDirectory.exists()) {
            screenshotsDirectory.mkdirs();
        }
        File screenshot = new File(location, filename);
        try {
            FileOutputStream outputStream = new FileOutputStream(screenshot);
            // PNG is lossless, so Bitmap.compress ignores the quality value 85 here.
            image.compress(Bitmap.CompressFormat.PNG, 85, outputStream);
            outputStream.flush();
            outputStream.close();
            shareFile(screenshot);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save screenshot", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_aeps_mini_statement);
        // The up arrow enabled here is handled by onSupportNavigateUp, which behaves like back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initViews();
        getIntent().getExtras().getString("TOKEN");
        resultData = (AepsTransactionResponse) getIntent().getSerializableExtra("result_data");
        // details must be set before populateViews and the adapter, because both read it.
        details = resultData.getData();
        message = getIntent().getExtras().getString("message");
        populateViews();
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        StatementAdapter adapter = new StatementAdapter(FAepsMiniStatementActivity.this, details.getTransactionList());
        adapter.setListener(FAepsMiniStatementActivity.this);
        transactionList.setAdapter(adapter);

        cancelButton.setOnClickListener(v -> onBackPressed());

        // button for capture image
        downloadButton.setOnClickListener(v -> {
            // Uses the layout's current on-screen size, which is known by the time a click can
            // arrive because the layout has already been measured and drawn.
            Bitmap bm = captureView(captureLayout, captureLayout.getWidth(), captureLayout.getHeight());
            // The file is named after the transaction reference number, so downloading the same
            // statement twice replaces the earlier image.
            saveScreenshot(bm, resultData.getRefNumber() + ".png");
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
