/*
 * Plain holder for one in-app notification: its id, layout type, title, text, image, dialog
 * background image and colour, and a list of button settings. Each getter returns the stored
 * reference as is, so a caller that changes the list from getArraylistOfButtonAttribte also
 * changes this object's list.
 */
package com.daltavia.www.model;

import java.util.ArrayList;

/**
 * An in-app notification from a push. contentType "1" to "9" picks the layout. The text values
 * stay null until set.
 */
public class AppNotification {
    String dialog_bg_image;
    String dialog_bg_color;
    String notification_id;
    /**
     * Kept as a String, so layouts are matched by text such as "1", not by a number.
     */
    String contentType;
    String title;
    String textContent;
    String imageContent;
    /**
     * Null until set; the setter stores the caller's list itself, not a copy.
     */
    ArrayList<CustomizeButton> arraylistOfButtonAttribte;

    public String getDialog_bg_image() {
        return dialog_bg_image;
    }

    public void setDialog_bg_image(String dialog_bg_image) {
        this.dialog_bg_image = dialog_bg_image;
    }

    public String getDialog_bg_color() {
        return dialog_bg_color;
    }

    public void setDialog_bg_color(String dialog_bg_color) {
        this.dialog_bg_color = dialog_bg_color;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public ArrayList<CustomizeButton> getArraylistOfButtonAttribte() {
        return arraylistOfButtonAttribte;
    }

    public void setArraylistOfButtonAttribte(ArrayList<CustomizeButton> arraylistOfButtonAttribte) {
        this.arraylistOfButtonAttribte = arraylistOfButtonAttribte;
    }
}
