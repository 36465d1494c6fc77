/* Stand-in for the ad network SDK (stubs/): the reward that a watched video earns. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
