// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: called once each time a dialog closes (button, back key, outside touch or doDismiss).
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
