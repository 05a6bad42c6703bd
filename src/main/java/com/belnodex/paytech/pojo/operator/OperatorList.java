/*
 * An empty class whose simple name matches com.belnodex.paytech.pojo.OperatorList, so code
 * importing both must qualify one.
 */
package com.belnodex.paytech.pojo.operator;

public class OperatorList {
}
