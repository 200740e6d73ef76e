/*
 * Serves the pager the fragments and titles already stored on the shared TabItem list, in list
 * order.
 */
package app.core.home.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home tabs' pages.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabItem> tabItems;

    public TabPagerAdapter(FragmentManager manager, List<TabItem> tabItems) {
        // With this behaviour only the current page's fragment is resumed; the others stay
        // started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabItems = tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment rather than creating one, so it must be set before the pager
        // asks for it.
        return tabItems.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).title;
    }
}
