package ru.sybetra.skudmodule;

/**
 * Ids of the bindable variables of the skud module's data-bound layouts.
 */
public class BR {
  public static final int _all = 0;

  public static final int callsViewModel = 1;

  public static final int controlsViewModel = 2;

  public static final int inflatedVisibility = 3;
}
