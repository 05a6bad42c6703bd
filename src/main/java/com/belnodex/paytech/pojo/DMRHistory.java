package com.belnodex.paytech.pojo;

/** A row of the money transfer report: the same fields as an AEPS report row. */
public class DMRHistory extends AepsHistory {
}
