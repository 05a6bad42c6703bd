/*
 * Runs the mobile recharge screen, where the user enters a number, operator, circle and amount.
 * The screen fills the circle spinner from a backend GET request sent with Volley, and the
 * operator spinner from the local database. The number can be typed or taken from a contact, which
 * first goes through the runtime READ_CONTACTS permission flow. The plan links open
 * RechargePlansActivity, and the amount it returns is copied into the amount field. The recharge
 * button checks the inputs and then shows RechargeDialogFragment, which reports back through
 * onComplete so the form can be reset.
 */
package com.belnodex.paytech.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnodex.paytech.R;
import com.belnodex.paytech.fragments.RechargeDialogFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.MobileCircle;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.RestServiceRechargePlans;
import com.belnodex.paytech.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the click listener for the recharge button, the R-offer link and the browse-plans link,
 * and as the completion listener that RechargeDialogFragment reports back to.
 */
public class MobileFragment extends AppCompatActivity implements
    View.OnClickListener, RechargeDialogFragment.OnCompleteListener {

  /**
   * Holds this activity and is set at the start of bindViews, before DBHelper, the permission
   * checks and the dialogs use it.
   */
  private Context mContext;


  /**
   * Request code for the READ_CONTACTS request, matched in onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

  private LinearLayout mTopLayout;
  private TextView mTxtMobile;
  private EditText mEdittextNumber;
  private TextView mTxtOperator;
  private Spinner mSpinnerOperator;
  private Spinner mSpinnerCircle;
  private TextView mTxtBrowsePlans;
  private TextView mTxtAmount;
  private EditText mEdittextAmount;
  private Button mMbtnRecharge;

  TextView mTxtROFFER;

  DBHelper dbHelper;
  ArrayAdapter<OperatorList> adapterOperator;


  PrefUtils prefs;
  RestServiceRechargePlans restServiceRechargePlans = new RestServiceRechargePlans();

  /**
   * Backs the operator spinner, because the adapter is built from this list, so a spinner position
   * indexes it directly to reach the operator id.
   */
  List<OperatorList> operatorDataArrayList = new ArrayList<>();


  /**
   * Request codes passed to startActivityForResult, which onActivityResult uses to tell which
   * screen returned.
   */
  private int SELECTOPERATOR = 1101,PLANREQUESTCODE = 200;
  private int CONTACTPICK = 301;

  List<String> mobileCircleList;
  ArrayAdapter<String> mobileCircleArrayAdapter;

  String circle;
  String opcode;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recharge_screen);

    setTitle("Mobile Recharge");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);


    // Must run after setContentView, since every findViewById here looks in the recharge_screen
    // layout.
    bindViews();

  }

  private void bindViews() {
    mContext = MobileFragment.this;
    dbHelper = new DBHelper(mContext);
    mTopLayout = findViewById(R.id.topLayout);
    mTxtMobile = findViewById(R.id.txtMobile);
    mEdittextNumber = findViewById(R.id.EdittextNumber);
    mTxtOperator = findViewById(R.id.txtOperator);
    mSpinnerOperator = findViewById(R.id.spinnerOperator);
    mSpinnerCircle = findViewById(R.id.spinnerCircle);
    mTxtBrowsePlans = findViewById(R.id.txtBrowsePlans);
    mTxtAmount = findViewById(R.id.txtAmount);
    mEdittextAmount = findViewById(R.id.EdittextAmount);
    mMbtnRecharge = findViewById(R.id.mbtnRecharge);
    mTxtROFFER = findViewById(R.id.TxtROFFER);

    mTxtROFFER.setVisibility(View.VISIBLE);

    // The circle request is asynchronous, so the circle spinner has no adapter until the response
    // arrives; this is why later reads of its selected item check for null.
    getCircleCall();

    mMbtnRecharge.setOnClickListener(this);
    mTxtROFFER.setOnClickListener(this);
    mTxtBrowsePlans.setOnClickListener(this);

    // Tapping the right-hand drawable of the number field opens the contact picker
    mEdittextNumber.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // In the array from getCompoundDrawables, index 2 is the right drawable, in the order
        // left, top, right, bottom.
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_UP) {
          // For example, if the field's right edge is at 1000 and the drawable is 60 wide, a
          // finger lifted at raw x 940 or more opens the picker.
          if (event.getRawX() >= (mEdittextNumber.getRight() - mEdittextNumber
              .getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
            picContact();
            // Returning true consumes the tap so it does not also move the cursor; other touches
            // fall through to normal editing.
            return true;
          }
        }
        return false;
      }
    });


