/*
 * Holds one operator's id, name, type and image URL as strings set through setters.
 */
package com.belnodex.paytech.pojo;

public class OperatorList {
    private String opId;
    private String opName;
    private String opType;
    private String opImageURL;

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setOpImageURL(String opImageURL) {
        this.opImageURL = opImageURL;
    }

    /**
     * Only opName is returned, so any widget that labels items by toString, such as an
     * ArrayAdapter, shows the operator name; the result is null while opName is unset.
     */
    @Override
    public String toString() {
        return opName;
    }
}
