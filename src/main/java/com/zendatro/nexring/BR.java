package com.zendatro.nexring;

/**
 * Ids of the data binding variables: _all (every property), deviceListEmpty
 * (fragment_device_select) and model (the picker dialogs, personal info and welcome).
 */
public class BR {
  public static final int _all = 0;

  public static final int deviceListEmpty = 1;

  public static final int model = 2;
}
