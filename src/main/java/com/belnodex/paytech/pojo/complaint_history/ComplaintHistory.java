/*
 * Holds one complaint or support entry as ten strings, set one by one through setters and read
 * back unchanged. The implicit no-argument constructor leaves every field null, so a getter
 * returns null for any value that was never set.
 */
package com.belnodex.paytech.pojo.complaint_history;

public class ComplaintHistory {

    private String id;
    private String supportType;
    private String name;
    private String addDate;
    private String message;
    private String tranId;
    /**
     * status is free text; this class enforces no set of allowed values.
     */
    private String status;
    /**
     * addDate, reqDate and replyDate are unparsed strings, so their time order cannot be checked
     * here, and replyDate stays null on a row whose setter was never called.
     */
    private String reqDate;
    private String replyDate;
    private String message2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupportType() {
        return supportType;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
