/*
 * Declares the application's map-receiving permission name as a compile-time constant.
 */
package com.bravelia.news13plus;

public final class Manifest {
  public static final class permission {
    public final static String MAPS_RECEIVE = "com.bravelia.news13plus.permission.MAPS_RECEIVE";
  }
}
