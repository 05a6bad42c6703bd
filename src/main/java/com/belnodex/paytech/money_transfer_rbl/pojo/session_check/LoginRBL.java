package com.belnodex.paytech.money_transfer_rbl.pojo.session_check;

import com.belnodex.paytech.money_transfer_rbl.pojo.RblResponse;

/**
 * The reply of DMR1Service/Login: the session id that the later RBL requests send.
 */
public class LoginRBL extends RblResponse {
}
