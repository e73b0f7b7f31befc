package com.sytevo.intelligentparking;

/**
 * String constants for the permission names declared by this app.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Allows an application to modify the system's settings data.
     */
    public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
  }
}
