package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

/** A type which binds the views in a layout XML to fields. */
public interface ViewBinding {
    /**
     * Returns the outermost {@link View} in the associated layout file.
     */
    @NonNull
    View getRoot();
}
