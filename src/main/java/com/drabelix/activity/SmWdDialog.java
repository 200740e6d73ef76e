/*
 * onCreate reads the offer from the extras and shows the money text. A click on the go button
 * passes the rapid-click guard, then either plays a reward video first or goes straight to
 * withdraw. withdraw strips the 元 character from money and calls ApiClient.requestWithdraw or
 * getRedPacket. The withdraw reply is handled on the UI thread, and the dialog finishes
 * afterwards.
 */
package com.drabelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ad.reward.AdShowCallback;
import app.ads.AdBaseActivity;
import app.core.common.util.AdCacheUtil;
import app.core.request.ApiClient;

/**
 * A small withdraw on offer (extras type, money, code, cashId, video). Type "1" cashes money out
 * to the cash config cashId; another type claims it as the red packet code. With video, a reward
 * video plays first.
 */
public class SmWdDialog extends AdBaseActivity implements View.OnClickListener {
    public String type;
    public String money;
    public String code;
    public int cashId;
    public boolean video;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_wd_dialog);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        money = intent.getStringExtra("money");
        code = intent.getStringExtra("code");
        // cashId defaults to 0 when the extra is missing, and is sent as its decimal string.
        cashId = intent.getIntExtra("cashId", 0);
        video = intent.getBooleanExtra("video", false);
        ((TextView) findViewById(R.id.reward_money)).setText(money);
        findViewById(R.id.goto_button).setOnClickListener(this);
        findViewById(R.id.close_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close is handled before the rapid-click guard, so it always closes.
        if (v.getId() == R.id.close_bt) {
            finish();
            return;
        }
        if (isRapidClick()) {
            return;
        }
        if (video) {
            // withdraw runs whether the video fails to show or is dismissed, so a missing ad never
            // blocks the payout.
            AdCacheUtil.showRewardAd(this, new AdShowCallback() {
                @Override
                public void onShowFail() {
                    withdraw();
                }

                @Override
                public void onShowSucceed() {
                }

                @Override
                public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                    withdraw();
                }
            });
        } else {
            withdraw();
        }
    }

    public void withdraw() {
        // A null money becomes empty; otherwise "0.3元" becomes "0.3".
        final String amount = money == null ? "" : money.replace("元", "");
        if ("1".equals(type)) {
            new ApiClient().requestWithdraw(amount, String.valueOf(cashId), "", new ApiClient.WithdrawListener() {
                @Override
                public void onWithdrawResult(final int result, final String reason) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Result 1 opens WdSuccessDialog with request code 2001, 10001 shows
                            // nothing, and any other code shows RemindToast type 2 with the
                            // server's reason. In every case the dialog then finishes.
                            if (result == 1) {
                                WdSuccessDialog.open(SmWdDialog.this, 2001);
                            } else if (result != 10001) {
                                Intent intent = new Intent(SmWdDialog.this, RemindToast.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("reason", reason);
                                startActivity(intent);
                            }
                            finish();
                        }
                    });
                }
            });
        } else {
            // The red packet path sends the stripped amount, while the toast shows money as it
            // came in.
            new ApiClient().getRedPacket(new ApiClient.RedPacketListener() {
                @Override
                public void onRedPacket() {
                    CenterToast.startActivity(SmWdDialog.this, "恭喜获得" + money);
                    finish();
                }
            }, code, amount, type);
        }
    }
}
