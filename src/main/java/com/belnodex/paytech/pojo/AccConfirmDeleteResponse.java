/*
 * Adds no fields; callers read this reply only through StatusResponse's inherited members.
 */
package com.belnodex.paytech.pojo;

public class AccConfirmDeleteResponse extends StatusResponse {
}
