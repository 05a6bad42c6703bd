/*
 * An empty subclass of StatusResponse, so the reply carries only Status and Message.
 */
package com.belnodex.paytech.pojo;

public class SubmitLicResponse extends StatusResponse {
}
