/*
 * Fetches the activity notice through a relative path, which resolves against the base URL of the
 * Retrofit instance that creates this interface.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface NoticeApi {

    @POST("/openapi/notice/activity/1")
    Observable<BaseResultBean> getActivityNotice();
}
