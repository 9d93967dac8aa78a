/*
 * Declares the Retrofit calls for the newbie task lifecycle: play, accept, abandon and finish.
 * Each posts a JobStuff to its own absolute URL and returns an Observable of BaseResultBean that
 * sends nothing until subscribed.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewbieApi {

    @POST("http://api.service.example/openapi/ad/newbie/play")
    Observable<BaseResultBean> playNewbie(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/newbie/accept")
    Observable<BaseResultBean> acceptNewbie(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/newbie/abandon")
    Observable<BaseResultBean> abandonNewbie(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/newbie/finish")
    Observable<BaseResultBean> finishNewbie(@Body JobStuff jobStuff);
}
