/*
 * Event with only an explicit no-argument constructor and no fields.
 */
package com.quick.event;

/**
 * @描述: 切换到service
 */
    public class RefreshServiceEvent {
        public RefreshServiceEvent() {}
    }
