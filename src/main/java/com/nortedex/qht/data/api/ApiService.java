/*
 * Declares the REST endpoints the app calls, as a Retrofit interface that ApiServiceModule turns
 * into a working implementation. Each method returns void and hands its parsed response to the
 * Callback asynchronously, so callers only ever get results through that callback. Paged product
 * queries take pageIndex and pageSize as query parameters and come back wrapped in PageResults.
 * Every method here is marked @Authorization(false).
 */
package com.nortedex.qht.data.api;

import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.model.Category;
import com.nortedex.qht.model.Msg;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.model.Version;
import com.nortedex.qht.view.Banner;

import java.util.List;

import retrofit.Authorization;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    @Authorization(false)
    @GET("/o/v1/banners")
    void getBanners(@Query("bannerType") int bannerType, Callback<List<Banner>> callback);

    /**
     * In Retrofit 1 a null keyword is dropped from the query string rather than sent as text.
     */
    @Authorization(false)
    @GET("/o/v1/products/search")
    void getSearchProducts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                           @Query("keyword") String keyword, Callback<PageResults<Product>> callback);

    @Authorization(false)
    @GET("/o/v1/categorys/2")
    void getCategorys2(Callback<List<Category>> callback);

    /**
     * The area parameter is a String, so passing null omits it from the URL; the int filters are
     * always sent.
     */
    @Authorization(false)
    @GET("/o/v1/products/2")
    void getProducts2(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                      @Query("categoryMenuId") int categoryMenuId, @Query("categoryType") int categoryType,
                      @Query("area") String area, Callback<PageResults<Product>> callback);


    @Authorization(false)
    @GET("/o/v1/products/home")
    void getHomeProducts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, Callback<PageResults<Product>> callback);

    @Authorization(false)
    @GET("/o/v1/products/special")
    void getSpecialProducts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, Callback<PageResults<Product>> callback);

    /**
     * The Version comes wrapped in Msg, so callers unwrap it before reading it.
     */
    @Authorization(false)
    @GET("/o/v1/versions/check")
    void checkVersion(Callback<Msg<Version>> callback);

    /**
     * Although this is a POST, every field goes out as a URL query parameter, not in a request
     * body.
     */
    @Authorization(false)
    @POST("/o/v1/user/register")
    void register(@Query("mobile") String mobile, @Query("nickname") String nickname,
                  @Query("password") String password, Callback<Msg> callback);


    /**
     * The type and thirdId values here match those that existThird takes, so that call can be made
     * before this one.
     */
    @Authorization(false)
    @POST("/o/v1/user/register/third")
    void registerThird(@Query("type") int type, @Query("thirdId") String thirdId,
                       @Query("thirdAccessToken") String thirdAccessToken, @Query("nickname") String nickname,
                       @Query("avatarUrl") String avatarUrl, Callback<Msg> callback);

    @Authorization(false)
    @GET("/o/v1/user/exist/third")
    void existThird(@Query("type") int type, @Query("thirdId") String thirdId, Callback<Msg> callback);

    /**
     * The returned AccessToken supplies the token type and token that ApiServiceModule joins into
     * the Authorization value.
     */
    @Authorization(false)
    @POST("/oauth/token")
    void login(@Query("client_id") String clientId, @Query("client_secret") String clientSecret, @Query("grant_type") String grantType,
               @Query("scope") String scope, @Query("username") String username, @Query("password") String password,
               Callback<AccessToken> callback);


}
