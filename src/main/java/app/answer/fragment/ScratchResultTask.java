/*
 * Applies one scratch reply to the fragment: it stores the card's prize and the user's balance,
 * both in hundredths, and shows them as yuan. A missing reply or data body shows a long error
 * toast and leaves the fields unchanged.
 */
package app.answer.fragment;

import android.widget.Toast;

import com.drabelix.provider.scratch.ScratchResponse;

public class ScratchResultTask implements Runnable {
    public final ScratchFragment.ScratchHandler owner;
    public final ScratchResponse response;

    public ScratchResultTask(ScratchFragment.ScratchHandler handler, ScratchResponse response) {
        this.owner = handler;
        this.response = response;
    }


    @Override
    public void run() {
        ScratchFragment fragment = owner.fragment;
        if (response != null && response.getData() != null) {
            fragment.scratchCount = response.getData().getList().getMoney();
            fragment.currentMoney = response.getData().getList().getUser_money();
            // A zero prize shows the no-prize text instead of a number; otherwise, for example,
            // 150 shows "1.5元".
            if (fragment.scratchCount == 0) {
                fragment.backMoneyText.setText("谢谢参与");
            } else {
                fragment.backMoneyText.setText(fragment.scratchCount / 100f + "元");
            }

            fragment.currentMoneyText.setText(fragment.currentMoney / 100f + "元");
        } else {
            Toast.makeText(fragment.getActivity(), "数据错误,请退出重试", Toast.LENGTH_LONG).show();
        }
    }
}
