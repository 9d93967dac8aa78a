/*
 * Declares the Retrofit calls for CPL tasks: listing, accepting, progressing and finishing, plus a
 * general task list and an install report. Every call posts a JobStuff through the converter to an
 * absolute URL, which Retrofit uses as is instead of the base URL.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CplApi {

    @POST("http://api.service.example/openapi/ad/tpos/cpl/list")
    Observable<BaseResultBean> listCpl(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/tpos/list")
    Observable<BaseResultBean> listTasks(@Body JobStuff jobStuff);

    /**
     * Posts to the user stats path, not the task path, though it takes the same JobStuff body as
     * the task calls.
     */
    @POST("http://api.service.example/openapi/user/stats/install")
    Observable<BaseResultBean> reportInstall(@Body JobStuff jobStuff);

    /**
     * 接任务
     */
    @POST("http://api.service.example/openapi/ad/tpos/cpl/accept")
    Observable<BaseResultBean> acceptCpl(@Body JobStuff jobStuff);

    @POST("http://api.service.example/openapi/ad/tpos/cpl/proce")
    Observable<BaseResultBean> processCpl(@Body JobStuff jobStuff);

    /**
     * 任务完成
     */
    @POST("http://api.service.example/openapi/ad/tpos/cpl/finish")
    Observable<BaseResultBean> finishCpl(@Body JobStuff jobStuff);
}
