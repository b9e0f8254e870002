/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.code.TouchonGirls;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.code.TouchonGirls.permission.C2D_MESSAGE";
  }
}
