/*
 * Supplies the default endpoint path names used by AccountInlet, and subclasses override
 * individual getters to point an account type at other endpoints. The host, login and profile
 * getters return null here, so only subclasses that override them give those requests a real
 * target.
 */
package com.zendatro.account;

public class AccountParam {

    //需要email 参数的接口 1、检验是否注册，请求验证码，请求重置密码验证码；2、注册 3、修改密码
    public static final String SMS_VALID_ACC_NEW = "valid_acc_new"; //查看用户是否存在
    public static final String SMS_REQ_REG_VAL_CODE = "req_reg_val_code";//请求验证码
    public static final String REG_PARAM = "active/sms";//注册
    public static final String REQ_LOST_PWD_CODE_PARAM = "pwd_lost_2";//重置密码请求验证码
    public static final String RESET_PWD_PARAM = "pwd_new_2"; // 修改密码

    /**
     * Null here, so callers that build URLs from it need a subclass that overrides it.
     */
    public String getHost() {
        return null;
    }

    public String getCheckRegParam() {
        return SMS_VALID_ACC_NEW;
    }

    public String getReqRegCodeParam() {
        return SMS_REQ_REG_VAL_CODE;
    }

    public String getRegParam() {
        return REG_PARAM;
    }

    public String getReqLostPwdParam() {
        return REQ_LOST_PWD_CODE_PARAM;
    }

    public String getSetNewPwdParam() {
        return RESET_PWD_PARAM;
    }

    public String getLoginParam() { return null; }

    public String getProfileParam() { return null; }
}
