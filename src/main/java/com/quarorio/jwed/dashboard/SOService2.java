/*
 * Retrofit call that POSTs a token, name and contact as a form to "addContact/", used by
 * PalaceActivity's registration prompt.
 */
package com.quarorio.jwed.dashboard;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SOService2 {
    @FormUrlEncoded
    @POST("addContact/")
    Call<UserModel> postUsers(@Field("token") String token,
                                     @Field("name") String name,
                                     @Field("contact") String contact);
}
