/*
 * Event with only an explicit no-argument constructor and no fields.
 */
package com.quick.event;

/**
 * @描述: 刷新Web页面的内容
 */
    public class RefreshWebEvent {
        public RefreshWebEvent() {}
    }
