package com.zendatro.account;

/**
 * Paths of the e-mail account requests. They are AccountParam's own e-mail paths, sent to the
 * token host (getHost stays null).
 */
class AccountParamEmail extends AccountParam {

    public AccountParamEmail() {}
}
