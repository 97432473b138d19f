package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.PersonalInfoBean;
import com.seltavio.nezhacollege.bean.StatisticInfoBean;
import com.seltavio.nezhacollege.bean.StuWaitBean;

import i.a.b0;

import java.util.Map;

import n.z.a;
import n.z.c_2;
import n.z.e_2;
import n.z.f_2;
import n.z.o_2;
import n.z.s;
import n.z.t;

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
    @f_2("account")
    b0<BaseBean<PersonalInfoBean>> getPersonalInfo(@t("token") String token, @t("plate") String plate);

    /**
     * 微信绑定账号
     *
     * @param token 登录口令
     * @param code  微信返回的登录code
     * @param plate 平台类型
     * @return String
     */
    @e_2
    @o_2("wx/bind")
    b0<BaseBean<String>> bindWeChat(@c_2("token") String token, @c_2("code") String code, @c_2("plate") String plate);

    /**
     * 微信解绑
     *
     * @param token 登录口令
     * @param plate 平台类型
     * @return String
     */
    @e_2
    @o_2("wx/unbind")
    b0<BaseBean<String>> unbindWeChat(@c_2("token") String token, @c_2("plate") String plate);


    /**
     * 获取待完善列表
     *
     * @param token    登录口令
     * @param next_id  下一页ID
     * @param pageSize 每页数量
     * @return StuWaitBean
     */
    @f_2("student/wait")
    b0<BaseBean<StuWaitBean>> getStudentWaitList(@t("token") String token, @t("next_id") int next_id, @t("page_size") int pageSize);

    /**
     * 更新用户信息
     *
     * @param token 登录口令
     * @param name  姓名
     * @param image 图片标识
     * @return String
     */
    @e_2
    @o_2("account")
    b0<BaseBean<String>> updateAccount(@c_2("token") String token, @c_2("name") String name, @c_2("image") String image);

    /**
     * 获取统计信息
     *
     * @param token 登录口令
     * @param type  统计类型
     * @param year  年份
     * @return StatisticInfoBean
     */
    @f_2("statistic/{type}")
    b0<BaseBean<StatisticInfoBean>> getStatistics(@s("type") String type, @t("token") String token, @t("year") String year);


    /**
     * 换绑手机号
     *
     * @param token 登录口令
     * @param code1 原手机短信验证码
     * @param mobile 新手机号
     * @param code 新手机短信验证码
     */
    @e_2
    @o_2("safe/mobile")
    b0<BaseBean<String>> changeMobile(@c_2("token") String token, @c_2("code1") String code1,@c_2("mobile") String mobile,@c_2("code") String code);

    /**
     * No form-encoding annotation is used here, unlike the neighbouring calls: the token goes in
     * the query and the map is serialised as the request body by the converter.
     */
    @o_2("safe/mobile/sms")
    b0<BaseBean> sendSafeMobileSms( @t("token") String token, @a Map<String, Object> body);

    /**
     * 注销账号
     *
     * @param token 登录口令
     * @param code 短信验证码
     */
    @e_2
    @o_2("revoke")
    b0<BaseBean<String>> revokeAccount(@c_2("token") String token, @c_2("code") String code);


    /**
     * 注销账号发送短信
     *
     * @param token 登录口令
     */
    @e_2
    @o_2("revoke/sms")
    b0<BaseBean> revokeSmsCode(@c_2("token") String token);
}
