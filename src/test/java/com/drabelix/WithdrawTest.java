package com.drabelix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cy.androidacts.a.R;
import com.drabelix.activity.CenterToast;
import com.drabelix.activity.WithDrawRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.answer.fragment.MineFragment;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void pickedAmountIsWithdrawnAndListedInTheRecords() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.money = 1.0;
        MainActivity home = AppFlows.home();
        home.selectTab(3);
        final MineFragment withdraw = (MineFragment) home.currentTab.fragment;
        StandInRule.await(() -> withdraw.cashConfig != null);

        withdraw.getView().findViewById(R.id.money_1_layout).performClick();
        withdraw.getView().findViewById(R.id.with_draw_bt).performClick();
        StandInRule.await(() -> user.money < 1.0);
        assertEquals(0.7, user.money, 0.001);
        final Intent[] paying = new Intent[1];
        StandInRule.await(() -> (paying[0] = AppFlows.nextStarted(home)) != null);
        assertEquals(CenterToast.class.getName(), paying[0].getComponent().getClassName());

        final WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        StandInRule.await(() -> records.records.size() == 1);
        assertEquals("0.3元", records.records.get(0).money);
    }
}
