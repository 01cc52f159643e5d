/*
 * Empty event class that carries no data; only its type identifies it.
 */
package com.quick.event;

public class UserInfoChangedEvent {
}
