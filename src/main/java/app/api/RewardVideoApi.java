/*
 * Declares the two Retrofit calls for reward video actions, add and finish, which post the same
 * RewardVideoStuff body type to sibling paths and return the reply as BaseResultBean.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.RewardVideoStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RewardVideoApi {

    /**
     * 观看激励视频
     */
    @POST("http://api.service.example/openapi/rewardvideo/action/add")
    Observable<BaseResultBean> addRewardVideo(@Body RewardVideoStuff rewardVideoStuff);

    /**
     * 激励视频播放完毕
     */
    @POST("http://api.service.example/openapi/rewardvideo/action/finish")
    Observable<BaseResultBean> finishRewardVideo(@Body RewardVideoStuff rewardVideoStuff);
}
