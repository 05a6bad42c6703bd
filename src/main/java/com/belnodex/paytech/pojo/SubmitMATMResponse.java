/*
 * Inherits Status and Message from StatusResponse and adds no fields.
 */
package com.belnodex.paytech.pojo;

public class SubmitMATMResponse extends StatusResponse {
}
