/*
 * Bundles a user name, password, number, amount and operator as public String fields with no
 * accessors.
 */
package com.belnodex.paytech.pojo;

public class Recharge {
	public String Username;
	public String Amount;
	public String Password;
	public String Number;
	public String Operator;
}
