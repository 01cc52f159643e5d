package com.quick.utils.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands JPush alias actions to JPushInterface. Callers bump {@link #sequence} before each call,
 * so every action carries its own sequence number.
 */
public class TagAliasOperatorHelper {
    /** Sets the alias of this install (the callers register the push alias with it). */
    public static final int ACTION_SET = 2;

    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null || !tagAliasBean.isAliasAction) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            default:
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
