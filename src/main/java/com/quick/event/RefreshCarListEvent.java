/*
 * Event carrying one car id string, set once through the constructor.
 */
package com.quick.event;

/**
 * 描述：刷新车辆列表
 */
public class RefreshCarListEvent {
   public String carId ="";

   public  RefreshCarListEvent(String carId){
       // This overwrites the empty-string default, so passing null leaves carId null.
       this.carId = carId;
   }
}
