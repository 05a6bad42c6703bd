/*
 * Adds nothing to StatusResponse; Gson fills its inherited Status and Message.
 */
package com.belnodex.paytech.pojo;

public class SubmitAadharCenterResponse extends StatusResponse {
}
