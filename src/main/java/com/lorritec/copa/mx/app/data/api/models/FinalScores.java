/*
 * Mutable holder for one match result: teams, their image URLs, result, time, round, an active
 * flag and a summary, all kept as strings. Instances are built either through the ten-argument
 * constructor or empty and then filled with setters. FinalScoresDB.getModelFinalScores builds them
 * from cached rows and passes an empty string for active, because its table has no such column.
 */
package com.lorritec.copa.mx.app.data.api.models;

public class FinalScores {

    /**
     * Kept as a string, while FinalScoresDB stores it in an integer column; reading it back with
     * getString yields its decimal text.
     */
    private String id;
    private String local_team;
    private String visitor_team;
    private String local_image;
    private String visitor_image;
    private String result;
    private String time;
    private String jornada;
    /**
     * Has no database column, so instances read from FinalScoresDB always carry an empty string
     * here.
     */
    private String active;
    private String resumen;

    /**
     * Every parameter is a String, so swapped arguments compile silently. Note that active comes
     * before resumen.
     */
    public FinalScores(String id, String local_team, String visitor_team, String local_image, String visitor_image, String result, String time, String jornada, String active, String resumen) {

        this.id = id;
        this.local_team = local_team;
        this.visitor_team = visitor_team;
        this.local_image = local_image;
        this.visitor_image = visitor_image;
        this.result = result;
        this.time = time;
        this.jornada = jornada;
        this.active = active;
        this.resumen = resumen;
    }

    /**
     * Allows an empty instance whose fields stay null until the setters fill them.
     */
    public FinalScores() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJornada() {
        return jornada;
    }

    public void setJornada(String jornada) {
        this.jornada = jornada;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }
}
