package com.belnodex.paytech.utils;

import com.belnodex.paytech.pojo.plans.RechargePlans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RestServiceRechargePlans {

    private static final String TAG = "RestService";

    private interface RestInterface {
        @GET("/api/Plans/RechargePlans")
        Call<RechargePlans> searchRechargePlans(@Query("circle") String circle,
                                                @Query("operator") String operator);
    }

    private static RestInterface restInterface;

    /**
     * Every plan of the operator in the circle, each with its recharge type. The callback runs on
     * the main thread: success with the plans, invalid when the server answers without them, failure
     * when it can't be reached.
     */
    public void searchRechargePlans(String circle, String operator, final RestCallback<RechargePlans> callback) {
        restInterface = ApiServiceGenerator.createService(RestInterface.class);
        restInterface.searchRechargePlans(circle, operator).enqueue(new Callback<RechargePlans>() {
            @Override
            public void onResponse(Call<RechargePlans> call, Response<RechargePlans> response) {
                RechargePlans plans = response.body();
                if (plans != null && plans.getResult() != null) {
                    callback.success(plans);
                } else {
                    callback.invalid();
                }
            }

            @Override
            public void onFailure(Call<RechargePlans> call, Throwable t) {
                callback.failure(t.getMessage());
            }
        });
    }

}
