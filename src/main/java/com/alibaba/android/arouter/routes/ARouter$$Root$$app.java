package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The root table arouter-compiler writes next to the group tables: it names the app's one route
 * group, "route", so that ARouter finds ARouter$$Group$$route when it scans the app's classes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("route", ARouter$$Group$$route.class);
  }
}
