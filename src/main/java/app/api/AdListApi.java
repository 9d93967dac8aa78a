/*
 * Declares the Retrofit calls for ad review data: two GET requests without a body that return
 * counts, and listNoHandle, which posts a JobStuff. Each returns an Observable, so the request is
 * made only when it is subscribed.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdListApi {

    /**
     * 审核未通过的广告数量
     */
    @GET("http://api.service.example/openapi/ad/no/pass/count")
    Observable<BaseResultBean> getNoPassCount();

    @POST("http://api.service.example/openapi/ad/list/nh")
    Observable<BaseResultBean> listNoHandle(@Body JobStuff jobStuff);

    /**
     * 获取审核数量
     */
    @GET("http://api.service.example/openapi/ad/audit/count")
    Observable<BaseResultBean> getAuditCount();
}
