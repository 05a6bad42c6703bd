/*
 * Displays the receipt for a cash withdrawal result handed over in the launching Intent. onCreate
 * binds the views and reads the status code, the serialized CashWithdrawalResponse, the message,
 * Aadhaar number and bank name from the extras. setData then colours the status and fills the
 * receipt fields. The TextDoAnother link returns to the previous screen.
 */
package com.example.aepssdk_digigovi.aeps_pack_.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.CashWithdrawalResponse;

public class FAepsReceiptActivity extends AppCompatActivity {

    private ImageView mImageViewStaus;
    private TextView mTxtStatus;
    private TextView mText_message;
    private TextView mTextRrnNo;
    private TextView mTextTxnMode;
    private TextView mTextDoAnother;
    private TextView mTextTxnDate;
    private TextView mTextTxnTime;
    private TextView mTextBankName;
    private TextView TextAadhar;
    private TextView TextTerminalID;
    private TextView mTextCustMobile;
    private TextView mTextAvailableBalance;
    private TextView mTextLedgerBalance;
    private TextView TextStatus2;
    private TextView mTextTxnAmt;
    private Button   mBtn_done_receipt;

    private LinearLayout linear_success;
    private LinearLayout linear_pending;

    private CashWithdrawalResponse ResultData;
    private String Message = "";
    private String adharnumber = "";
    private String bankname = "";
    private final String TOKEN = "";
    /**
     * Status code supplied by the caller; setData treats "1" as success and "2" as pending.
     */
    private String STATUS   = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_receipt1);

        // Views must be bound before setData, which writes to them.
        bindViews();

        STATUS = getIntent().getExtras().getString("status");
        ResultData = (CashWithdrawalResponse)getIntent().getSerializableExtra("result_data");
        Message = getIntent().getExtras().getString("message");
        adharnumber = getIntent().getExtras().getString("adharnumber");
        bankname = getIntent().getExtras().getString("bankname");

        setData();

        mTextDoAnother.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Leaves the receipt the same way as the system back action.
               onBackPressed();
            }
        } );

    }

    private void setData() {

        // trim lets padded codes such as " 1 " still match. Any code other than 1 or 2 leaves both
        // panels and the status text as the layout defines them.
        if (STATUS.trim().equals("1")){
            linear_success.setVisibility(View.VISIBLE);
            mTxtStatus.setTextColor(getResources().getColor(R.color.green));
            TextStatus2.setTextColor(getResources().getColor(R.color.green));
            mTxtStatus.setText("Success");
            TextStatus2.setText("Success");
        }else if (STATUS.trim().equals("2")){
            // The pending branch changes only colours and visibility; the status text keeps
            // whatever the layout provides.
            linear_pending.setVisibility(View.VISIBLE);
            mTxtStatus.setTextColor(getResources().getColor(R.color.orange));
            TextStatus2.setTextColor(getResources().getColor(R.color.orange));
        }

        // If reading the response throws, filling stops at that point: fields set earlier keep
        // their values and later ones stay as laid out.
        try {

            mText_message.setText(Message);
            mTextRrnNo.setText(ResultData.getData().getBankRRN());
            mTextTxnDate.setText(ResultData.getData().getRequestTransactionTime());
            TextTerminalID.setText(ResultData.getData().getTerminalId());
            mTextBankName.setText(bankname);
            // mask all but the last four characters of the Aadhaar number
            String maskedAadhar = adharnumber.replaceAll("\\w(?=\\w{4})","*");
            // The regex replaces each word character that still has at least four word characters
            // after it, so "123456789012" becomes "********9012".
            TextAadhar.setText(maskedAadhar);
            mTextAvailableBalance.setText(ResultData.getData().getBalanceAmount());
            mTextTxnAmt.setText(ResultData.getData().getTransactionAmount());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindViews() {
        mImageViewStaus = (ImageView)findViewById(R.id.ImageViewStaus);
        mTxtStatus = (TextView)findViewById(R.id.TxtStatus);
        mText_message = (TextView)findViewById(R.id.text_message);
        mTextRrnNo = (TextView)findViewById(R.id.TextRrnNo);
        mTextTxnMode = (TextView)findViewById(R.id.TextTxnMode);
        mTextDoAnother = (TextView)findViewById(R.id.TextDoAnother);
        mTextTxnDate = (TextView)findViewById(R.id.TextTxnDate);
        mTextTxnTime = (TextView)findViewById(R.id.TextTxnTime);
        mTextBankName = (TextView)findViewById(R.id.TextBankName);
        TextAadhar = (TextView)findViewById(R.id.TextAadhar);
        TextTerminalID = (TextView)findViewById(R.id.TextTerminalID);
        mTextCustMobile = (TextView)findViewById(R.id.TextCustMobile);
        mTextAvailableBalance = (TextView)findViewById(R.id.TextAvailableBalance);
        mTextLedgerBalance = (TextView)findViewById(R.id.TextLedgerBalance);
        TextStatus2 = (TextView)findViewById(R.id.TextStatus2);
        mTextTxnAmt = (TextView)findViewById(R.id.TextTxnAmt);
        mBtn_done_receipt = (Button)findViewById(R.id.btn_done_receipt);
        linear_success = (LinearLayout)findViewById(R.id.linear_success);
        linear_pending = (LinearLayout)findViewById(R.id.linear_pending);

    }
}
