/*
 * Lists AEPS transaction report entries, and each row can expand to show details. onBindViewHolder
 * fills a row from its ReportItem and wires three clicks. The share icon draws a one-page PDF
 * receipt and opens it through a chooser; the check link sets the shared refNumber and calls
 * checkStatus; tapping the row toggles a detail section. checkStatus posts the token and reference
 * through Retrofit, shows a loader while it waits, then shows a colored result dialog or a
 * message. The context must be an Activity, because both the loader and the dialog inflater cast
 * it.
 */
package com.example.aepssdk.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.model.ReportItem;
import com.example.aepssdk.model.TransactionStatusResponse;
import com.example.aepssdk.network.ApiService;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.LoadingDialog;
import com.example.aepssdk.network.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    private List<ReportItem> transactions;

    /**
     * Receipt layout is in PDF points. Most lines start at textX (30), the date and merchant lines
     * start further right at textXRight (170), and every line's height is the textY baseline (90)
     * plus increaseFactor.
     */
    private float textX = 30f;
    private float textXRight = 170f;
    private float textY = 90f;
    /**
     * Running vertical offset for receipt lines. createReceiptPdf resets it to 13, so every
     * receipt starts at the same height.
     */
    private int increaseFactor = 13;
    private Context context;
    LoadingDialog loader;
    /**
     * token is sent with every status query. Each bind overwrites refNumber with that row's
     * reference, and checkStatus reads it.
     */
    String token, refNumber = "";


    public interface TransactionListener {
    }

    public TransactionAdapter(Context context, List<ReportItem> transactions, String token) {
        this.transactions = transactions;
        this.context = context;

        this.token = token;
    }

    /**
     * Sends token and refNumber to the transaction-inquiry endpoint asynchronously and reports the
     * outcome on screen. The loader is shown before the call and dismissed first in both
     * callbacks. Status code "1" with data opens a result dialog, any other code shows the server
     * message, and a missing body or data falls back to the best available error text.
     */
    private void checkStatus() {

        // A new loader is made for each call and kept in the field, so both callbacks dismiss the
        // same instance. The cast requires the context to be an Activity.
        loader = new LoadingDialog((Activity) context);

        // Store parameters
        HashMap<String, String> params = new HashMap<>();

        // Add params
        params.put("Token", token);
        params.put("RefNumber", refNumber);

        loader.show();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        apiService.transactionInquiry(params).enqueue(new Callback<TransactionStatusResponse>() {
            @Override
            public void onResponse(Call<TransactionStatusResponse> call, Response<TransactionStatusResponse> response) {
                loader.dismiss();
                TransactionStatusResponse statusResponse = response.body();

                // A result is shown only when both the body and its data are present; the status
                // code is read after this check.
                if (statusResponse != null && statusResponse.getData() != null) {

                    if (statusResponse.getStatusCode().equals("1")) {

                        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                        // Inflated with no parent because the dialog provides its own container
                        // through setView.
                        View view = inflater.inflate(R.layout.layout_check_data, null);

                        TextView TextTitle, TextAadharNo, textAmount, TextDateTime, TextRRN, TextStatus;
                        LinearLayout LinearAccNo, LinearIfsc;
                        Button BtnDone;
                        TextTitle = (TextView) view.findViewById(R.id.TextMsg);
                        TextAadharNo = (TextView) view.findViewById(R.id.text_aadharNo);
                        textAmount = (TextView) view.findViewById(R.id.textAmount);
                        TextDateTime = (TextView) view.findViewById(R.id.TextDateTime);
                        LinearAccNo = (LinearLayout) view.findViewById(R.id.LinearAccNo);
                        TextRRN = (TextView) view.findViewById(R.id.TextRRN);
                        LinearIfsc = (LinearLayout) view.findViewById(R.id.LinearIfsc);
                        TextStatus = (TextView) view.findViewById(R.id.TextStatus);
                        BtnDone = (Button) view.findViewById(R.id.BtnDone);


                        final AlertDialog dialog = new AlertDialog.Builder(context).create();

                        // A transparent window background leaves the inflated layout's own
                        // background as the dialog's visible shape.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setView(view);

                        TextTitle.setText(statusResponse.getMessage());
                        TextAadharNo.setText(statusResponse.getData().getAadharNo());
                        textAmount.setText(context.getResources().getString(R.string.Rs) + " "+ statusResponse.getData().getAmount());
                        TextDateTime.setText(statusResponse.getData().getDateTime());
                        TextRRN.setText(statusResponse.getData().getRrn());
                        TextStatus.setText(statusResponse.getData().getStatus());

                        // Status matching here ignores case: "SUCCESS" or "success" shows green,
                        // "Pending" in any case shows orange, and every other status shows red.
                        if (statusResponse.getData().getStatus().toLowerCase().equalsIgnoreCase("Success")) {
                            TextStatus.setTextColor(context.getResources().getColor(R.color.green));
                            textAmount.setTextColor(context.getResources().getColor(R.color.green));
                            TextTitle.setTextColor(context.getResources().getColor(R.color.green));

                        } else if (statusResponse.getData().getStatus().toLowerCase().equalsIgnoreCase("Pending")) {
                            TextStatus.setTextColor(context.getResources().getColor(R.color.orange));
                            textAmount.setTextColor(context.getResources().getColor(R.color.orange));
                            TextTitle.setTextColor(context.getResources().getColor(R.color.orange));
                        } else {
                            TextStatus.setTextColor(context.getResources().getColor(R.color.red));
                            textAmount.setTextColor(context.getResources().getColor(R.color.red));
                            TextTitle.setTextColor(context.getResources().getColor(R.color.red));
                        }

                        BtnDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });

                        dialog.show();


                    } else {

                        AppUtils.showMessage(context, "Response", statusResponse.getMessage());
                    }

                } else {

                    try {
                        // The message falls back in order: the body's message if a body exists but
                        // its data is missing, then the raw error body text, then the HTTP status
                        // message. Reading the error body can throw IOException; that is only
                        // printed, and no message appears.
                        AppUtils.showMessage(context, "Response", statusResponse != null ? statusResponse.getMessage() : response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<TransactionStatusResponse> call, Throwable t) {
                // A network failure closes the loader and tells the user the check did not finish.
                loader.dismiss();
                Toast.makeText(context, "Unable to check status: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Create Receipt PDF function
    private void createReceiptPdf(Integer position, String pdfType, String filename) {

        // Draws a one-page receipt for the row at position, writes it as filename.pdf in the cache
        // folder and opens it in a chosen viewer. Resetting the offset to 13 makes the layout
        // repeatable. The title sits at y 123, the date at 147 and Txn Ref at 160. Each later line
        // is 13 lower, ending with Merchant at 264, well inside the 600-point page.
        increaseFactor = 13;

        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        Paint paint3 = new Paint();
        Paint paint4 = new Paint();
        // paint4 centers text on its x coordinate, so the title drawn at x 140 sits near the
        // middle of the 300-point-wide page.
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setColor(Color.BLACK);


        // One page, 300 by 600 points, numbered 1; everything below is drawn on its canvas before
        // finishPage.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        paint.setColor(Color.BLUE);
        paint2.setColor(Color.BLACK);
        // All three text paints use size 8 and differ only in color. paint is blue for most
        // fields, paint2 is black for the status and amount line, and paint3 keeps its default
        // color for the date.
        paint.setTextSize(8);
        paint2.setTextSize(8);
        paint3.setTextSize(8);


        // Draw the fingerprint logo at the top of the page
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_fingerprint);
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );

        int startX = 130;
        int startY = 30;
        int endX = 178;
        int endY = 90;

        // The logo is drawn straight onto the PDF canvas in a 48 by 60 box from (130, 30) to (178,
        // 90). These bounds set its size, not its intrinsic size.
        drawable.setBounds(startX, startY, endX, endY);
        drawable.draw(canvas);


        increaseFactor = increaseFactor + 20;

        // increaseFactor is now 33, so the title baseline is 90 + 33 = 123.
        canvas.drawText("AEPS RECEIPT", 140f,  textY + increaseFactor, paint4);
        increaseFactor = increaseFactor + 24;
        canvas.drawText(formatDisplay(transactions.get(position).getTransactionDate()), textXRight, textY + increaseFactor, paint3);

        increaseFactor = increaseFactor + 13;
        canvas.drawText("Txn Ref : " + transactions.get(position).getTransRef(), textX, textY + increaseFactor, paint);
        increaseFactor += 13;
        canvas.drawText("Aadhar No : " + transactions.get(position).getAadharNo(), textX, textY + increaseFactor, paint);
        increaseFactor += 13;
        canvas.drawText("Bank Name : " + transactions.get(position).getBankName(), textX, textY + increaseFactor, paint);
        increaseFactor += 13;
        canvas.drawText("Mobile : " + transactions.get(position).getNumber(), textX, textY + increaseFactor, paint);
        increaseFactor += 13;
        canvas.drawText("Aeps Mode : " + transactions.get(position).getTransMode(), textX, textY + increaseFactor, paint);

        increaseFactor += 13;
        canvas.drawText("Status : " + transactions.get(position).getStatus() + "  |  Amount : " + transactions.get(position).getAmount(), textX, textY + increaseFactor, paint2);
        increaseFactor += 13;
        canvas.drawText("Message : " + transactions.get(position).getReason(), textX, textY + increaseFactor, paint);
        increaseFactor += 13;
        canvas.drawText("Agent ID : " + transactions.get(position).getAgentNo(), textX, textY + increaseFactor, paint);
        increaseFactor += 13;
        canvas.drawText("Merchant : " + transactions.get(position).getMerchant(), textXRight, textY + increaseFactor, paint);


        // The page must be finished before writeTo, which rejects a document with a page still
        // open.
        pdfDocument.finishPage(page);

        // Receipts are written to a fixed folder in the app's own cache, which is created
        // when absent.
        String directory_path = context.getCacheDir().getPath() + "/Ez-AEPS/";

        File file = new File(directory_path);
        // mkdirs also creates missing parent folders. If creation fails, opening the output stream
        // below throws and the catch block reports it.
        if (!file.exists()) {
            file.mkdirs();
        }

        // Choose path
        String targetPdf = directory_path  + filename+".pdf";
        // The name is used as given with ".pdf" appended, so a later receipt for the same
        // reference overwrites the earlier file.
        File filePath = new File(targetPdf);
        try
        {
            // try-with-resources closes the stream before the viewer is launched, so the file is
            // complete when another app reads it.
            try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
                pdfDocument.writeTo(outputStream);
            }


            Intent target = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this cache folder. Otherwise getUriForFile throws IllegalArgumentException, and the
            // outer catch turns it into a toast.
            Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider",  filePath);
            target.setDataAndType(photoURI, "application/pdf");
            // The read grant lets whichever app handles the view intent open the content URI.
            // NO_HISTORY keeps that viewer off the back stack once the user leaves it.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            Intent intent = Intent.createChooser(target, "Open File");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app available to open the PDF
            }
        }
        catch (Exception e)
        {
            Log.e("main", "error "+e.toString());
            Toast.makeText(context, "Something wrong: " + e.toString(),  Toast.LENGTH_LONG).show();
        }

        // The document is closed on both the success and the error path, because the catch above
        // absorbs every Exception.
        pdfDocument.close();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_aeps_data, parent, false);
        return new TransactionViewHolder(view);
    }


    /**
     * Replaces every "T" with a comma, so a value shaped like "YYYY-MM-DDThh:mm:ss" becomes
     * "YYYY-MM-DD,hh:mm:ss". Input without a T comes back unchanged. replaceAll reads "T" as a
     * pattern, and that pattern matches only the literal letter.
     */
    public String formatDisplay(String input) {
        if (input.contains("T")) {
            return input.replaceAll("T", ",");
        } else {
            return input;
        }
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        final ReportItem item = transactions.get(position);

        refNumber = item.getTransRef();
        holder.orderIdText.setText("Txn Ref : " + item.getTransRef());
        holder.txnIdText.setText("RRN : " + item.getRrn());
        holder.dateText.setText(formatDisplay(item.getTransactionDate()));
        holder.closingText.setText("Status : " + item.getStatus());
        holder.amountText.setText("Amount : " + item.getAmount());
        holder.uidText.setText("Aadhar No : " + item.getAadharNo());
        holder.availableText.setText("Available Bal : " + item.getAvBalance());

        // The check-status link shows only for pending rows, matched without regard to case.
        // Otherwise it is hidden, so a recycled view does not keep a link from an earlier row.
        if (item.getStatus().toLowerCase().equalsIgnoreCase("Pending")) {
            holder.checkText.setVisibility(View.VISIBLE);
        } else {
            holder.checkText.setVisibility(View.GONE);
        }


        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The file name comes from the transaction reference; a reference R1 gives
                // AEPS_RECEIPT_R1.pdf.
                String fileName = "AEPS_RECEIPT_" + item.getTransRef();

                createReceiptPdf(position, "", fileName);

            }
        });

        holder.checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each bind overwrites the shared refNumber with the last bound row. Setting it
                // again here makes the query use the tapped row.
                refNumber = item.getTransRef();
                checkStatus();

            }
        });

        holder.transactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap toggles the detail section. Its texts are filled only when it opens,
                // from the item bound to this holder.
                if (holder.orderIdLayout.getVisibility() == View.GONE) {
                    holder.orderIdLayout.setVisibility(View.VISIBLE);
                    holder.dropImage.setImageResource(R.drawable.ic_down_arrow);

                    holder.transactionText.setText("Operator Name : " + item.getOperatorName());
                    holder.creditUserText.setText("Bank Name : " + item.getBankName());
                    holder.debitUserText.setText("Mobile : " + item.getNumber());
                    holder.editDateText.setText("Edit Date: " + item.getEditDate());
                    holder.txnModeText.setText("Txn Mode : " + item.getTransactionMode());
                    holder.remarkText.setText("Message : " + item.getReason());
                    holder.aepsModeText.setText("Aeps Mode : " + item.getTransMode());
                    holder.agentIdText.setText("Agent ID : " + item.getAgentNo());
                    holder.merchantText.setText("Merchant : " + item.getMerchant());


                } else {
                    holder.orderIdLayout.setVisibility(View.GONE);
                    holder.dropImage.setImageResource(R.drawable.ic_forward_arrow);
                }
            }
        });


        // This color choice trims the status but compares with exact case. "Success" shows green,
        // "Pending" orange and anything else red, which differs from the link test above.
        if (item.getStatus().trim().equals("Success")) {

            holder.closingText.setTextColor(context.getResources().getColor(R.color.green));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.green));

        } else if (item.getStatus().trim().equals("Pending")) {
            holder.closingText.setTextColor(context.getResources().getColor(R.color.orange));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.closingText.setTextColor(context.getResources().getColor(R.color.red));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        private TextView orderIdText, txnIdText, dateText, closingText, transactionText, availableText,
                amountText, creditUserText, debitUserText, uidText, remarkText, editDateText, txnModeText,
                aepsModeText, agentIdText, merchantText, checkText;
        private LinearLayout orderIdLayout, transactionLayout;
        private ImageView dropImage, shareImage;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            transactionLayout = itemView.findViewById(R.id.LinearTransaction);
            orderIdLayout = itemView.findViewById(R.id.orderidLayout);
            orderIdText = itemView.findViewById(R.id.text_orderid);
            txnIdText = itemView.findViewById(R.id.text_txnid);
            TextView refNoText = itemView.findViewById(R.id.text_refNo);
            dateText = itemView.findViewById(R.id.text_date);
            closingText = itemView.findViewById(R.id.text_closing);
            transactionText = itemView.findViewById(R.id.text_transaction);
            availableText = itemView.findViewById(R.id.text_available);
            amountText = itemView.findViewById(R.id.text_amount);
            creditUserText = itemView.findViewById(R.id.text_credituser);
            debitUserText = itemView.findViewById(R.id.text_debituser);
            uidText = itemView.findViewById(R.id.text_uid);
            remarkText = itemView.findViewById(R.id.text_remark);
            editDateText = itemView.findViewById(R.id.text_editdate);
            txnModeText = itemView.findViewById(R.id.text_txnmode);
            dropImage = itemView.findViewById(R.id.ImgDrop);
            aepsModeText = itemView.findViewById(R.id.text_aepsMode);
            agentIdText = itemView.findViewById(R.id.text_agentid);
            merchantText = itemView.findViewById(R.id.text_merchant);
            checkText = itemView.findViewById(R.id.TextCheck);
            shareImage = itemView.findViewById(R.id.image_share);
        }
    }

    public void setListener(TransactionListener listener) {

    }

}
