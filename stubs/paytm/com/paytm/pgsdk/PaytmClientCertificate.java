// Stand-in for the Paytm PG SDK (not served): the optional client certificate passed to initialize (the app passes null).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
