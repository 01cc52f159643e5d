package com.quick.event;

/**
 * @描述: 自动切换但当前位置
 */
public class AutoChangeActPositionEvent {
}
