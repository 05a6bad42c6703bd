/*
 * A distinct type carrying only the Status and Message fields it inherits from StatusResponse.
 */
package com.belnodex.paytech.pojo;

public class SubmitCspResponse extends StatusResponse {
}
