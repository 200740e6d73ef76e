/*
 * Opens WithdrawBooster for the tapped withdrawal record, passing its id as "id" and its amount as
 * "money". Both values are read from the activity's records at the position captured when the
 * listener was created, so the list must still hold that index at click time.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.drabelix.activity.WithDrawRecordActivity;
import com.drabelix.activity.WithdrawBooster;

public class WithdrawClickListener implements View.OnClickListener {

    public final WithDrawRecordActivity.RecordAdapter adapter;
    public final int position;

    public WithdrawClickListener(WithDrawRecordActivity.RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String money = this.adapter.activity.records.get(position).money;
        String orderId = this.adapter.activity.records.get(position).id;

        //跳转到加速界面
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, WithdrawBooster.class);
        intent.putExtra("id", orderId);
        intent.putExtra("money", money);
        this.adapter.activity.startActivity(intent);
    }
}
