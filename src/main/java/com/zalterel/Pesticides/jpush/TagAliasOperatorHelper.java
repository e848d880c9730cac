package com.zalterel.Pesticides.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands the app's push alias actions to JPush: the account name is set as the alias at log-in, so
 * pushes can be addressed to the user, and deleted at log-out.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    /** The number of the next action; JPush answers each action under its number. */
    public static int sequence = 1;
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (context == null || bean == null || !bean.isAliasAction) {
            return;
        }
        if (bean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else if (bean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
        TagAliasOperatorHelper.sequence = sequence + 1;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
