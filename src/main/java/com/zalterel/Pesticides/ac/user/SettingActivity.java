package com.zalterel.Pesticides.ac.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.dialog.SelectApiDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.jpush.TagAliasOperatorHelper;
import com.zalterel.Pesticides.util.SPUtils;

import org.json.JSONObject;

/**
 * 设置: profile, login and pay password, about, the server address, and log-out. The account rows
 * ask for a log-in first when nobody is logged in.
 */
public class SettingActivity extends BaseActivity {
    private View logout;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        logout = findViewById(R.id.setting_logout);
        findViewById(R.id.setting_user_info).setOnClickListener(open(UserInfoActivity.class, -1));
        findViewById(R.id.setting_change_pwd).setOnClickListener(open(SetPayPwdActivityActivity.class, 1));
        findViewById(R.id.setting_pay_pwd).setOnClickListener(open(SetPayPwdActivityActivity.class, 0));
        findViewById(R.id.setting_feedback).setOnClickListener(open(SuggestionActivity.class, -1));
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AboutActivity.class));
            }
        });
        findViewById(R.id.setting_api).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectApiDialog(SettingActivity.this, R.style.MyDialogStyle2).show();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        logout.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    private static boolean isLogin() {
        return App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null;
    }

    /** Opens an account screen (with its "id" extra when not negative), or the log-in first. */
    private View.OnClickListener open(final Class<?> screen, final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, isLogin() ? screen : LoginActivity.class);
                if (!isLogin()) {
                    intent.putExtra("entertype", "setting");
                } else if (id >= 0) {
                    intent.putExtra("id", id);
                }
                startActivity(intent);
            }
        };
    }

    private void logout() {
        final String username = App.getUserName();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", username);
                    ServiceCore.doAppRequest("user/logout", new JSONObject().put("data", data).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
                alias.action = TagAliasOperatorHelper.ACTION_DELETE;
                alias.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, alias);
                App.sUser.setLogin(false);
                SPUtils.setSharedStringData(context, "User", "");
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        }.execute();
    }
}
