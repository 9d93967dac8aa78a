/*
 * Declares the Retrofit calls for the hp task lifecycle: play, accept, abandon, submit and finish,
 * each a POST that returns the reply as BaseResultBean.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HpApi {

    @POST("http://api.service.example/openapi/ad/hp/play")
    Observable<BaseResultBean> playHp(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/hp/accept")
    Observable<BaseResultBean> acceptHp(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/hp/abandon")
    Observable<BaseResultBean> abandonHp(@Body JobStuff jobStuff);

    /**
     * Takes a raw okhttp RequestBody, which Retrofit sends unchanged, so the caller sets the
     * content type and payload; the other calls let the converter serialize a JobStuff.
     */
    @POST("http://api.service.example/openapi/ad/hp/submit")
    Observable<BaseResultBean> submitHp(@Body RequestBody requestBody);

    @POST("http://api.service.example/openapi/ad/hp/finish")
    Observable<BaseResultBean> finishHp(@Body JobStuff jobStuff);
}
