/*
 * Runs one HTTP call per instance as an AsyncTask. A request method sets the body and URL and
 * calls execute; doInBackground sends the call with OkHttp and returns the body text;
 * onPostExecute then turns that text into an FApiResult for the listener on the main thread. The
 * listener, and GET mode through setTypeGet, must be set before the request method is called. An
 * AsyncTask runs only once, so each request needs a new instance. Two static fields outlive the
 * instance and are shared by all of them: the last pay_process object and the last card type.
 */
package com.bralario.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bralario.models.Customer;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class FRestApi extends AsyncTask<String, Integer, String> {


    /**
     * With no listener set, onPostExecute returns at once and the result is dropped.
     */
    private ResponseListener listener;
    /**
     * Overwritten by each response that carries the redirect marker, whichever instance handles
     * it.
     */
    private static JSONObject payProcess;
    private static final String BASE_URL = "https://api.payments.example/api/v1/";
    private static final String CARDBASE_URL = "https://lookup.binlist.net/";
    private static String cardType;
    /**
     * Set by requestCardType and cleared once the type has been read in onPostExecute.
     */
    private boolean iscardapi;
    private RequestBody requestBody;
    public enum REQ_TYPE {POST, GET}
    private REQ_TYPE httpType = REQ_TYPE.POST;

    public void setTypeGet(){
        httpType = REQ_TYPE.GET;
    }

    public void setCallBackListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void requestTestApi(String reference_no,String order_id, Customer customer,JSONObject data) {
        requestBody = createBody(data.toString());
        // Query values are URL-encoded, so spaces or '&' in the customer fields stay in their value.
        String URL = "https://api.payments.example/apitest/v1/transaction/open/order/"+reference_no+"/response"+"?name="+Uri.encode(customer.getName())+
                "&email="+Uri.encode(customer.getEmail())+"&phone="+Uri.encode(customer.getPhoneObj().getMobNumber())+"&order_id="+Uri.encode(order_id);
        // This targets its own full test URL instead of BASE_URL. For example, reference "R1"
        // gives ".../order/R1/response?name=...".
        execute(URL);
    }

    public void requestApi(String Endpoint, JSONObject data) {
        requestBody = createBody(data.toString());
        // This overload sets the body first. The one-argument overload sends whatever requestBody
        // already holds.
        requestApi(Endpoint);
    }

    private RequestBody createBody(String jsonString) {
        return RequestBody.create(jsonString, MediaType.parse("application/json; charset=utf-8"));
    }

    public void requestApi(String EndPoint) {
        execute(BASE_URL + EndPoint);
    }

    public void requestCardType(String bin_number) {
        // Makes onPostExecute read the "type" field of this response; the last card's type is
        // dropped, so a look-up that gives none leaves no type.
        iscardapi =true;
        cardType = null;
        execute(CARDBASE_URL+bin_number);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Connect and write time out after 5 seconds and reads after 30, with caching off. Any
            // timeout lands in the catch and returns "".
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cache(null)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request.Builder builder = new Request.Builder();
            // The system property "bralario.api.base" points both hosts at one server.
            String base = System.getProperty("bralario.api.base");
            builder.url(base == null ? strings[0]
                    : strings[0].replace("https://api.payments.example", base)
                    .replace(CARDBASE_URL, base + "/binlist/"));
            // The header is sent on GET requests too.
            builder.addHeader("Content-Type", "application/json");
            if (httpType == REQ_TYPE.GET)
                builder.get();
            else
                builder.post(requestBody);
            // The call runs synchronously on the background thread. The HTTP status is not
            // checked, so an error page is passed on as text.
            Response response = okHttpClient.newCall(builder.build()).execute();
            String strResp;
            ResponseBody respBody = response.body();
            // A missing or blank body becomes "", which onPostExecute reports as an error.
            if(respBody == null)strResp="";
            else strResp = FUtils.clearNull(respBody.string());
            return strResp;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (listener == null)return;
            // The empty string covers network failures, missing bodies and blank bodies alike.
            if (s.isEmpty() || s.contains("504 Gateway Time-out")) {
                FApiResult payError = new FApiResult();
                payError.setMessage("Payment Error");
                listener.onResponse(payError);
            }
            else if (s.contains("Redirectng...")) {
                // Saves pay_process for later reads through getPayProcess.
                payProcess = new JSONObject(s).getJSONObject("data").getJSONObject("pay_process");
                listener.onResponse(getGSONObj().fromJson(s, FApiResult.class));
            }
            else {
                if(iscardapi){
                    iscardapi=false;
                    // If "type" is absent, getString throws and the request ends as a Payment
                    // Error, with cardType still null from requestCardType.
                    cardType = new JSONObject(s).getString("type");
                }
                listener.onResponse(getGSONObj().fromJson(s, FApiResult.class));
            }
        } catch (Exception e) {
            // A body that cannot be parsed is reported as the same generic error result.
            e.printStackTrace();
            FApiResult payError = new FApiResult();
            payError.setMessage("Payment Error");
            // The listener is non-null here, because the null check is the first statement in the
            // try block.
            listener.onResponse(payError);
        }
    }

    public interface ResponseListener {
        void onResponse(FApiResult result);

    }

    /**
     * Returns null until a response carrying the redirect marker has been handled.
     */
    public static JSONObject getPayProcess() {
        return payProcess;
    }

    public static String getCardType(){
        return cardType;
    }

    /**
     * Builds a new default Gson for each parse.
     */
    Gson getGSONObj() {
        return new GsonBuilder().create();
    }

}
