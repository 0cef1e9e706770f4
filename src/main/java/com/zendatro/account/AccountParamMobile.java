/*
 * Endpoint names for mobile-number accounts, all on port 10022 of LTConfig.SERVER_DOMAIN. The
 * check-registration name is inherited from AccountParam, and lost-password has no endpoint.
 */
package com.zendatro.account;

import com.zendatro.API.LTConfig;

class AccountParamMobile extends AccountParam {

    public AccountParamMobile() {}

    @Override
    public String getHost() {
        return LTConfig.SERVER_DOMAIN + ":10022";
    }

    @Override
    public String getReqRegCodeParam() {
        return "mb_cv";
    }

    @Override
    public String getRegParam() {
        return "mb_reg";
    }

    @Override
    public String getReqLostPwdParam() {
        // Null, so lost-password requests have no endpoint for this type; mobile resets go through
        // getSetNewPwdParam instead.
        return null;
    }

    @Override
    public String getLoginParam() {
        return "mb_login";
    }

    @Override
    public String getSetNewPwdParam() {
        return "mb_edit";
    }

    @Override
    public String getProfileParam() {
        return "profile";
    }
}
