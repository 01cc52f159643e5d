/*
 * Event whose single boxed Boolean flag sets whether sharing is shown.
 */
package com.quick.event;

/**
 * @描述: 是否展示分享
 */


public class ShareVisibleEvent {

        public ShareVisibleEvent(Boolean isVisible){
                this.isVisible = isVisible ;
        }
        /**
         * As a boxed Boolean this may hold null as well as true or false.
         */
        public Boolean isVisible ;
}
