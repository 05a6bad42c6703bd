/*
 * Adds nothing to StatusResponse; the reply is read only through inherited members.
 */
package com.belnodex.paytech.pojo;

public class AddAccResponse extends StatusResponse {
}
