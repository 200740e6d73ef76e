/*
 * A tab keeps its page's fragment and sets up its own custom view: the title once, then the icon
 * and text colour on each selection change.
 */
package app.core.home.tab;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cy.androidacts.a.R;

/**
 * A home tab: its title and its two icons come from an array resource (title, icon, selected
 * icon); customView shows them.
 */
public class TabItem {
    public final int index;
    public final View customView;
    public final String title;
    public Fragment fragment;
    private final int icon;
    private final int selectedIcon;

    public TabItem(int index, View customView, int arrayRes) {
        this.index = index;
        this.customView = customView;
        // Index 0 is the title, 1 the icon and 2 the selected icon; a missing icon id reads as 0.
        TypedArray array = customView.getResources().obtainTypedArray(arrayRes);
        title = array.getString(0);
        icon = array.getResourceId(1, 0);
        selectedIcon = array.getResourceId(2, 0);
        // The TypedArray must be recycled once it has been read.
        array.recycle();
        ((TextView) customView.findViewById(R.id.tab_title)).setText(title);
        // Every tab starts unselected.
        setSelected(false);
    }

    /**
     * A selected tab shows its selected icon and red text; an unselected one shows its normal icon
     * and grey text.
     */
    public void setSelected(boolean selected) {
        ((ImageView) customView.findViewById(R.id.tab_icon)).setImageResource(selected ? selectedIcon : icon);
        ((TextView) customView.findViewById(R.id.tab_title)).setTextColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#757575"));
    }
}
