// Stand-in for the Paytm PG SDK (not served): client certificate type of PaytmPGService.initialize (callers pass null).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
