/*
 * Immutable news item whose fields are final and set only by the constructor, with getters and no
 * setters. category is the only numeric field.
 */
package com.lorritec.copa.mx.app.data.api.models;

public class ModelNews {
    private final String title;
    private final String image;
    private final int category;
    private final String info;
    private final String description;

    public ModelNews(String title, String image, int category, String info, String description) {

        this.title = title;
        this.image = image;
        this.category = category;
        this.info = info;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getCategory() {
        return category;
    }

    public String getInfo() {
        return info;
    }

    public String getDescription() {
        return description;
    }
}
