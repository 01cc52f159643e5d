/*
 * Empty class with no fields or methods, used only as a type.
 */
package com.fentavel.android.lib.event;

public class ReLoginEvent {
}
