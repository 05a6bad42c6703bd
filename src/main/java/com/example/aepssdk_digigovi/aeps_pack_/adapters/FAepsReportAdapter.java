/*
 * Shows AEPS transaction report rows as a collapsed summary that expands into a detail panel when
 * tapped, with a share icon that renders a one-page PDF receipt and opens it in a viewer.
 * setFields copies one row's values, plus fields parsed from its JSON string, into strings held by
 * the adapter itself. The detail expansion and createPdf both read those shared strings, so each
 * click handler calls setFields for its own row just before reading them. createPdf draws the
 * strings at fixed coordinates, writes the file to the app cache, and opens it through a
 * file-provider URI and a chooser.
 */
package com.example.aepssdk_digigovi.aeps_pack_.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.helper.FAepsSdkFileProvider;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.AepsReportResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FAepsReportAdapter extends RecyclerView.Adapter<FAepsReportAdapter.MyViewHolder> {
    RefreshListenerInterface refreshListenerInterface;
    private Context context;
    /**
     * x is the left column for receipt lines, x2 the column where the date starts, and y the base
     * height that INC is added to.
     */
    private float x = 30, x2 = 170, y = 90;
    /**
     * These strings belong to the adapter, not to a row. setFields refills them from the tapped row
     * before the detail expansion or createPdf reads them.
     */
    private String REF_NO = "", AADHAR = "", AMOUNT = "", STATUS = "", RRN = "", BANK = "", MOBILE = "", OPERATOR = "",
            DATE = "", TXN_MODE = "", MESSAGE = "", AEPS_MODE = "",
            MERCHANT = "", AGENTID = "";
    /**
     * Running vertical offset for the receipt lines; createPdf resets it to 13 on entry so every
     * receipt starts at the same height whatever earlier calls left in it.
     */
    private int INC = 13;
    private List<AepsReportResponse> list_paymentHistory;

    /**
     * The list is stored by reference, so getItemCount and each bind read whatever that list holds
     * at the time.
     */
    public FAepsReportAdapter(Context context, List<AepsReportResponse> list_paymentHistory) {
        this.list_paymentHistory = list_paymentHistory;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_aeps_data1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AepsReportResponse history = list_paymentHistory.get(position);
        // Binding also overwrites the shared receipt strings, so after scrolling they hold the
        // last bound row rather than the tapped one; that is why the click handlers call setFields
        // again.
        setFields(history);
        holder.mText_orderid.setText("Txn Ref: " + history.getReferenceNo());
        // The label reads RRN, but the value shown is the row's id.
        holder.mText_txnid.setText("RRN: " + history.getId());
        holder.mText_date.setText(getDate(history.getDate()));
        holder.mText_closing.setText("Status: " + history.getStatus());
        holder.mText_amount.setText("Amount: " + history.getAmount());
        holder.mText_uid.setText("Aadhar No: " + history.getAdhaarNumber());
        // Recycled holders can arrive still expanded from another row, so every bind collapses the
        // panel and resets the arrow, matching the GONE check in the toggle below.
        holder.mOrderidLayout.setVisibility(View.GONE);
        holder.ImgDrop.setImageResource(R.drawable.ic_forward_arrow);

        holder.image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFields(history);
                // The file name is AEPS_RECEIPT_ plus the reference number, so sharing the same
                // row again overwrites the same cached file; the first argument is an empty
                // string.
                createPdf("", "AEPS_RECEIPT_" + history.getReferenceNo());
            }
        });

        holder.LinearTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail panel's visibility is the toggle state. Its texts are filled only
                // when opening, from this row's values.
                if (holder.mOrderidLayout.getVisibility() == View.GONE) {
                    setFields(history);
                    holder.mOrderidLayout.setVisibility(View.VISIBLE);
                    holder.ImgDrop.setImageResource(R.drawable.ic_down_arrow);
                    holder.mText_transaction.setText(OPERATOR);
                    holder.mText_credituser.setText(BANK);
                    holder.mText_debituser.setText(MOBILE);
                    holder.mText_refNo.setText("Ref No: " + history.getReferenceNo());
                    holder.mText_editdate.setText("Edit Date: " + history.getDate());
                    holder.mText_txnmode.setText(TXN_MODE);
                    holder.mText_remark.setText(MESSAGE);
                    holder.mText_aepsMode.setText(AEPS_MODE);
                    holder.mText_agentid.setText(AGENTID);
                    holder.mText_merchant.setText(MERCHANT);
                } else {
                    holder.mOrderidLayout.setVisibility(View.GONE);
                    holder.ImgDrop.setImageResource(R.drawable.ic_forward_arrow);
                }
            }
        });
        // Trimmed status "Success" colours green, "Pending" orange and any other non-null value
        // red; a null status sets no colour, so the holder keeps whatever its previous bind set.
        if (history.getStatus() != null) {
            if (history.getStatus().trim().equals("Success")) {
                holder.mText_closing.setTextColor(context.getResources().getColor(R.color.green));
                holder.mText_amount.setTextColor(context.getResources().getColor(R.color.green));
            } else if (history.getStatus().trim().equals("Pending")) {
                holder.mText_closing.setTextColor(context.getResources().getColor(R.color.orange));
                holder.mText_amount.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                holder.mText_closing.setTextColor(context.getResources().getColor(R.color.red));
                holder.mText_amount.setTextColor(context.getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Fills the receipt fields from one row. Every bind and every tap (expand, share) calls it, so
     * the details and the PDF show the tapped row.
     */
    private void setFields(AepsReportResponse history) {
        // Clears the five JSON-derived fields first, so a row whose JSON is unparsable, lacks
        // "status" or reports failure cannot show another row's bank, mobile, agent or merchant.
        BANK = MOBILE = MESSAGE = AGENTID = MERCHANT = "";
        this.REF_NO = "Txn Ref: " + history.getReferenceNo();
        this.RRN = "RRN: " + history.getId();
        this.DATE = getDate(history.getDate());
        this.STATUS = "Status: " + history.getStatus();
        this.AMOUNT = "Amount: " + history.getAmount();
        this.AADHAR = "Aadhar No: " + history.getAdhaarNumber();
        this.TXN_MODE = "Txn Mode: " + history.getTranscationType();
        // These two are bare labels with no value appended.
        this.OPERATOR = "Operator Name: ";
        this.AEPS_MODE = "Aeps Mode: ";
        try {
            // If the text is not valid JSON, the JSONException is caught below, leaving the JSON
            // fields empty while the plain fields above are already filled.
            JSONObject jsonObject = new JSONObject(history.getJson());
            if (jsonObject.has("status")) {
                // equals compares against a String, so only a JSON string "false" or "true"
                // matches; a JSON boolean becomes a Boolean object, fails both branches and leaves
                // the fields empty.
                if (jsonObject.get("status").equals("false")) {
                    MESSAGE = "Message: " + jsonObject.get("message");
                } else if (jsonObject.get("status").equals("true")) {
                    // Each missing key still yields its label with an empty value, so the panel
                    // and PDF keep a line for it.
                    if (jsonObject.has("bankName")) {
                        BANK = "Bank Name: " + jsonObject.get("bankName");
                    } else {
                        BANK = "Bank Name: ";
                    }
                    if (jsonObject.has("mobileNumber")) {
                        MOBILE = "Mobile: " + jsonObject.get("mobileNumber");
                    } else {
                        MOBILE = "Mobile: ";
                    }
                    if (jsonObject.has("message")) {
                        MESSAGE = "Message: " + jsonObject.get("message");
                    } else {
                        MESSAGE = "Message: ";
                    }
                    if (jsonObject.has("agentId")) {
                        AGENTID = "Agent ID: " + jsonObject.get("agentId");
                    } else {
                        AGENTID = "Agent ID: ";
                    }
                    if (jsonObject.has("merchantTxnId")) {
                        MERCHANT = "Merchant: " + jsonObject.get("merchantTxnId");
                    } else {
                        MERCHANT = "Merchant: ";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list_paymentHistory.size();
    }

    public void refreshListner(RefreshListenerInterface listener) {
        this.refreshListenerInterface = listener;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds only set text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mText_orderid, mText_refNo, mText_txnid, mText_amount, mText_date, mText_closing, mText_debituser,
                mText_credituser, mText_uid, mText_remark, mText_transaction, mText_editdate, mText_txnmode,
                mText_aepsMode, mText_agentid, mText_merchant;
        private ImageView ImgDrop, image_share;
        private LinearLayout mOrderidLayout, LinearTransaction;

        public MyViewHolder(View itemView) {
            super(itemView);
            LinearTransaction = itemView.findViewById(R.id.LinearTransaction);
            mOrderidLayout = itemView.findViewById(R.id.orderidLayout);
            mText_orderid = itemView.findViewById(R.id.text_orderid);
            mText_txnid = itemView.findViewById(R.id.text_txnid);
            mText_refNo = itemView.findViewById(R.id.text_refNo);
            mText_date = itemView.findViewById(R.id.text_date);
            mText_closing = itemView.findViewById(R.id.text_closing);
            mText_transaction = itemView.findViewById(R.id.text_transaction);
            mText_amount = itemView.findViewById(R.id.text_amount);
            mText_credituser = itemView.findViewById(R.id.text_credituser);
            mText_debituser = itemView.findViewById(R.id.text_debituser);
            mText_uid = itemView.findViewById(R.id.text_uid);
            mText_remark = itemView.findViewById(R.id.text_remark);
            mText_editdate = itemView.findViewById(R.id.text_editdate);
            mText_txnmode = itemView.findViewById(R.id.text_txnmode);
            ImgDrop = itemView.findViewById(R.id.ImgDrop);
            mText_aepsMode = itemView.findViewById(R.id.text_aepsMode);
            mText_agentid = itemView.findViewById(R.id.text_agentid);
            mText_merchant = itemView.findViewById(R.id.text_merchant);
            image_share = itemView.findViewById(R.id.image_share);
        }
    }

    /**
     * Replaces every "T" with a comma, so "dateTtime" becomes "date,time"; text without a T is
     * returned unchanged, and a null date throws at contains.
     */
    public String getDate(String date) {
        if (date.contains("T")) {
            date = date.replaceAll("T", ",");
        }
        return date;
    }

    public interface RefreshListenerInterface {
        void refresAepsList();
    }

    /**
     * Draws one 300 x 600 point page from the adapter's receipt fields, saves it as reppath +
     * ".pdf" under Ez-AEPS in the app's own cache, and offers it to a PDF viewer through a chooser.
     */
    private void createPdf(String bankname, String reppath) {
        INC = 13;
        PdfDocument myPdfDocument = new PdfDocument();
        // One page, 300 wide by 600 high, numbered 1.
        final PdfDocument.Page myPage = myPdfDocument.startPage(
                new PdfDocument.PageInfo.Builder(300, 600, 1).create());

        Canvas canvas = myPage.getCanvas();
        Paint myPaint = new Paint();
        Paint simplePaint = new Paint();
        Paint paint = new Paint();
        Paint simple = new Paint();

        // Most lines are blue at size 8, status and amount black at size 8, and the title black,
        // centred, at the default size.
        simplePaint.setColor(Color.BLUE);
        paint.setColor(Color.BLACK);
        simple.setTextAlign(Paint.Align.CENTER);
        simple.setColor(Color.BLACK);
        simplePaint.setTextSize(8);
        paint.setTextSize(8);
        myPaint.setTextSize(8);

        // The fingerprint icon is drawn into the box from (130,30) to (178,90), above the title.
        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_fingerprint);
        Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        mDrawable.setBounds(130, 30, 178, 90);
        mDrawable.draw(canvas);

        INC = INC + 20;
        // With centre alignment, the title is centred on x 140.
        canvas.drawText("AEPS RECEIPT", 140, (y + INC), simple);
        INC = INC + 24;
        // The date sits in the right column at x2, one line above the reference.
        canvas.drawText(DATE, x2, (y + INC), myPaint);
        INC = INC + 13;
        canvas.drawText(REF_NO, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(AADHAR, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(BANK, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(MOBILE, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(AEPS_MODE, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(STATUS + "  |  " + AMOUNT, x, (y + INC), paint);
        INC = INC + 13;
        canvas.drawText(MESSAGE, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(AGENTID, x, (y + INC), simplePaint);
        INC = INC + 13;
        canvas.drawText(MERCHANT, x, (y + INC), simplePaint);

        // The page must be finished before writeTo, or the document cannot be written.
        myPdfDocument.finishPage(myPage);
        // The folder is under the app's private cache; if mkdirs fails, opening the output stream
        // throws and the outer catch reports it.
        String myFilePath = context.getCacheDir().getPath() + "/Ez-AEPS/";
        File dir = new File(myFilePath);
        if (!dir.exists())
            dir.mkdirs();

        String myFilename = myFilePath + reppath + ".pdf";
        File file = new File(myFilename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The finally block closes the stream even when writeTo throws; that exception then
            // reaches the outer catch.
            try {
                myPdfDocument.writeTo(out);
            } finally {
                out.close();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A content URI with the authority "<package>.provider" lets another app read the
            // private cache file.
            Uri fileUrl = FAepsSdkFileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", file);
            intent.setDataAndType(fileUrl, "application/pdf");
            // The read grant lets the chosen viewer open the URI, and NO_HISTORY keeps the viewer
            // out of the back stack.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Intent chooser = Intent.createChooser(intent, "Open File");
            try {
                // If no activity can take the chooser, the exception is caught and nothing further
                // happens.
                context.startActivity(chooser);
            } catch (ActivityNotFoundException ex) {
            }
        } catch (Exception e) {
            // Any other failure, from file writing or URI creation, is logged and shown as a long
            // toast.
            Log.e("main", "error " + e.toString());
            Toast.makeText(context, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // Runs on success and failure alike, releasing the document after its page is finished.
        myPdfDocument.close();
    }

    /**
     * Returns the drawable's own bitmap when it already wraps one; otherwise it creates a bitmap
     * at the intrinsic size, scales it to 30 by 30 and draws the drawable over that whole area.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        bitmap = Bitmap.createScaledBitmap(bitmap, 30, 30, true);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}
