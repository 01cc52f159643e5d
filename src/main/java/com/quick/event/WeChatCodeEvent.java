/*
 * Event carrying one code string, stored exactly as passed in.
 */
package com.quick.event;

public class WeChatCodeEvent {
    public String code ;
   public WeChatCodeEvent(String code){
       this.code = code ;
   }

}
