package app.ads;

import com.drabelix.activity.BoosterHolder;
import com.drabelix.activity.WithdrawBooster;
import com.drabelix.provider.cashspeed.CashBoosterList;

public class BoosterUpdateTask implements Runnable {

    public final BoosterHolder holder;
    public final CashBoosterList list;

    public BoosterUpdateTask(BoosterHolder holder, CashBoosterList list) {
        this.holder = holder;
        this.list = list;
    }

    /**
     * The list is stored before updateBoosterView is called with the booster.
     */
    @Override
    public void run() {
        holder.booster.boosterList = list;
        WithdrawBooster.updateBoosterView(holder.booster);
    }
}
