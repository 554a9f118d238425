/*
 * Plain holder for six string fields and one boolean flag, each with a getter and setter. It does
 * not implement Serializable, so it cannot be passed where a Serializable is required.
 */
package com.pelrerix.model;

public class Handover {

    private String uuid;
    private String handoverPeople;
    private String handoverState;
    /**
     * The time is held as an unparsed string, so its format and ordering are whatever callers
     * supply.
     */
    private String handoverTime;
    private String handoverContent;
    private String handoverDirection;
    /**
     * Defaults to false; the accessors isNew and setNew give the bean property the name new rather
     * than isNew.
     */
    private boolean isNew;

    public String getHandoverContent() {
        return handoverContent;
    }

    public String getHandoverDirection() {
        return handoverDirection;
    }

    public String getHandoverPeople() {
        return handoverPeople;
    }

    public String getHandoverState() {
        return handoverState;
    }

    public String getHandoverTime() {
        return handoverTime;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setHandoverContent(String handoverContent) {
        this.handoverContent = handoverContent;
    }

    public void setHandoverDirection(String handoverDirection) {
        this.handoverDirection = handoverDirection;
    }

    public void setHandoverPeople(String handoverPeople) {
        this.handoverPeople = handoverPeople;
    }

    public void setHandoverState(String handoverState) {
        this.handoverState = handoverState;
    }

    public void setHandoverTime(String handoverTime) {
        this.handoverTime = handoverTime;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
