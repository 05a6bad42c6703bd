/*
 * Groups the per-category plan lists of a plan response, one List for each JSON key, FULLTT, G4G,
 * Romaing, TOPUP, RATE_CUTTER and SMS, each parsed into its own entry class. A category missing
 * from the JSON leaves its list null, so readers must tell a null list apart from an empty one.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Records {
    @SerializedName("FULLTT")
    @Expose
    private List<FULLTT> FULLTT;
    @SerializedName("G4G")
    @Expose
    private List<G4G> G4G;
    /**
     * The key is spelled "Romaing" and must stay that way to match the server; setRomaing takes a
     * lower-case parameter but writes this same field.
     */
    @SerializedName("Romaing")
    @Expose
    private List<Romaing> Romaing;
    @SerializedName("TOPUP")
    @Expose
    private List<TOPUP> TOPUP;
    @SerializedName("RATE_CUTTER")
    @Expose
    private List<RATE_CUTTER> RATE_CUTTER;
    @SerializedName("SMS")
    @Expose
    private List<SMS> SMS;

    public void setTOPUP(List<TOPUP> TOPUP) {
        this.TOPUP = TOPUP;
    }

    /**
     * 
     * @return
     *     The TOPUP
     */
    public List<TOPUP> getTOPUP() {
        return TOPUP;
    }

    public void setRomaing(List<Romaing> romaing) {
        this.Romaing = romaing;
    }

    /**
     * 
     * @return
     *     The romaing
     */
    public List<Romaing> getRomaing() {
        return Romaing;
    }

    public void setRATE_CUTTER(List<RATE_CUTTER> RATE_CUTTER) {
        this.RATE_CUTTER = RATE_CUTTER;
    }

    /**
     * 
     * @return
     *     The RATE_CUTTER
     */
    public List<RATE_CUTTER> getRATE_CUTTER() {
        return RATE_CUTTER;
    }

    public void setSMS(List<SMS> SMS) {
        this.SMS = SMS;
    }

    /**
     * 
     * @return
     *     The SMS
     */
    public List<SMS> getSMS() {
        return SMS;
    }

    public void setFULLTT(List<FULLTT> FULLTT) {
        this.FULLTT = FULLTT;
    }

    /**
     * 
     * @return
     *     The FULLTT
     */
    public List<FULLTT> getFULLTT() {
        return FULLTT;
    }

    public void setG4G(List<G4G> G4G) {
        this.G4G = G4G;
    }

    /**
     * 
     * @return
     *     The G4G
     */
    public List<G4G> getG4G() {
        return G4G;
    }

}
