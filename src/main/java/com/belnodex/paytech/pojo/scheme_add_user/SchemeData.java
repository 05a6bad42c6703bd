/*
 * Holds one scheme's id, amount, name and type as strings set through setters.
 */
package com.belnodex.paytech.pojo.scheme_add_user;

public class SchemeData {

    private String id;
    private String amount;
    private String schemeName;
    private String schemeType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    /**
     * Returns the scheme name alone, so an adapter that labels items by toString shows the name;
     * the result is null while schemeName is unset.
     */
    @Override
    public String toString() {
        return schemeName;
    }
}
