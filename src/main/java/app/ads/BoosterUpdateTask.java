/*
 * Stores a fetched booster list on the WithdrawBooster held by the handler, then calls
 * updateBoosterView for that same booster, in that order, when run.
 */
package app.ads;

import com.drabelix.activity.WithdrawBooster;
import com.drabelix.provider.cashspeed.CashBoosterList;

public class BoosterUpdateTask implements Runnable {

    public final WithdrawBooster.BoosterHandler holder;
    public final CashBoosterList list;

    public BoosterUpdateTask(WithdrawBooster.BoosterHandler holder, CashBoosterList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void run() {
        holder.booster.boosterList = list;
        WithdrawBooster.updateBoosterView(holder.booster);
    }
}
