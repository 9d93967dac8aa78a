/*
 * Submits a package log as a free-form map that the Retrofit converter turns into the request
 * body, so the keys sent are whatever the caller puts in.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PkgLogApi {

    @POST("http://api.service.example/openapi/pkglog/submit")
    Observable<BaseResultBean> submitPkgLog(@Body Map<String, Object> urlMap);
}
