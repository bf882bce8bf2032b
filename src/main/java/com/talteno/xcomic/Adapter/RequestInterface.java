/*
 * Retrofit service whose getJSON sends a GET for posts.json, resolved against the base URL, and
 * yields a JSONResponse.
 */
package com.talteno.xcomic.Adapter;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestInterface {

    @GET("posts.json")
    Call<JSONResponse> getJSON();

}
