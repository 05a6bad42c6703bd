package com.belnodex.paytech.money_transfer_rbl.pojo.history_check;

/**
 * The reply of DMR1Service/QueryRemittanceRequestResponse (the status check of one transfer). It
 * has the same JSON as HistoryCheckStatus (ResponseCode, TransactionRefNo, UTR, ResponseMessage,
 * status, error_msg, ...), so it takes all of its fields from there; callers read
 * getResponseMessage().
 */
public class HistoryCheckStatusResponse extends HistoryCheckStatus {
}
