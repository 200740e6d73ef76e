package app.core;

import com.drabelix.MainActivity;

import app.answer.fragment.MineFragment;

/**
 * Switches the home screen to a tab; on the withdraw tab it picks the given amount.
 */
public class TabSwitchTask implements Runnable {
    private final MainActivity activity;
    private final int index;
    private final int type;

    public TabSwitchTask(MainActivity activity, int index, int type) {
        this.activity = activity;
        this.index = index;
        this.type = type;
    }

    @Override
    public void run() {
        activity.selectTab(index);
        if (activity.currentTab.fragment instanceof MineFragment) {
            ((MineFragment) activity.currentTab.fragment).selectItemById(type);
        }
    }
}
