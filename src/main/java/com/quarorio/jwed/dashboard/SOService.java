/*
 * Declares the Retrofit calls of the main service. Each method POSTs a form-encoded body, always
 * with a "token" field, to a path relative to the client's base URL, and returns a Call that
 * callers enqueue. PalaceActivity uses getPalace and getUnbookedPalace, which both return Palace.
 * Other calls cover adding an event, listing palaces, cities and events.
 */
package com.quarorio.jwed.dashboard;

import com.quarorio.jwed.Calendar.Events;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SOService {
    @FormUrlEncoded
    @POST("addEventApi/")
    Call<PalaceResponse> postPalaces(@Field("token") String token,
                                     @Field("name") String title,
                                     @Field("phone") String phone,
                                     @Field("palace_name") String palace_name,
                                     @Field("palace_location") String palace_location,
                                     @Field("status") String status);

    @FormUrlEncoded
    @POST("palaceListApi/")
    Call<Palace> getUser(@Field("token") String token);
    @FormUrlEncoded
    @POST("cityList/")
    Call<CityList> getCity(@Field("token") String token);

    /**
     * The city goes in the "city" field; PalaceActivity also filters the reply by exact location
     * match.
     */
    @FormUrlEncoded
    @POST("fliterPalace/")
    Call<Palace> getPalace(@Field("token") String token,
                           @Field("city") String city);

    @FormUrlEncoded
    @POST("eventListApi/")
    Call<Events> getEvents(@Field("token") String token,
                                         @Field("palace_id") String palace_id);

    /**
     * The date is sent as the given string, with no formatting applied here.
     */
    @FormUrlEncoded
    @POST("unbookedPalace/")
    Call<Palace> getUnbookedPalace(@Field("token") String token,
                                   @Field("date") String date);
}
