/*
 * Declares nothing of its own; the whole reply is read through StatusResponse.
 */
package com.belnodex.paytech.pojo;

public class AccDefaultResponse extends StatusResponse {
}
