/*
 * Holds the JSON reply of the BBPS recharge call, which BbpsInterface.getBbpsRecharge declares as
 * its result type. Each private field is tied to a capitalised JSON key by a Gson @SerializedName
 * annotation, so Gson can fill the fields directly and the setters and getters are plain
 * accessors. Three amounts are doubles and the rest are strings. toString prints every field for
 * logging.
 */
package com.belnodex.digitalgraminseva.bbps_pack.model_class;

import com.google.gson.annotations.SerializedName;

public class BbpsRechargeResponse {

    /**
     * The JSON key is matched exactly, including its case, so the Java field can be renamed freely
     * but the annotation string must stay as the server sends it.
     */
    @SerializedName("Status")
    private String status;

    @SerializedName("OptID")
    private String optID;

    @SerializedName("Message")
    private String message;

    /**
     * This and the other amounts are primitive doubles, so a key missing from the reply leaves 0.0
     * rather than null.
     */
    @SerializedName("OpeningBalance")
    private double openingBalance;

    @SerializedName("RechargeCost")
    private double rechargeCost;

    @SerializedName("ErrorWarning")
    private String errorWarning;

    @SerializedName("ErrorCode")
    private String errorCode;

    @SerializedName("TranID")
    private String tranID;

    @SerializedName("Balance")
    private double balance;

    /**
     * The key is spelled "Rechargeid" with a lowercase "id", unlike "TranID" and "OptID"; Gson
     * will not match it under any other casing.
     */
    @SerializedName("Rechargeid")
    private String rechargeid;

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    public void setOptID(String optID){
        this.optID = optID;
    }

    public String getOptID(){
        return optID;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    public void setOpeningBalance(double openingBalance){
        this.openingBalance = openingBalance;
    }

    public double getOpeningBalance(){
        return openingBalance;
    }

    public void setRechargeCost(double rechargeCost){
        this.rechargeCost = rechargeCost;
    }

    public double getRechargeCost(){
        return rechargeCost;
    }

    public void setErrorWarning(String errorWarning){
        this.errorWarning = errorWarning;
    }

    public String getErrorWarning(){
        return errorWarning;
    }

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }

    public String getErrorCode(){
        return errorCode;
    }

    public void setTranID(String tranID){
        this.tranID = tranID;
    }

    public String getTranID(){
        return tranID;
    }

    public void setBalance(double balance){
        this.balance = balance;
    }

    public double getBalance(){
        return balance;
    }

    public void setRechargeid(String rechargeid){
        this.rechargeid = rechargeid;
    }

    public String getRechargeid(){
        return rechargeid;
    }

    @Override
    public String toString(){
        // Every value is wrapped in single quotes, the doubles included, so a balance of 12.5
        // prints as balance = '12.5' and a null string prints as 'null'.
        return
                "BbpsRechargeResponse{" +
                        "status = '" + status + '\'' +
                        ",optID = '" + optID + '\'' +
                        ",message = '" + message + '\'' +
                        ",openingBalance = '" + openingBalance + '\'' +
                        ",rechargeCost = '" + rechargeCost + '\'' +
                        ",errorWarning = '" + errorWarning + '\'' +
                        ",errorCode = '" + errorCode + '\'' +
                        ",tranID = '" + tranID + '\'' +
                        ",balance = '" + balance + '\'' +
                        ",rechargeid = '" + rechargeid + '\'' +
                        "}";
    }
}
