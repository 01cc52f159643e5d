/*
 * Event with no fields; only its type distinguishes it from others.
 */
package com.quick.event;

    public class RefreshUserInfoEvent {
        public RefreshUserInfoEvent() {}
    }
