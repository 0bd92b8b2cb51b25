package com.daltavia.www.model;

/**
 * One button of an in-app notification. The colours are "#RRGGBB" strings and action is a
 * screen code. All fields stay null until set.
 */
public class CustomizeButton {
    String text;
    String textColor;
    String color;
    String action;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
