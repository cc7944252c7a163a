/*
 * Declares four HTTP endpoints relative to the Retrofit base URL. Each call returns an RxJava
 * Observable, and the request is made when that Observable is subscribed.
 */
package com.jaltavan.audiojoy.api;

import com.jaltavan.audiojoy.api.dto.AppInfoResponse;
import com.jaltavan.audiojoy.api.dto.DripsResponse;
import com.jaltavan.audiojoy.api.dto.SubmitEmailRequest;
import com.jaltavan.audiojoy.api.dto.Track;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@Deprecated
public interface AudiojoyApi {

    @GET("getapp.php")
    Observable<AppInfoResponse> getAppInfo(@Query("id") int appId);

    /**
     * The id query parameter here carries a content group id, whereas getAppInfo's id carries an
     * app id.
     */
    @GET("getcontentgroup.php")
    Observable<List<Track>> getTracksForContentGroup(@Query("id") long contentGroupId);

    @GET("getdrips.php")
    Observable<DripsResponse> getDrips(@Query("appid") int appId);

    /**
     * The request body is sent as JSON, and the response is typed as Void, so no content is read
     * from it.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("postemail.php")
    Observable<Void> submitEmail(@Body SubmitEmailRequest email);
}
