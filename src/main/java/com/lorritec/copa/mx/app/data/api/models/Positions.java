/*
 * Carries one standings row as twelve strings, all set once through the constructor and read back
 * through getters. There are no setters, so a row never changes after it is built.
 */
package com.lorritec.copa.mx.app.data.api.models;

/**
 * One row of the standings. PositionsDB passes "" for active, because its table has no active
 * column.
 */
public class Positions {

    private String id_team;
    private String team;
    private String image;
    private String jj;
    private String jg;
    private String je;
    private String jp;
    private String gf;
    private String gc;
    private String dif;
    private String pts;
    private String active;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments. Callers
     * must follow this exact order: for example, je comes before jp, and MainScreenTest checks
     * that these two stay apart.
     */
    public Positions(String id_team, String team, String image, String jj, String jg, String je, String jp, String gf, String gc, String dif, String pts, String active) {
        this.id_team = id_team;
        this.team = team;
        this.image = image;
        this.jj = jj;
        this.jg = jg;
        this.je = je;
        this.jp = jp;
        this.gf = gf;
        this.gc = gc;
        this.dif = dif;
        this.pts = pts;
        this.active = active;
    }

    public String getId_team() {
        return id_team;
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

    public String getJg() {
        return jg;
    }

    public String getJe() {
        return je;
    }

    public String getJp() {
        return jp;
    }

    public String getGf() {
        return gf;
    }

    public String getGc() {
        return gc;
    }

    public String getPts() {
        return pts;
    }
}
