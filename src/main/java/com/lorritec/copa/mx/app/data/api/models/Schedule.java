/*
 * Mutable holder for one scheduled match: teams, their image URLs, date, stadium, round and
 * summary, all kept as strings. The only constructor takes all nine values. The getters and
 * setters read and write each field directly.
 */
package com.lorritec.copa.mx.app.data.api.models;

public class Schedule {
    private String id_match;
    private String local_team;
    private String visitor_team;
    private String local_image;
    private String visitor_image;
    private String date_match;
    private String stadium;
    private String jornada;
    private String resumen;

    /**
     * Has a void return type, so this is an ordinary method named like the class, not a
     * constructor; the class has no no-argument constructor.
     */
    void Schedule(){}

    /**
     * The id parameter is stored in id_match. Argument order matters because every parameter is a
     * String.
     */
    public Schedule(String id, String local_team, String visitor_team, String local_image, String visitor_image, String date_match, String stadium, String jornada, String resumen) {
        this.id_match = id;
        this.local_team = local_team;
        this.visitor_team = visitor_team;
        this.local_image = local_image;
        this.visitor_image = visitor_image;
        this.date_match = date_match;
        this.stadium = stadium;
        this.jornada = jornada;
        this.resumen = resumen;
    }

    public String getId_match() {
        return id_match;
    }

    public void setId_match(String id_match) {
        this.id_match = id_match;
    }

    public String getLocal_team() {
        return local_team;
    }

    public void setLocal_team(String local_team) {
        this.local_team = local_team;
    }

    public String getVisitor_team() {
        return visitor_team;
    }

    public void setVisitor_team(String visitor_team) {
        this.visitor_team = visitor_team;
    }

    public String getLocal_image() {
        return local_image;
    }

    public void setLocal_image(String local_image) {
        this.local_image = local_image;
    }

    public String getVisitor_image() {
        return visitor_image;
    }

    public void setVisitor_image(String visitor_image) {
        this.visitor_image = visitor_image;
    }

    public String getDate_match() {
        return date_match;
    }

    public void setDate_match(String date_match) {
        this.date_match = date_match;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getJornada() {
        return jornada;
    }

    public void setJornada(String jornada) {
        this.jornada = jornada;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

}
