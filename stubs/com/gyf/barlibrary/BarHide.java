// Stand-in for the ImmersionBar 2.x library (com.gyf.barlibrary:barlibrary 2.3.0), which no registry
// serves in this package: which system bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR, FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
