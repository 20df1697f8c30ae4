package com.lorritec.copa.mx.app.data.api.models;

/**
 * One entry of the round picker: its 0-based id, its label and whether it is the selected one.
 */
public class ModelJornada {

    private int id;
    private String name;
    private boolean isSelected;

    public ModelJornada(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
