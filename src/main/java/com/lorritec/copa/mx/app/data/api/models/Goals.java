package com.lorritec.copa.mx.app.data.api.models;

/**
 * One top scorer: the player, the team with its crest and the goals scored.
 */
public class Goals {

    private String name;
    private String team;
    private String team_image;
    private String goals;

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getTeam_image() {
        return team_image;
    }

    public String getGoals() {
        return goals;
    }
}
