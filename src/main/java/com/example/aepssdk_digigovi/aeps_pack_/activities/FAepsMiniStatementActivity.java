/*
 * Shows an AEPS mini statement passed in through the launching Intent and lets the user share it
 * as an image. onCreate reads the serialized MiniStatementResponse and copies either its
 * structured item list or its plain off-us text lines into fields. It then fills the header
 * TextViews and decides whether the RecyclerView table or the plain-text block is visible. The
 * download button renders the ll_linear container into a bitmap, store writes it as a PNG under
 * the app cache directory, and shareImage hands a content URI for that file to a share chooser.
 * bindView must run before setData and the listeners, because both use the view fields it assigns.
 */
package com.example.aepssdk_digigovi.aeps_pack_.activities;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.adapters.FAepsStatementAdapter;
import com.example.aepssdk_digigovi.aeps_pack_.helper.FAepsSdkFileProvider;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.MiniStatementResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.MinistatementItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FAepsMiniStatementActivity extends AppCompatActivity implements FAepsStatementAdapter.RefreshListenerInterface {

    RecyclerView RecyclerData;
    private String Message = "";
    private String TOKEN = "";
    private MiniStatementResponse ResultData;
     TextView TextTxnDate;
     TextView TextBankName;
     TextView TextCustMobile;
     TextView TextTxnNo;
     TextView TextTerminalId;
     TextView TextAgentId;
     TextView TextBcName;
     TextView TextBcLocation;
     TextView TextTxnMode;
     TextView TextRrnNo;
     TextView TextTxnAmt;
     TextView TextAvailableBalance;
     TextView TextStatusCode;
     TextView TextStatusMsg;
    private Button BtnDownload;
    private Button BtnCancel;
    private LinearLayout ll_linear;
    private LinearLayout LLtable;
    private LinearLayout LLstucture;
    /**
     * Structured statement rows. This stays the empty list from this initializer when the response
     * carries only off-us lines, which makes the isEmpty checks in onCreate choose the text
     * layout.
     */
    private List<MinistatementItem> statementData = new ArrayList<>();
    TextView tvstructure;
    /**
     * Plain statement lines for the off-us case, joined into tvstructure with one line per entry.
     */
    private ArrayList<String> miniOffusStatementStructureModel = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_aeps_mini_statement1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Views are looked up before any extras are read because setData and the visibility logic
        // below write to them.
        bindView();

        TOKEN = getIntent().getExtras().getString("TOKEN");
        ResultData = (MiniStatementResponse)getIntent().getSerializableExtra("result_data");

        // The structured list takes priority: the off-us lines are read only when the structured
        // list is null.
        if(ResultData.getData().getMiniStatementStructureModel()!=null){
            statementData = ResultData.getData().getMiniStatementStructureModel();
        }else if(!ResultData.getData().getMiniOffusStatementStructureModel().isEmpty()){
            miniOffusStatementStructureModel = ResultData.getData().getMiniOffusStatementStructureModel();
        }

        Message = getIntent().getExtras().getString("message");

        setData();
        RecyclerData.setLayoutManager(new LinearLayoutManager(this));


        // This first visibility decision depends on the structured rows, and the off-us check
        // after it always runs and overrides it. Traced: structured rows present with no off-us
        // lines gives the table; only off-us lines gives the text block; both empty ends with the
        // empty table shown.
        if (!statementData.isEmpty()) {
            LLtable.setVisibility(View.VISIBLE);
            LLstucture.setVisibility(View.GONE);
            FAepsStatementAdapter adapter = new FAepsStatementAdapter(this, statementData);
            // Registers this activity as the adapter's callback target through
            // RefreshListenerInterface.
            adapter.refreshListner(this);
            RecyclerData.setAdapter(adapter);
        }else {
            LLtable.setVisibility(View.GONE);
            LLstucture.setVisibility(View.VISIBLE);
        }

                if(!miniOffusStatementStructureModel.isEmpty()) {
                    LLtable.setVisibility(View.GONE);
                    LLstucture.setVisibility(View.VISIBLE);
                    String statementLines= "";
                    // Each entry gets a trailing newline, so the lines A and B become "A\nB\n",
                    // ending with a line break.
                    for ( int i=0; i<miniOffusStatementStructureModel.size(); i++) {
                         statementLines = statementLines+miniOffusStatementStructureModel.get(i)+"\n" ;
                    }
                    tvstructure.setText(statementLines);

                }else{
                    LLtable.setVisibility(View.VISIBLE);
                    LLstucture.setVisibility(View.GONE);
                }


        BtnCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } );

        BtnDownload.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the container's current laid-out width and height; Bitmap.createBitmap
                // needs both to be above zero, which holds once the container has been laid out.
                Bitmap bitmap= loadBitmapFromView(ll_linear, ll_linear.getWidth(), ll_linear.getHeight());
                store(bitmap, "MinistatementAEPS.png");
            }
        } );
    }

    private void bindView() {
        TextTxnDate = (TextView)findViewById(R.id.TextTxnDate);
        TextBankName = (TextView)findViewById(R.id.TextBankName);
        TextCustMobile = (TextView)findViewById(R.id.TextCustMobile);
        TextTxnNo = (TextView)findViewById(R.id.TextTxnNo);
        TextTerminalId = (TextView)findViewById(R.id.TextTerminalId);
        TextAgentId = (TextView)findViewById(R.id.TextAgentId);
        TextBcName = (TextView)findViewById(R.id.TextBcName);
        TextBcLocation = (TextView)findViewById(R.id.TextBcLocation);
        TextTxnMode = (TextView)findViewById(R.id.TextTxnMode);
        TextRrnNo = (TextView)findViewById(R.id.TextRrnNo);
        TextTxnAmt = (TextView)findViewById(R.id.TextTxnAmt);
        TextAvailableBalance = (TextView)findViewById(R.id.TextAvailableBalance);
        TextStatusCode = (TextView)findViewById(R.id.TextStatusCode);
        TextStatusMsg = (TextView)findViewById(R.id.TextStatusMsg);
        RecyclerData = (RecyclerView)findViewById(R.id.RecyclerData);
        BtnDownload = (Button)findViewById(R.id.BtnDownload);
        BtnCancel = (Button)findViewById(R.id.BtnCancel);
        ll_linear = (LinearLayout)findViewById(R.id.ll_linear);
        LLtable = (LinearLayout)findViewById(R.id.LLtable);
        LLstucture = (LinearLayout)findViewById(R.id.LLstucture);
        tvstructure = (TextView)findViewById(R.id.tvstructure);
    }

    private void setData() {
        TextTxnDate.setText( ResultData.getData().getRequestTransactionTime() );
        TextTxnNo.setText( ResultData.getData().getFpTransactionId() );
        TextRrnNo.setText( ResultData.getData().getBankRRN() );
        TextAvailableBalance.setText( ResultData.getData().getBalanceAmount() );
        TextStatusMsg.setText( Message );
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow, enabled in onCreate, behaves the same as the back action.
        onBackPressed();
        return true;
    }

    @Override
    public void refresAepsList() {

    }

    // to take screenshot of the view
    public static Bitmap getScreenShot(View view){

        // Works from the root of the view hierarchy, so the result covers the whole window content
        // rather than just the given view; createBitmap copies the drawing cache into a new
        // bitmap.
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(screenView.getDrawingCache());
    }

    // to load the bitmap from view
    public static Bitmap loadBitmapFromView(View view, int width, int height) {

        // Draws the view into a new ARGB_8888 bitmap of the requested size without measuring it
        // again, so any content beyond that width and height is cut off.
        Bitmap bitmap=  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas= new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    // to store the screenshot
    public void store(Bitmap bmp, String fileName) {
        // Files go under the app's private cache directory in a Screenshots subfolder, which
        // mkdirs creates on first use.
        String dirPath = getCacheDir().getAbsolutePath ()+ "/Screenshots";
        File dir = new File(dirPath);
        if(!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);

        try {
            // FileOutputStream truncates an existing file, so each download replaces the earlier
            // PNG of the same name.
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();

            // Sharing starts only after the file is fully written and closed; if writing throws, a
            // toast is shown and nothing is shared.
            shareImage(file);
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FAepsMiniStatementActivity.this, "Unable to save screenshot", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareImage(File file){

        // The file is exposed through a content URI whose authority is the app's package name plus
        // ".provider", so the receiving app can read a file kept in private cache storage.
        Uri uri = FAepsSdkFileProvider.getUriForFile (
                this,getApplicationContext().getPackageName() + ".provider", file );
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            // The chooser lets the user pick the target app; if no app can handle the send intent,
            // a toast is shown instead.
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(FAepsMiniStatementActivity.this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

}
