/*
 * Maps the marquee reply, whose data is the separate MarqueeData class rather than a nested Data.
 */
package com.drabelix.provider.marquee;

import com.drabelix.base.HttpQuestionResponse;

public class MarqueeResponse extends HttpQuestionResponse {
    private MarqueeData data;

    public MarqueeData getData() {
        return data;
    }

    public void setData(MarqueeData data) {
        this.data = data;
    }
}