//For Mobile Operators
    if (dbHelper.countNumberOfRecord("operator") == 1) {
      operatorDataArrayList.clear();
      // Replaces the list reference rather than filling it, so the adapter built next wraps this
      // new list.
      operatorDataArrayList = dbHelper
          .fetchAllOperatorByType("Mobile");
      // Spinner Drop down elements
      setDataToSpinner(operatorDataArrayList);
    }


  }//End of Binding View


  private void getCircleCall() {

    // The base URL comes from the system property backend.url, with a built-in default when the
    // property is unset.
    StringRequest stringRequest = new StringRequest(Request.Method.GET,
        System.getProperty("backend.url", "https://login.rechargeportal.example/") + "api/Plans/GetCircleData",
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            try {

              // A fresh list is built on each response, so a repeated call replaces the spinner
              // contents instead of appending to them.
              mobileCircleList = new ArrayList<String>();
              // Response is a JSON array of circle names
              JSONArray jsonArray = new JSONArray(response);
              for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is expected to be a JSON string; an element of another type
                // fails this cast with a ClassCastException, which the JSONException handler does
                // not catch.
                mobileCircleList.add((String) jsonArray.get(i));
              }
              callSpinnerCircle(mobileCircleList);
              System.out.print(jsonArray);

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Network or server errors only show a toast, leaving the circle spinner empty.
        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
      }
    };
    VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
  }

  private void callSpinnerCircle(List<String> list) {
    // The closed spinner uses the simple item layout, and the open dropdown shows single-choice
    // rows.
    mobileCircleArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
        list);
    mobileCircleArrayAdapter
        .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
    mSpinnerCircle.setAdapter(mobileCircleArrayAdapter);
  }


  private void setDataToSpinner(List<OperatorList> operatorList) {
    adapterOperator = new ArrayAdapter<OperatorList>(this, android.R.layout.simple_spinner_item,
        operatorList);
    adapterOperator.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
    mSpinnerOperator.setAdapter(adapterOperator);
  }


  private void picContact() {

    // Runtime permissions exist from API 23; below it the permission is granted at install, so the
    // picker opens directly.
    if (Build.VERSION.SDK_INT >= 23) {
      if (mContext.checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
          != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS},
            REQUEST_CODE_ASK_PERMISSIONS);
        // The picker is not opened here; onRequestPermissionsResult opens it once the permission
        // is granted.
        return;
      } else {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(i, CONTACTPICK);
      }

    } else {
      Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
      startActivityForResult(i, CONTACTPICK);
    }

  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case REQUEST_CODE_ASK_PERMISSIONS:

        // An interrupted permission request delivers empty result arrays, so nothing happens.
        if (grantResults.length == 0) {
          break;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(i, CONTACTPICK);
        } else {
          if (Build.VERSION.SDK_INT >= 23) {
            // False after a denial means the system will no longer show the prompt, so this
            // dialog's OK opens the app's details page in Settings, where the permission can be
            // granted.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {

              showMessageOKCancel("You need to allow access to Contacts to read contact..go to app "
                      + "setting and enable permission",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      Intent settingsIntent = new Intent();
                      settingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                      settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                      startActivity(settingsIntent);

                    }
                  });

            } else {
              // The rationale case: OK calls picContact, which asks for the permission again.
              showMessageOKCancel("You need to allow access to Contacts",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                      picContact();
                    }
                  });
            }

          }

        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }


  /**
   * Cancel has no listener, so it only dismisses the dialog.
   */
  private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
    new AlertDialog.Builder(mContext)
        .setMessage(message)
        .setPositiveButton("OK", okListener)
        .setNegativeButton("Cancel", null)
        .create()
        .show();
  }

  /**
   * The dialog receives only the amount, the number, the operator id and the display labels of
   * both spinners through its arguments.
   */
  private void DoRecharge(String opcode, String circle, String amount, String number,
      String remark, String userId, String serviceType,
      String password) {

    FragmentManager fragmentManager = this.getSupportFragmentManager();
    RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
    Bundle args = new Bundle();

    args.putString("amount", amount);
    args.putString("mobile", number);
    args.putString("mobile", number);
    args.putString("opcode", opcode);
    // The circle label is not sent with the recharge, so it is left empty while the circle list
    // has not loaded.
    args.putString("circle", mSpinnerCircle.getSelectedItem() == null ? ""
        : mSpinnerCircle.getSelectedItem().toString().trim());
    args.putString("operator", mSpinnerOperator.getSelectedItem().toString().trim());
    rechargeDialogFragment.setArguments(args);
    // The outcome comes back through onComplete.
    rechargeDialogFragment.show(fragmentManager, "operatorSelectionDialog");

  }

  private int indexOfOperator(final Adapter adapter, Object value) {
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      if (((OperatorList) adapter.getItem(i)).getOpName().equals(value)) {
        return i;
      }
    }

    return -1;
  }

  private int indexOfCircle(final Adapter adapter, Object value) {
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      if (((MobileCircle) adapter.getItem(i)).getCircle().equals(value)) {
        return i;
      }
    }

    return -1;
  }


  @Override
  public void onClick(View view) {

    switch (view.getId()) {

      case R.id.mbtnRecharge:


        // The checks run in order: number present, then exactly 10 characters after trimming, then
        // amount present. Each failure sets an error on its field and stops there.
        if (TextUtils.isEmpty(mEdittextNumber.getText().toString().trim())) {
          mEdittextNumber.setError("Enter Number");
        } else {
          mEdittextNumber.setError(null);
          if (mEdittextNumber.getText().toString().trim().length() == 10) {
            mEdittextNumber.setError(null);
          } else {
            mEdittextNumber.setError("Enter A Valid Mobile");
            // Leaves the switch so the amount is not checked for an invalid number.
            break;
          }

          if (TextUtils.isEmpty(mEdittextAmount.getText().toString().trim())) {
            mEdittextAmount.setError("Enter Valid Amount");
          } else {
            mEdittextAmount.setError(null);

            // The operator id is read from the list at the spinner's position, and the circle
            // argument is the fixed value 0.
            DoRecharge(
                operatorDataArrayList
                    .get(mSpinnerOperator.getSelectedItemPosition())
                    .getOpId(),
                "0",
                mEdittextAmount.getText().toString().trim(),
                mEdittextNumber.getText().toString().trim(),
                "Recharge From APP",
                PrefUtils.getFromPrefs(
                    mContext,
                "userName", ""),
                "Mobile",
                PrefUtils.getFromPrefs(
                    mContext,
                    "password", "")
            );
            // The fields are cleared straight after the dialog is shown; their values were already
            // copied into the dialog's Bundle.
            mEdittextNumber.setText("");
            mEdittextAmount.setText("");
          }
        }//End of Recharge Button Else


        break;
      case R.id.TxtROFFER://For R Offer

        if (TextUtils.isEmpty(mEdittextNumber.getText().toString().trim())) {
          mEdittextNumber.setError("Enter Number");
        } else {
          mEdittextNumber.setError(null);
          AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
          builder.setTitle("Warning");
          builder.setCancelable(true);
          // Asks for confirmation before an R-offer lookup, since the message states it carries a
          // charge.
          builder.setMessage("Are you sure you want to get R-Offer Charge is 10 Paise ?");

          builder.setPositiveButton("Proceed", (dialog, whichButton) -> {

            Intent i = new Intent(MobileFragment.this, RechargePlansActivity.class);
            i.putExtra("operatorName", operatorDataArrayList
                .get(mSpinnerOperator.getSelectedItemPosition())
                .getOpId());
            i.putExtra("circleName", mSpinnerCircle.getSelectedItem() == null ? ""
                : mSpinnerCircle.getSelectedItem().toString().trim());
            i.putExtra("Number", mEdittextNumber.getText().toString().trim());
            // Page R, sent with the number, and Page A, sent without it from the browse link, tell
            // the plans screen which mode to open.
            i.putExtra("Page", "R");
            startActivityForResult(i, PLANREQUESTCODE);

            dialog.cancel();


          });

          builder.setNegativeButton("Cancel", (dialog, whichButton) -> dialog.cancel());


          builder.create().show();

        }//End of R- Offer Else Condition


        break;
      case R.id.txtBrowsePlans:

        Intent i = new Intent(this, RechargePlansActivity.class);
        i.putExtra("operatorName", operatorDataArrayList
            .get(mSpinnerOperator.getSelectedItemPosition())
            .getOpId());
        i.putExtra("circleName", mSpinnerCircle.getSelectedItem() == null ? ""
            : mSpinnerCircle.getSelectedItem().toString().trim());
        i.putExtra("Page", "A");
        startActivityForResult(i, PLANREQUESTCODE);

        break;

    }


  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == SELECTOPERATOR) {
      if (resultCode == RESULT_OK) {
        // Keeps the operator code returned by an operator selection screen in the opcode field.
        opcode = data.getStringExtra("OPERATOR_OPCODE");

      }
    }

    if (requestCode == PLANREQUESTCODE) {
      // The plans screen signals a chosen plan with a result code equal to the request code, 200,
      // rather than RESULT_OK. String.valueOf turns a missing Amount extra into the text null.
      if (resultCode == PLANREQUESTCODE) {
        mEdittextAmount.setText(String.valueOf(data.getStringExtra("Amount")));
      }
    }//End of Plan Requested Code

    if (requestCode == CONTACTPICK && resultCode == RESULT_OK) {
      Uri contactData = data.getData();
      // The picked contact URI points at one contact, so only its first row is read.
      Cursor c = getContentResolver().query(contactData, null, null, null, null);
      if (c.moveToFirst()) {
        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

        String hasNumber = c.getString(
            c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

        String num = "";
        // HAS_PHONE_NUMBER equal to 1 means the contact has at least one phone row; with any other
        // value the number field is left as it was.
        if (hasNumber.equalsIgnoreCase("1")) {
          Cursor numbers = getContentResolver().query(
              ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
              ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
          numbers.moveToFirst();
          // Only the first phone row is used; data1 is the column that holds the number in phone
          // rows.
          num = numbers.getString(numbers.getColumnIndex("data1"));
          numbers.close();


          // Only spaces are removed; characters such as plus signs or hyphens stay and count
          // toward the length.
          num = num.trim().replace(" ", "");


          // Drop leading characters (e.g. country code) beyond a multiple of ten digits
          if (num.length() != 10) {
            String tempNumber = "";
            int i = num.length() % 10;
            tempNumber = num.substring(i, num.length());
            mEdittextNumber.setText(tempNumber);
          } else {
            mEdittextNumber.setText(num);
          }

        }
      }
      // The outer cursor is closed whether or not a number was found.
      c.close();
    }

  }

  @Override
  public void onComplete(String status, String message) {

    // Called by the recharge dialog when it finishes. It resets the inputs and both spinners to
    // their first entry before showing the status and message.
    mEdittextAmount.setText("");
    mEdittextNumber.setText("");
    mSpinnerOperator.setSelection(0);
    mSpinnerCircle.setSelection(0);

    ApplicationConstant.DisplayMessageDialog(this, status, message);

  }

  /**
   * Left empty, so this callback from the dialog has no effect on this screen.
   */
  @Override
  public void PostonComplete(String status, String message) {

  }

  @Override
  public boolean onSupportNavigateUp() {
    // The action bar's up arrow behaves like the back button and returns true to mark it handled.
    onBackPressed();
    return true;
  }

}
