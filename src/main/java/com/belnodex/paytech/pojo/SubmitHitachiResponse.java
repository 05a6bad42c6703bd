/*
 * Reuses StatusResponse unchanged, so it reads just the inherited Status and Message.
 */
package com.belnodex.paytech.pojo;

public class SubmitHitachiResponse extends StatusResponse {
}
