package app.core;

import com.drabelix.provider.marquee.MarqueeData;
import com.drabelix.provider.marquee.MarqueeList;

/**
 * The withdraw marquee's lines from the last marquee reply, shown one after another.
 */
public class MarqueeManager {
    public static MarqueeManager instance = new MarqueeManager();

    public MarqueeData data;
    public int position;

    /**
     * The line at position, then moves on, starting again after the last; null without lines.
     */
    public synchronized MarqueeList getMarqueeList() {
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            return null;
        }
        if (position >= data.getList().size()) {
            position = 0;
        }
        return data.getList().get(position++);
    }
}
