/*
 * Fills a FragmentActivity's path and bundle fields from its Intent's "path" string extra and
 * "bundle" Parcelable extra when ARouter injects it. Each injection also looks up the
 * SerializationService.
 */
package com.quick.ui.base;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentActivity substitute = (FragmentActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
  }
}
