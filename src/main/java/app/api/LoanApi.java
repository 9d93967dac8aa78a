/*
 * Declares the Retrofit calls for loans: a broadcast fetch, a settings list taking a BaseStuff,
 * and a loan application taking a LoanStuff.
 */
package app.api;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.BaseStuff;
import com.smart.soyo.quickz.dto.LoanStuff;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoanApi {

    /**
     * Has no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("http://api.service.example/openapi/loan/broadcast")
    Observable<BaseResultBean> broadcast();

    @POST("http://api.service.example/openapi/loan/setting/list")
    Observable<BaseResultBean> listSettings(@Body BaseStuff baseStuff);

    @POST("http://api.service.example/openapi/loan/apply")
    Observable<BaseResultBean> applyLoan(@Body LoanStuff loanStuff);
}
