/*
 * Reads bundled JSON files from the app's assets and maps them into lists of states, districts,
 * banks and mobile circles. loadJSONFromAsset turns a whole asset into a string. Each list method
 * parses that string as one object holding a named array, copying selected string fields of every
 * element into a new model object. Nothing is cached, so each call reads and parses its file
 * again.
 */
package com.belnodex.paytech.utils;

import android.app.Activity;
import android.content.Context;

import com.belnodex.paytech.pojo.MobileCircle;
import com.belnodex.paytech.pojo.model.Bank;
import com.belnodex.paytech.pojo.model.DistrictList;
import com.belnodex.paytech.pojo.model.IndianState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser  {

    public static void readExcelFileFromAssets(Activity mContext) {
    }
    /**
     * Sizes the buffer from available() and fills it with one read, then decodes the bytes as
     * UTF-8. An IOException, such as for a missing asset, prints the trace and returns null.
     */
    public static String loadJSONFromAsset(Context context, String filePath) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static List<IndianState> getStates(Context mContext){
        List<IndianState> indianStateList = new ArrayList<>();
        try {
            // On a JSONException, such as a missing key, the trace is printed and the list is
            // returned holding whatever elements were added before the failure, possibly none.
            JSONObject obj = new JSONObject(loadJSONFromAsset(mContext,"indian_states.json"));
            JSONArray statesArray = obj.getJSONArray("states");

            for (int i = 0; i < statesArray.length(); i++) {
                JSONObject stateObject = statesArray.getJSONObject(i);

                IndianState indianState = new IndianState();
                // Keys are matched exactly as written, including case, so each element must carry
                // StateId and StateName.
                indianState.setStateId(stateObject.getString("StateId"));
                indianState.setStateName(stateObject.getString("StateName"));
                indianStateList.add(indianState);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return indianStateList;
    }

    /**
     * Scans every district in the file and keeps those whose StateId string equals stateId
     * exactly; an unmatched id gives an empty list.
     */
    public static List<DistrictList> getDistrict(Context mContext, String stateId){
        List<DistrictList> districtListList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(mContext,"indian_cities.json"));
            JSONArray districtsArray = obj.getJSONArray("districts");

            for (int i = 0; i < districtsArray.length(); i++) {
                JSONObject districtObject = districtsArray.getJSONObject(i);
                if (districtObject.getString("StateId").equals(stateId)) {
                    DistrictList districtList = new DistrictList();
                    // The caller's stateId is stored rather than the file's value; the two are
                    // equal because of the check above.
                    districtList.setStateId(stateId);
                    districtList.setDistrictName(districtObject.getString("DistrictName"));
                    districtList.setDistrictId(districtObject.getString("DistrictId"));
                    districtListList.add(districtList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return districtListList;
    }

    public static List<Bank> getbankList(Context mContext) {
        List<Bank> bankList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(mContext,"banks.json"));
            JSONArray banksArray = obj.getJSONArray("banks");

            for (int i = 0; i < banksArray.length(); i++) {
                JSONObject bankObject = banksArray.getJSONObject(i);
                Bank bank = new Bank();
                // This list fills id and name but no IFSC code, whereas getMasterIfscBank fills
                // name and IFSC code but no id, so the same Bank type comes back populated
                // differently.
                bank.setBankId(bankObject.getString("Id"));
                bank.setBankName(bankObject.getString("Bank_Name"));
                bankList.add(bank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bankList;
    }

    public static List<Bank> getMasterIfscBank(Context mContext) {
        List<Bank> bankList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(mContext,"master_ifsc_banks.json"));
            JSONArray banksArray = obj.getJSONArray("banks");

            for (int i = 0; i < banksArray.length(); i++) {
                JSONObject bankObject = banksArray.getJSONObject(i);
                Bank bank = new Bank();
                bank.setBankName(bankObject.getString("BANK"));
                bank.setIfscCode(bankObject.getString("IFSCCODE"));
                bankList.add(bank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bankList;
    }

    public static List<MobileCircle> getCircleList(Context mContext) {
        List<MobileCircle> mobileCircleList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(mContext,"circle_codes.json"));
            // The array key here starts with an upper-case C, unlike the keys in the other files.
            JSONArray circlesArray = obj.getJSONArray("Circles");

            for (int i = 0; i < circlesArray.length(); i++) {
                JSONObject circleObject = circlesArray.getJSONObject(i);
                MobileCircle mobileCircle = new MobileCircle();
                mobileCircle.setCircle(circleObject.getString("Circle"));
                mobileCircle.setCirlceID(circleObject.getString("Circle_ID"));
                mobileCircleList.add(mobileCircle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mobileCircleList;
    }
}
