/*
 * Six text fields and one getter for each. Nothing in the class assigns the fields, so each getter
 * returns whatever was set from outside, or null if nothing was.
 */
package com.lorritec.copa.mx.app.data.api.models;

/**
 * One row of the decline table.
 */
public class ModelDecline {

    private String position;
    private String team;
    private String image;
    private String jj;
    private String pts;
    /**
     * Held as text, so a value such as 2.3333 reaches the decline screen exactly as it is stored.
     */
    private String cociente;

    public String getPosition() {
        return position;
    }

    public String getTeam() {
        return team;
    }

    public String getImage() {
        return image;
    }

    public String getJj() {
        return jj;
    }

    public String getPts() {
        return pts;
    }

    public String getCociente() {
        return cociente;
    }
}
