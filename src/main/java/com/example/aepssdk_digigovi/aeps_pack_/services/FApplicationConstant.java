/*
 * Collects shared constants, mutable process-wide fields and small static UI and date helpers used
 * across the SDK. The base URLs read the backend.url system property when it is set and otherwise
 * fall back to a fixed default, then add a fixed path suffix. The helpers show toasts and dialogs,
 * hide the keyboard, set EditText length limits, count days between two dates and check network
 * state, and each works alone with no call order.
 */
package com.example.aepssdk_digigovi.aeps_pack_.services;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FApplicationConstant {

    public static final int CAPPINGAMOUNT = 5000;

     /**
      * MAINURL2 and MAINURL are built from the same expression, so they always hold equal values.
      */
     public static final String MAINURL2 = System.getProperty("backend.url", "https://login.portal.example/") + "api/";
    public static final String MAINURL = System.getProperty("backend.url", "https://login.portal.example/") + "api/";
    /**
     * Reads the same property as MAINURL but has its own default, so when the property is set,
     * both constants share one host.
     */
    public static final String IMAGEURL = System.getProperty("backend.url", "https://media.example/") + "Content/images/Operators/";
    /**
     * The string values here act as keys or type tags, so changing one breaks every match made
     * against the old text.
     */
    public static final String WITHDRAWAL = "cash_withdrawal";
    public static final String STATEMENT = "mini_statement";
    public static final String ENQUIRY = "balance_enquiry";
    public static final String KYC = "Kyc";
    public static final String AddharPay = "aadhar_pay";
    public static final String Report = "history";

    public static final String AvailablBalance = "";

    public static final String BBPSSDKURL = System.getProperty("backend.url", "https://media.example/") + "Content/Images/BBPSIcons/";

    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * These static fields are not final, so any code in the process can change them, and the new
     * value is seen everywhere.
     */
    public static String photo_1 = "";
    public static boolean isForeground = false;
    public static int position;
    public static final String TOKEN = "TOKEN";

    /**
     * Replaces every filter already on the EditText, not just a length filter, so other filters
     * must be added again after this call.
     */
    public static void setEditTextMaxLength(EditText editText, int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }

    public static void displayToastMessage(Context mContext, String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
    }

    /**
     * getCurrentFocus returns null when no view has focus, and the NullPointerException that
     * follows is caught here, so the call then does nothing.
     */
    public static void hideKeypad(Activity activity){
        if(activity!=null){
            try{
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e){}
        }
    }

    /**
     * A null activity shows nothing. The dialog can be closed by the Okay button, which cancels
     * it, or by back and outside taps, since it is cancelable.
     */
    public static void DisplayMessageDialog(Activity activity, String title, String msg){
        if(activity!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setTitle(title);
            builder.setPositiveButton("Okay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Behaves like the Activity version, but accepts any Context; AlertDialog needs a context that
     * can host a window, such as an Activity.
     */
    public static void DisplayMessageForDialog(Context activity, String title, String msg){
        if(activity!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setTitle(title);
            builder.setPositiveButton("Okay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Same as DisplayMessageForDialog; only the method name differs in case.
     */
    public static void displayMessageDialog(Context activity, String title, String msg){
        if(activity!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setTitle(title);
            builder.setPositiveButton("Okay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Both dates must match MM/dd/yyyy. If either fails to parse, the method returns the starting
     * "0 Days". TimeUnit.convert truncates toward zero, so a gap of 36 hours gives "1 Days", and a
     * date2 earlier than date1 gives a negative count.
     */
    public static String getDaysBeetweenTwoDays(String date1,String date2){
        String day = "0 Days";
        String pattern = "MM/dd/yyyy";
        // SimpleDateFormat uses the default time zone and is lenient, so a day or month out of
        // range rolls into the next period instead of failing.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            long diff = d2.getTime() - d1.getTime();
            //Days
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            day = diffDays + " Days";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which this reports as
     * false.
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return  networkInfo!=null && networkInfo.isConnected();
    }

}
