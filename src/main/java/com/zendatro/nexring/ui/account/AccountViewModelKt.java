/*
 * Names the codes that AccountViewModel.commit and the sign-in runs pass to their result callback.
 */
package com.zendatro.nexring.ui.account;

public final class AccountViewModelKt {
    public static final int ACC_NOT_MATCH_EMAIL = -12;
    public static final int ACC_STRING_EMPTY = -11;
    public static final int PWD_NOT_ENOUGH_LENGTH = -14;
    public static final int PWD_STRING_EMPTY = -13;
    public static final int SIGN_IN_TOKEN_ERROR = 201;
}
