/*
 * Public mutable fields with no Gson annotations, so JSON keys must match these field names
 * exactly.
 */
package com.belnodex.paytech.pojo;

public class UtilityBill {

public int AMOUNT;

public String BILLINGUNIT;

public String CONSUMERNUMBER;

public String Password;

public String PROCESSINGCYCLE;

public String Username;

}
