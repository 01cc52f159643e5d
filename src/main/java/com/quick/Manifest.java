/*
 * Holds the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.quick;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.quick.qymotor.permission.JPUSH_MESSAGE";
    }
}
