/*
 * Declares nothing of its own; the reply reads entirely through StatusResponse.
 */
package com.belnodex.paytech.pojo;

public class CashDepositResponse extends StatusResponse {
}
