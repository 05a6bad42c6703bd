package com.belnodex.paytech.utils;

import com.belnodex.paytech.pojo.plans.RechargePlans;

public class RestServiceRechargePlans {

    private static final String TAG = "RestService";

    private interface RestInterface {
    }

    private static RestInterface restInterface;

    public void searchRechargePlans(String circle, String operator, RestCallback<RechargePlans> callback) {
    }

}
