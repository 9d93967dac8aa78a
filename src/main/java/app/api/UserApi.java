/*
 * Declares the Retrofit calls for the user account: info and earnings lookups, phone and WeChat
 * binding, login, user initialization and saving a device identifier. Each call posts a typed body
 * that the converter serializes, and the reply comes back as BaseResultBean.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.DeviceBean;
import com.smart.soyo.quickz.dto.JobStuff;
import com.smart.soyo.quickz.dto.LoginDevice;
import com.smart.soyo.quickz.dto.MasDeviceIdentifier;
import com.smart.soyo.quickz.dto.PhoneStuff;
import com.smart.soyo.quickz.dto.WeChatLoginStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

    @POST("http://api.service.example/openapi/user/info")
    Observable<BaseResultBean> getUserInfo(@Body JobStuff stuff);

    @POST("http://api.service.example/openapi/user/earnings")
    Observable<BaseResultBean> getEarnings(@Body JobStuff stuff);

    @POST("http://api.service.example/openapi/user/bind/phone")
    Observable<BaseResultBean> bindPhone(@Body PhoneStuff phoneStuff);

    @POST("http://api.service.example/openapi/user/bind/wechat")
    Observable<BaseResultBean> bindWechat(@Body WeChatLoginStuff weChatLoginStuff);

    /**
     * login and initUser sit outside the openapi path and take device objects rather than a
     * JobStuff.
     */
    @POST("http://api.service.example/login")
    Observable<BaseResultBean> login(@Body LoginDevice loginDevice);

    @POST("http://api.service.example/user/init")
    Observable<BaseResultBean> initUser(@Body DeviceBean deviceBean);

    @POST("http://api.service.example/openapi/user/save/identifier")
    Observable<BaseResultBean> saveIdentifier(@Body MasDeviceIdentifier identifier);
}
