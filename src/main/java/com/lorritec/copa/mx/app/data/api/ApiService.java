/*
 * Retrofit service interface in which each method becomes a GET request for a relative path
 * against the base URL of the Retrofit instance that builds it. The response body is converted
 * into a list of the named model. A returned Call sends nothing until it is executed or enqueued.
 */
package com.lorritec.copa.mx.app.data.api;

import com.lorritec.copa.mx.app.data.api.models.FinalScores;
import com.lorritec.copa.mx.app.data.api.models.General;
import com.lorritec.copa.mx.app.data.api.models.Goals;
import com.lorritec.copa.mx.app.data.api.models.ModelDecline;
import com.lorritec.copa.mx.app.data.api.models.ModelNews;
import com.lorritec.copa.mx.app.data.api.models.Positions;
import com.lorritec.copa.mx.app.data.api.models.Schedule;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("generalInfo.php")
    Call<List<General>> getGeneral();

    /**
     * The int becomes the idJornada query parameter, e.g. getSchedule(3) requests
     * schedules.php?idJornada=3.
     */
    @GET("schedules.php")
    Call<List<Schedule>> getSchedule(@Query("idJornada") int currentDay);

    @GET("finalScores.php")
    Call<List<FinalScores>> getFinalScores(@Query("idJornada") int currentDay);

    @GET("positions.php")
    Call<List<Positions>> getPositions();

    @GET("news.php")
    Call<List<ModelNews>> getNews();

    @GET("goleo.php")
    Call<List<Goals>> getGoals();

    @GET("decline.php")
    Call<List<ModelDecline>> getDecline();
}
