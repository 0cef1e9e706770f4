package com.zendatro.requestParam;

/**
 * Whether a file is shared with the device's other users or kept private.
 */
public enum FileEnum {
    SHAREDFILE,
    PRIVATEFILE
}
