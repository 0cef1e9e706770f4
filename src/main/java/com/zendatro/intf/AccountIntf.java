/*
 * Declares account operations: registration by email or mobile, registration-code requests,
 * password reset, login and profile reading and writing. Only mobileLogin, getProfile and
 * setProfile return an HttpResponse; every other method is void, so its result is not handed back
 * to the caller.
 */
package com.zendatro.intf;

import com.zendatro.API.HttpResponse;

public interface AccountIntf {
    void register(String s, String psw, String pwdVerfiy);

    /**
     * checkIsRegister, requestRegisterCode and reqLosePwd each come as two overloads; the longer
     * form adds a country, or for reqLosePwd a gid and sign.
     */
    void checkIsRegister(String number, String registType);

    void checkIsRegister(String number, String registType , String country);

    void mobileRegister(String s, String psw);

    void mobileResetPassword(String s, String psw);

    void mobileCheckVerifyCode(String ac, String uid, String sgu, String aid);

    HttpResponse mobileLogin(String ac, String psw, String country);

    void requestRegisterCode(String s, String registType);

    void requestRegisterCode(String s, String registType , String country);

    void emailRegister(String ac, String uid, String sgu);

    void emailRequestResetPsw(String s);

    void reqLosePwd(String registType, String gid, String sign);

    void reqLosePwd(String registType);

    void emailRequestRegister(String s);

    void emailResetPsw(String ac, String pwd, String uid);

    void resetPwd(String pwd, String verfiy, String uid);

    HttpResponse getProfile(String accToken);

    HttpResponse setProfile(String accToken ,String profileToUp) ;
}
