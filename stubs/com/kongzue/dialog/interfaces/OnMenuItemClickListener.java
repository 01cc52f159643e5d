// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: the listener of a BottomMenu row, called with the row's text and index.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
