/*
 * Declares two Retrofit calls: a version info POST with a JobStuff body, and a GET to the
 * hoaxApp/fake path.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VersionApi {

    @POST("http://api.service.example/version/info")
    Observable<BaseResultBean> getVersionInfo(@Body JobStuff jobStuff);

    /**
     * appName goes out as the URL-encoded query parameter named title, not as a request body.
     */
    @GET("http://api.service.example/hoaxApp/fake")
    Observable<BaseResultBean> getFakeHoax(@Query("title") String appName);
}
