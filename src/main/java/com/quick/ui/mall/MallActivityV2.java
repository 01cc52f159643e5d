/*
 * Shows a UserFragment under a toolbar with an immersive status bar, which is set up in onCreate
 * and released in onDestroy.
 */
package com.quick.ui.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.quick.R;
import com.quick.ui.base.IBaseActivity;
import com.quick.ui.user.UserFragment;

public class MallActivityV2 extends IBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_content_v2);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new UserFragment()).commitAllowingStateLoss();
        }
        // Must run after setContentView, since the toolbar views come from that layout.
        intiViews();
    }

    private void intiViews() {
        findViewById(com.quick.qymotor.R.id.ivToolbarBack).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(com.quick.qymotor.R.id.tvToolbarTitle)).setText("后勤补给");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
