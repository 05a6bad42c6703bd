package com.belnodex.paytech.pojo;

/** A row of the micro-ATM report: the same fields as an AEPS report row. */
public class MatmHistory extends AepsHistory {
}
