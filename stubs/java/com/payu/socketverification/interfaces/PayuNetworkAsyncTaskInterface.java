// Stand-in for the PayU socket verification library's network result listener.
package com.payu.socketverification.interfaces;

public interface PayuNetworkAsyncTaskInterface {

    void onPayuNetworkAsyncTaskResponse(String response, String taskName);
}
