/*
 * Event with only an explicit no-argument constructor and no fields.
 */
package com.quick.event;

/**
 * @描述: 切换到给力
 */
    public class RefreshSupplyEvent {
        public RefreshSupplyEvent() {}
    }
