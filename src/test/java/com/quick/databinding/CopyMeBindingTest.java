/*
 * Inflates the layout directly and builds the binding implementation on that root, passing null as
 * its first argument. It then sets a CopyModel whose strVal holds a distance text and forces the
 * pending bindings to run. The label must then show that text, and the binding's root must be the
 * inflated view.
 */
package com.quick.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quick.R;
import com.quick.ui.moban.CopyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.fentavel.android.lib.base.BaseApplication;

/** A checked-in binding class finds its views in the processed layout and shows the model's value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CopyMeBindingTest {

    @Test
    public void bindsModelTextIntoLabel() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_copy_me, null, false);
        ActivityCopyMeBindingImpl binding = new ActivityCopyMeBindingImpl(null, root);
        CopyModel model = new CopyModel();
        model.getStrVal().setValue("12.5 km");

        binding.setModel(model);
        // Binding updates are normally deferred to the next frame. executePendingBindings applies
        // them now, so the assertion below sees the text.
        binding.executePendingBindings();

        assertEquals("12.5 km", ((TextView) root.findViewById(R.id.labelView)).getText().toString());
        assertEquals(root, binding.getRoot());
    }
}
