/*
 * Event carrying one order id string, set once through the constructor.
 */
package com.quick.event;

public class RefreshMallOrderEvent {
  public   String orderId = "";
  public  RefreshMallOrderEvent(String orderId){
      // This overwrites the empty-string default, so a null argument stays null.
      this.orderId = orderId;
  }
}
