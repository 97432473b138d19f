package app.network.api;

import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.bean.LoginResultBean;
import com.seltavio.nezhacollege.bean.WXLoginBean;

import i.a.b0;

import n.z.c_2;
import n.z.e_2;
import n.z.o_2;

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
    @e_2
    @o_2("login/sms")
    b0<BaseBean> sendLoginSms(@c_2("mobile") String mobile);

    /**
     * 绑定手机号获取验证码
     *
     * @param mobile 手机号
     * @param plate  平台类型
     * @return BaseBean
     */
    @e_2
    @o_2("bind/sms")
    b0<BaseBean> sendBindSms(@c_2("mobile") String mobile, @c_2("plate") String plate);


    /**
     * 微信登录
     *
     * @param code  微信返回的登录code
     * @param plate 平台类型
     * @return WXLoginBean
     */
    @e_2
    @o_2("login/app")
    b0<BaseBean<WXLoginBean>> loginWithWeChat(@c_2("code") String code, @c_2("plate") String plate, @c_2("registration_id") String regId);

    /**
     * 绑定账号
     *
     * @param mobile     手机号
     * @param code       验证码
     * @param plate      平台类型
     * @param session_key session_key
     * @return LoginResultBean
     */
    @e_2
    @o_2("bind")
    b0<BaseBean<LoginResultBean>> bindAccount(@c_2("mobile") String mobile, @c_2("code") String code, @c_2("plate") String plate, @c_2("session_key") String session_key,@c_2("registration_id") String regId);


    /**
     * 登录
     *
     * @param mobile 手机号
     * @param code   验证码
     * @param plate  平台类型
     * @return LoginResultBean
     */
    @e_2
    @o_2("login")
    b0<BaseBean<LoginResultBean>> login(@c_2("mobile") String mobile, @c_2("code") String code, @c_2("plate") String plate);

}
