package com.zendatro.account;

/**
 * Paths of the third-party account requests: AccountParam's paths on the token host.
 */
class AccountParam3rd extends AccountParam {

    public AccountParam3rd() {}
}
