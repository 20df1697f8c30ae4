package com.lorritec.copa.mx.app.data.api.models;

/**
 * The feed's general info: the app version it expects and the current round.
 */
public class General {

    private String version;
    private String jornada;

    public String getVersion() {
        return version;
    }

    public String getJornada() {
        return jornada;
    }
}
