package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.LoginResultBean;
import com.seltavio.nezhacollege.bean.WXLoginBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @description 登录相关接口
 */
public interface LoginApi {

    /**
     * 手机登录获取验证码
     *
     * @param mobile 手机号
     * @return BaseBean
     */
    @FormUrlEncoded
    @POST("login/sms")
    Observable<BaseBean> sendLoginSms(@Field("mobile") String mobile);

    /**
     * 绑定手机号获取验证码
     *
     * @param mobile 手机号
     * @param plate  平台类型
     * @return BaseBean
     */
    @FormUrlEncoded
    @POST("bind/sms")
    Observable<BaseBean> sendBindSms(@Field("mobile") String mobile, @Field("plate") String plate);


    /**
     * 微信登录
     *
     * @param code  微信返回的登录code
     * @param plate 平台类型
     * @return WXLoginBean
     */
    @FormUrlEncoded
    @POST("login/app")
    Observable<BaseBean<WXLoginBean>> loginWithWeChat(@Field("code") String code, @Field("plate") String plate, @Field("registration_id") String regId);

    /**
     * 绑定账号
     *
     * @param mobile     手机号
     * @param code       验证码
     * @param plate      平台类型
     * @param session_key session_key
     * @return LoginResultBean
     */
    @FormUrlEncoded
    @POST("bind")
    Observable<BaseBean<LoginResultBean>> bindAccount(@Field("mobile") String mobile, @Field("code") String code, @Field("plate") String plate, @Field("session_key") String session_key,@Field("registration_id") String regId);


    /**
     * 登录
     *
     * @param mobile 手机号
     * @param code   验证码
     * @param plate  平台类型
     * @return LoginResultBean
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseBean<LoginResultBean>> login(@Field("mobile") String mobile, @Field("code") String code, @Field("plate") String plate);

}
