/*
 * Has no layout; onCreate sends one GenerateorderID request built from intent extras while a
 * progress dialog is shown. The first object of the reply array must have status "true" to go on
 * to the payment page; any other status, a parse error or a network failure all end in the same
 * dialog, whose OK closes this screen. The order id is kept final because the callback needs it
 * again to build the payment URL.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;

/**
 * Payment step after an OPD registration (started by OPDRegsiter_Activity and
 * OldOPDRegsiter_Activity): registers the order with GenerateorderID, then opens the payment page
 * Utill.PAYMENTGETWAY_URL + order id in Paymentlink_Activity.
 */
public class PaytmGetway extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once and reused: sent as ORDER_ID and later appended to the payment URL.
        final String orderid = extra("orderid");
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, false);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> fields = new HashMap<>();
        fields.put("ORDER_ID", orderid);
        fields.put("CUST_ID", extra("custid"));
        fields.put("TXN_AMOUNT", extra("amount"));
        fields.put("PatientID", extra("PatientID"));
        // extra turns any missing value into "", so no field in the map is ever null.
        fields.put("MOBILE_NO", extra("mobileno"));

        Call<ResponseBody> call = api.GenerateorderID(fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Dialog.dismiss();
                    // Text before the first '[' is dropped and only element 0 is read; an empty
                    // array or a missing status throws and leads to showFailure.
                    JSONObject jsonObject = new JSONArray(result.substring(result.indexOf("["))).getJSONObject(0);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Intent intent = new Intent(PaytmGetway.this, Paymentlink_Activity.class);
                        // The page address is the fixed base plus the order id, so an order id
                        // "A1" opens Utill.PAYMENTGETWAY_URL + "A1".
                        intent.putExtra("key", Utill.PAYMENTGETWAY_URL + orderid);
                        startActivity(intent);
                        // Finishing means Back from the payment page skips this blank step.
                        finish();
                    } else {
                        showFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Dialog.dismiss();
                showFailure();
            }
        });
    }

    /**
     * Gives "" for an absent extra instead of null.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * Not cancelable, so OK is the only way to dismiss it, and OK always finishes the activity.
     */
    private void showFailure() {
        new AlertDialog.Builder(PaytmGetway.this)
                .setTitle("Payment Details")
                .setMessage("Order could not be created, please try again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
