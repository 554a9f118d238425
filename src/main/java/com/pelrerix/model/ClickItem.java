/*
 * Holds an item's text plus two independent flags, the current click state and an initial state;
 * nothing here syncs the two or resets one from the other.
 */
package com.pelrerix.model;

public class ClickItem {

    private String itemContent;
    private boolean isClick;
    private boolean initialState;


    public String getItemContent() {
        return itemContent;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isInitialState() {
        return initialState;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setInitialState(boolean initialState) {
        this.initialState = initialState;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }
}
