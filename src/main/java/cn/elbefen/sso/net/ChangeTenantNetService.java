/*
 * Retrofit declaration of the tenant switch POST: the caller's JSON body goes to changeTenant,
 * resolved against whichever base URL ChangeTenantNetFetcher chooses for that call.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.model.ChangeTenantInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChangeTenantNetService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("changeTenant")
    Observable<FetcherResponse<ChangeTenantInfo>> changeTenant(@Body RequestBody body);
}
