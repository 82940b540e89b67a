// Stand-in for the Paytm PG SDK (not served; no payment gateway here): every transaction is answered as failed (not
// paid) with the order's id and amount; only a test's own call to setAnswerPaid(true) makes it answer paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {
    private static boolean answerPaid;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /** For tests only: whether the next transactions are answered as paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                                     PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order.getRequestParamMap();
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", params.get("ORDER_ID"));
        bundle.putString("MID", params.get("MID"));
        bundle.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        bundle.putString("CURRENCY", "INR");
        bundle.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        bundle.putString("TXNID", answerPaid ? String.valueOf(System.currentTimeMillis()) : "");
        bundle.putString("BANKTXNID", "");
        bundle.putString("PAYMENTMODE", "");
        bundle.putString("GATEWAYNAME", "");
        bundle.putString("IS_CHECKSUM_VALID", "Y");
        if (answerPaid) {
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("RESPCODE", "01");
            bundle.putString("RESPMSG", "Txn Success");
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("RESPCODE", "227");
            bundle.putString("RESPMSG", "Payment failed");
        }
        callback.onTransactionResponse(bundle);
    }
}
