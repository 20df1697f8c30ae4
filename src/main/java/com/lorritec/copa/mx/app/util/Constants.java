/*
 * Holds the app's fixed configuration as static fields: the service base address and endpoint file
 * names, display titles for eleven news categories numbered 0 to 10, header image addresses, an ad
 * unit identifier, a video address prefix and integer codes for card types. It declares no
 * methods, so other code reads the fields directly.
 */
package com.lorritec.copa.mx.app.util;

public class Constants {

    //URLS, PATHS Y VERSIONES
    public static final String VERSION = "10.0";
    /**
     * Base address for the service calls. It ends with a slash, and the endpoint names below carry
     * no host or leading slash, so each forms a full address when appended to it.
     */
    public static final String PATHSERVICES = "http://sports-feed.example/api/v1/";
    public static final String SCHEDULES = "schedules.php";
    public static final String GENERAL_INFO = "generalInfo.php";
    public static final String FINAL_SCORES = "finalScores.php";
    public static final String POSITIONS = "positions.php";
    public static final String GOLEO = "goleo.php";
    public static final String NEWS = "news.php";
    public static final String DECLINE = "decline.php";

    /**
     * The category titles are public but not final, so any code can reassign them while the app
     * runs.
     */
    public static String TITLE_NEWS_CATEGORY_0 = "LIGA MX";
    public static String TITLE_NEWS_CATEGORY_1 = "SANCIÓN";
    public static String TITLE_NEWS_CATEGORY_2 = "JUGADOR";
    public static String TITLE_NEWS_CATEGORY_3 = "EQUIPO";
    public static String TITLE_NEWS_CATEGORY_4 = "ARBITRAJE";
    public static String TITLE_NEWS_CATEGORY_5 = "PORTERO";
    public static String TITLE_NEWS_CATEGORY_6 = "PARTIDO";
    public static String TITLE_NEWS_CATEGORY_7 = "ALINEACIÓN";
    public static String TITLE_NEWS_CATEGORY_8 = "CAMPEONATO";
    public static String TITLE_NEWS_CATEGORY_9 = "TOP";
    public static String TITLE_NEWS_CATEGORY_10 = "ENTRENAMIENTO";


    //IMAGES LINKS
    public static final String IMAGE_HEADER_1 = "http://sports-feed.example/api/images/header/header1.jpg";
    public static final String IMAGE_HEADER_2 = "http://sports-feed.example/api/images/header/header2.jpg";
    public static final String IMAGE_HEADER_3 = "http://sports-feed.example/api/images/header/header3.jpg";
    public static final String IMAGE_HEADER_4 = "http://sports-feed.example/api/images/header/header4.jpg";
    public static final String IMAGE_HEADER_5 = "http://sports-feed.example/api/images/header/header5.jpg";

    //INTERSTITIAL
    public static final String INTERSTICIAL_NOTIFICATION = "ca-app-pub-0000000000000000/0000000000";

    //VIDEOS
    public static String PATH_VIDEO = "http://sports-feed.example/api/videos/video.php?identifier=";

    //TYPES CARD
    public static final int TYPE_FINAL_SCORE = 1;
    public static final int TYPE_GOALS = 2;
    public static final int TYPE_NEWS = 3;
    public static final int TYPE_VIDEO = 4;



}
