/*
 * Holds an id, a description, an icon and a colour, all as strings. The id, description and colour
 * have both a getter and a setter, while the icon has a setter only.
 */
package com.sytevo.intelligentparking.bean;

public class ApplicationInfoVO {
    private String id;
    private String desc;
    private String icon;
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
