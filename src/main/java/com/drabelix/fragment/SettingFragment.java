/*
 * Runs the settings tab, where six rows open earn settings, the earn suggestion page or one of two
 * agreement web pages, send a logout request, or open the unregister page. Logout is sent with a
 * LogoutHandler tied to this fragment. The main-looper handler's message 1 is what clears the
 * saved and in-memory token.
 */
package com.drabelix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cy.androidacts.a.R;
import com.drabelix.activity.EarnSettingsAccount;
import com.drabelix.activity.EnableEarnSuggest;
import com.drabelix.activity.UnregisterAccount;
import com.drabelix.activity.WebViewActivity;
import com.drabelix.provider.logout.LogoutRequest;
import com.platform.library.utils.CommonDeviceUtil;

import app.answer.fragment.VisibleHintFragment;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.LogoutCallback;
import app.core.util.EventLogger;

/**
 * The "mine" tab: earn settings, the agreements, logout and unregistering the account.
 */
public class SettingFragment extends VisibleHintFragment implements View.OnClickListener {

    /**
     * Message 1: the server has logged the user out, so the token is dropped.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so this runs on the UI thread, where the toast
        // can be shown, whichever thread posts the message.
        @Override
        public void handleMessage(Message msg) {
            // Messages other than 1 are ignored.
            if (msg.what == 1) {
                // Both the stored "t_k" entry in money_platform and CommonDeviceUtil.token are
                // cleared, so the token is gone from storage and from memory.
                AppContext.context.getSharedPreferences("money_platform", Context.MODE_PRIVATE).edit().remove("t_k").apply();
                CommonDeviceUtil.token = "";
                Toast.makeText(AppContext.context, "已退出登录", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Takes the logout's reply for LogoutCallback.
     */
    public class LogoutHandler extends ApiClient.LogoutListener {
        /**
         * Holds the fragment this inner listener was created from, so code given the listener can
         * reach the fragment and its handler.
         */
        public final SettingFragment fragment = SettingFragment.this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews(View view) {
        // All six rows share this one listener, and onClick tells them apart by id. A new row
        // needs its id here and a branch there.
        for (int id : new int[]{R.id.earn_settings, R.id.enable_earn, R.id.user_agreement, R.id.privacy_policy, R.id.logout, R.id.unregister}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.earn_settings) {
            startActivity(new Intent(getActivity(), EarnSettingsAccount.class));
        } else if (id == R.id.enable_earn) {
            startActivity(new Intent(getActivity(), EnableEarnSuggest.class));
        } else if (id == R.id.user_agreement || id == R.id.privacy_policy) {
            // Both agreement rows open the same WebViewActivity and differ only in page:
            // userAgreement.do for the user agreement, article.do for the privacy policy.
            String page = id == R.id.user_agreement ? "userAgreement.do" : "article.do";
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The package name is appended as the type parameter; for example, the privacy row
            // ends in index/article.do?type= followed by the package name.
            intent.putExtra("url", "https://docs.example/index/" + page + "?type=" + AppContext.application.getPackageName());
            intent.putExtra("icon", true);
            startActivity(intent);
        } else if (id == R.id.logout) {
            LogoutRequest request = new LogoutRequest();
            request.setToken(EventLogger.getToken());
            // A fresh ApiClient and a new LogoutHandler go to LogoutCallback for each tap. Nothing
            // in this branch clears the token itself.
            AppContext.getApiClient().send(request, new LogoutCallback(new ApiClient(), new LogoutHandler()));
        } else if (id == R.id.unregister) {
            // This only opens UnregisterAccount; the unregister request is sent from that page.
            startActivity(new Intent(getActivity(), UnregisterAccount.class));
        }
    }
}
