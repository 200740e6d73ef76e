package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): the reward a video gives.
 */
public class RewardItem {
    public final String name;
    public final int amount;

    public RewardItem(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }
}
