package com.bralario.core;

/**
 * Receives the outcome of a payment started with BralaRioPay.makePayment.
 */
public interface BralaRioListener {

    void onTransactionSuccess(String transactionId);

    void onTransactionFailure(String message, String transactionId);

    void onTransactionCancelled();

    void onTransactionPending(String status, String transactionId);
}
