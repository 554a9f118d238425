package com.zw.express.user;

/**
 * A user badge as JsonHelper.JsonToUserbadge reads it: title, description and icon.
 */
public class UserTitle {

    private String title;
    private String description;
    private String icon;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
