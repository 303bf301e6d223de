/*
 * Defines an event value, PaymentMessage, bundling a result message, an id and a Transaction;
 * message and id are fixed at construction, while the transaction detail can be replaced through
 * its setter.
 */
package com.selbevo.sdk.eventbus;

import com.selbevo.sdk.logonsquare.Transaction;

public class Events {

    public static class PaymentMessage {

        private String message, id;
        private Transaction transactionDetail;

        public Transaction getTransactionDetail() {
            return transactionDetail;
        }

        public void setTransactionDetail(Transaction transactionDetail) {
            this.transactionDetail = transactionDetail;
        }

        public PaymentMessage(String message, String id, Transaction transactionDetail) {
            this.message = message;
            this.id = id;
            this.transactionDetail = transactionDetail;
        }

        /**
         * Returns the message passed to the constructor.
         */
        public String getResults() {
            return message;
        }

        /**
         * Returns the constructor's id argument, not a value read from the transaction detail.
         */
        public String getTransactionId() {
            return id;
        }
    }

}
