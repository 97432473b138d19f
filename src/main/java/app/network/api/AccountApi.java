package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.PersonalInfoBean;
import com.seltavio.nezhacollege.bean.StatisticInfoBean;
import com.seltavio.nezhacollege.bean.StuWaitBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @description 账号相关接口
 */
public interface AccountApi {

    /**
     * 获取个人信息
     *
     * @param token 登录口令
     * @param plate 平台类型
     * @return PersonalInfoBean
     */
    @GET("account")
    Observable<BaseBean<PersonalInfoBean>> getPersonalInfo(@Query("token") String token, @Query("plate") String plate);

    /**
     * 微信绑定账号
     *
     * @param token 登录口令
     * @param code  微信返回的登录code
     * @param plate 平台类型
     * @return String
     */
    @FormUrlEncoded
    @POST("wx/bind")
    Observable<BaseBean<String>> bindWeChat(@Field("token") String token, @Field("code") String code, @Field("plate") String plate);

    /**
     * 微信解绑
     *
     * @param token 登录口令
     * @param plate 平台类型
     * @return String
     */
    @FormUrlEncoded
    @POST("wx/unbind")
    Observable<BaseBean<String>> unbindWeChat(@Field("token") String token, @Field("plate") String plate);


    /**
     * 获取待完善列表
     *
     * @param token    登录口令
     * @param next_id  下一页ID
     * @param pageSize 每页数量
     * @return StuWaitBean
     */
    @GET("student/wait")
    Observable<BaseBean<StuWaitBean>> getStudentWaitList(@Query("token") String token, @Query("next_id") int next_id, @Query("page_size") int pageSize);

    /**
     * 更新用户信息
     *
     * @param token 登录口令
     * @param name  姓名
     * @param image 图片标识
     * @return String
     */
    @FormUrlEncoded
    @POST("account")
    Observable<BaseBean<String>> updateAccount(@Field("token") String token, @Field("name") String name, @Field("image") String image);

    /**
     * 获取统计信息
     *
     * @param token 登录口令
     * @param type  统计类型
     * @param year  年份
     * @return StatisticInfoBean
     */
    @GET("statistic/{type}")
    Observable<BaseBean<StatisticInfoBean>> getStatistics(@Path("type") String type, @Query("token") String token, @Query("year") String year);


    /**
     * 换绑手机号
     *
     * @param token 登录口令
     * @param code1 原手机短信验证码
     * @param mobile 新手机号
     * @param code 新手机短信验证码
     */
    @FormUrlEncoded
    @POST("safe/mobile")
    Observable<BaseBean<String>> changeMobile(@Field("token") String token, @Field("code1") String code1,@Field("mobile") String mobile,@Field("code") String code);

    /**
     * No form-encoding annotation is used here, unlike the neighbouring calls: the token goes in
     * the query and the map is serialised as the request body by the converter.
     */
    @POST("safe/mobile/sms")
    Observable<BaseBean> sendSafeMobileSms( @Query("token") String token, @Body Map<String, Object> body);

    /**
     * 注销账号
     *
     * @param token 登录口令
     * @param code 短信验证码
     */
    @FormUrlEncoded
    @POST("revoke")
    Observable<BaseBean<String>> revokeAccount(@Field("token") String token, @Field("code") String code);


    /**
     * 注销账号发送短信
     *
     * @param token 登录口令
     */
    @FormUrlEncoded
    @POST("revoke/sms")
    Observable<BaseBean> revokeSmsCode(@Field("token") String token);
}
