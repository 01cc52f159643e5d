/*
 * Callback for an image load: success, or failure with an error string.
 */
package com.fentavel.android.lib.imageloader.listener;

public interface ImageLoadListener {

  void loadImageSuccess();

  void loadImageFail(String error);

}
