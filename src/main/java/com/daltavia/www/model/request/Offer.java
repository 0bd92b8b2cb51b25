package com.daltavia.www.model.request;

/**
 * One offer or coupon. type is "1" for a flat amount and "2" for a percentage of value. All
 * fields are Strings and stay null until set.
 */
public class Offer {
    String code;
    String value;
    String type;
    String is_return;
    String date_expire;
    String title;
    String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    public void setDate_expire(String date_expire) {
        this.date_expire = date_expire;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
