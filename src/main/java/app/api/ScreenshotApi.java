/*
 * Declares the Retrofit calls for screenshot tasks: list, play, accept, abandon, submit and
 * finish. All but submit post a JobStuff through the converter, and each returns an Observable
 * that sends its request when subscribed.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ScreenshotApi {

    @POST("http://api.service.example/openapi/ad/screenshot/list")
    Observable<BaseResultBean> listScreenshot(@Body JobStuff stuff);

    @POST("http://api.service.example/openapi/ad/screenshot/play")
    Observable<BaseResultBean> playScreenshot(@Body JobStuff stuff);

    @POST("http://api.service.example/openapi/ad/screenshot/accept")
    Observable<BaseResultBean> acceptScreenshot(@Body JobStuff stuff);

    @POST("http://api.service.example/openapi/ad/screenshot/abandon")
    Observable<BaseResultBean> abandonScreenshot(@Body JobStuff stuff);

    /**
     * Takes a prebuilt okhttp RequestBody that Retrofit passes through unchanged, so the caller
     * supplies the content type and encoding of the submitted data.
     */
    @POST("http://api.service.example/openapi/ad/screenshot/submit")
    Observable<BaseResultBean> submitScreenshot(@Body RequestBody requestBody);

    @POST("http://api.service.example/openapi/ad/screenshot/finish")
    Observable<BaseResultBean> finishScreenshot(@Body JobStuff stuff);
}
