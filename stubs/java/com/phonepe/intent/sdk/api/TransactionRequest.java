// Stand-in for the PhonePe intent SDK: the request TransactionRequestBuilder builds.
package com.phonepe.intent.sdk.api;

import java.util.HashMap;

public class TransactionRequest {
    final String data;
    final String checksum;
    final String url;
    final HashMap<String, String> headers;

    TransactionRequest(String data, String checksum, String url, HashMap<String, String> headers) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
        this.headers = headers;
    }
}
