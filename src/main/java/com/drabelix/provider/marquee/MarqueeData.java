/*
 * Wraps the marquee lines as list, which is null until set.
 */
package com.drabelix.provider.marquee;

import java.util.List;

public class MarqueeData {
    private List<MarqueeList> list;

    public List<MarqueeList> getList() {
        return list;
    }

    public void setList(List<MarqueeList> list) {
        this.list = list;
    }
}
