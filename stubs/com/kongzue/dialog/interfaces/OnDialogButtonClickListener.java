// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: the click listener of a MessageDialog button. Returning true keeps the dialog open;
// returning false lets the dialog close itself after the call.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
