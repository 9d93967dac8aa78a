/*
 * Declares the Retrofit calls for mentorship: joining with a MentorShipStuff, fetching an
 * invitation code, sharing the first mission and getting the master.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;
import com.smart.soyo.quickz.dto.MentorShipStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MentorshipApi {

    @POST("http://api.service.example/openapi/mentorship/port")
    Observable<BaseResultBean> joinMentorship(@Body MentorShipStuff mentorShipStuff);

    @POST("http://api.service.example/openapi/mentorship/invcode")
    Observable<BaseResultBean> getInvitationCode(@Body JobStuff jobStuff);

    /**
     * Form-encoded, so the uri argument is sent as a URL-encoded field named uri rather than
     * through the body converter.
     */
    @FormUrlEncoded
    @POST("http://api.service.example/openapi/firstMission/share")
    Observable<BaseResultBean> shareFirstMission(@Field("uri") String uri);

    /**
     * No body is declared, so the POST goes out empty.
     */
    @POST("http://api.service.example/openapi/mentorship/master/get")
    Observable<BaseResultBean> getMaster();
}
