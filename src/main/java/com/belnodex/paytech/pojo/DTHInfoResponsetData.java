/*
 * Carries one response object of account and recharge details, filled by Gson from the keys named
 * in @SerializedName. Every field is marked @Expose, which only matters when the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation. Dates and amounts are kept as the strings the
 * server sends, so whoever reads them has to parse them.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTHInfoResponsetData {
    /**
     * "MonthlyRecharge", "NextRechargeDate" and "Balance" begin with an upper-case letter while
     * the later keys do not; each annotation must match the server's casing exactly.
     */
    @SerializedName("MonthlyRecharge")
    @Expose
    private String MonthlyRecharge;
    @SerializedName("NextRechargeDate")
    @Expose
    private String NextRechargeDate;
    @SerializedName("Balance")
    @Expose
    private String Balance;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("planname")
    @Expose
    private String planname;
    /**
     * The Object type lets Gson take any JSON type here: a number becomes a Double, a string stays
     * a String, and a nested object becomes a map.
     */
    @SerializedName("lastrechargeamount")
    @Expose
    private Object lastrechargeamount;
    @SerializedName("lastrechargedate")
    @Expose
    private String lastrechargedate;

    public void setNextRechargeDate(String NextRechargeDate) {
        this.NextRechargeDate = NextRechargeDate;
    }

    /**
     * 
     * @return
     *     The NextRechargeDate
     */
    public String getNextRechargeDate() {
        return NextRechargeDate;
    }
    public void setLastrechargeamount(Object lastrechargeamount) {
        this.lastrechargeamount = lastrechargeamount;
    }

    public Object getLastrechargeamount() {
        return lastrechargeamount;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public String getPlanname() {
        return planname;
    }

    public void setMonthlyRecharge(String MonthlyRecharge) {
        this.MonthlyRecharge = MonthlyRecharge;
    }

    /**
     * 
     * @return
     *     The MonthlyRecharge
     */
    public String getMonthlyRecharge() {
        return MonthlyRecharge;
    }

    public void setLastrechargedate(String lastrechargedate) {
        this.lastrechargedate = lastrechargedate;
    }

    /**
     * 
     * @return
     *     The lastrechargedate
     */
    public String getLastrechargedate() {
        return lastrechargedate;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    /**
     * 
     * @return
     *     The Balance
     */
    public String getBalance() {
        return Balance;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * 
     * @return
     *     The customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

}
