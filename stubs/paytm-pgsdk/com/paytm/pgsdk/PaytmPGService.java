// Stand-in for the Paytm PG SDK (not served): no gateway here, so every transaction answers as not paid (a failed
// transaction, RESPCODE 227) unless a test's own call to answerPaidForTest(true) makes it answer paid (RESPCODE 01).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {
    private static boolean answerPaid = false;
    private static int transactionCount = 0;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** Only for tests: make the following transactions answer paid (true) or not paid (false, the default). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParametersToPGServer,
                                                     final PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order.getRequestParamMap();
        final Bundle response = new Bundle();
        transactionCount++;
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("MID", params.get("MID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        response.putString("TXNID", "TXN" + transactionCount);
        response.putString("IS_CHECKSUM_VALID", "Y");
        if (answerPaid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("PAYMENTMODE", "PPI");
            response.putString("GATEWAYNAME", "WALLET");
            response.putString("BANKTXNID", "BANK" + transactionCount);
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "227");
            response.putString("RESPMSG", "Payment not completed: no payment gateway available");
            response.putString("PAYMENTMODE", "");
            response.putString("GATEWAYNAME", "");
            response.putString("BANKTXNID", "");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
