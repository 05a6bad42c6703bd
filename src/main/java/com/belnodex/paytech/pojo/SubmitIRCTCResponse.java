/*
 * Declares no members; deserializing it fills only StatusResponse's Status and Message.
 */
package com.belnodex.paytech.pojo;

public class SubmitIRCTCResponse extends StatusResponse {
}
