/*
 * Holds the application-scoped messaging permission name as a constant.
 */
package com.valrelor.appwareframe;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.mni.ar.permission.C2D_MESSAGE";
  }
}
