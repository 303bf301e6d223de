/*
 * Seven public string constants, each a lowercase, underscore-separated code for one payment
 * outcome: success, plain failure, and failures for a server issue, a missing access token or
 * merchant id, an invalid request, or no network.
 */
package com.selbevo.sdk.helper;

/**
 * The result messages a payment posts in Events.PaymentMessage.
 */
public class SelbevoHelper {
    public static final String MESSAGE_SUCCESS = "success";
    public static final String MESSAGE_FAILED = "failed";
    public static final String MESSAGE_SERVER_ISSUE = "server_issue";
    public static final String MESSAGE_ACCESS_TOKEN_MISSING = "access_token_missing";
    public static final String MESSAGE_MERCHANT_ID_MISSING = "merchant_id_missing";
    public static final String MESSAGE_INVALID_REQUEST = "invalid_request";
    public static final String MESSAGE_NETWORK_NOT_AVAILABLE = "network_not_available";
}
