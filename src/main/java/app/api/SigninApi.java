/*
 * Declares the Retrofit calls for sign-in tasks: list, play, accept, abandon and finish. Every
 * call posts a JobStuff to an absolute URL and returns an Observable of BaseResultBean, so the
 * request runs only on subscription.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SigninApi {

    @POST("http://api.service.example/openapi/ad/signin/list")
    Observable<BaseResultBean> listSignin(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/signin/play")
    Observable<BaseResultBean> playSignin(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/signin/accept")
    Observable<BaseResultBean> acceptSignin(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/signin/abandon")
    Observable<BaseResultBean> abandonSignin(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/signin/finish")
    Observable<BaseResultBean> finishSignin(@Body JobStuff jobStuff);
}
