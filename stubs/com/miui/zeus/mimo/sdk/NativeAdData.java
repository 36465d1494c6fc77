/* Stand-in for the ad network SDK (stubs/): a native ad's fields, placeholders that name the slot id. */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private final String adId;

    NativeAdData(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "AD " + adId;
    }

    public String getDesc() {
        return "placeholder ad of slot " + adId;
    }

    public List<String> getImageList() {
        return Collections.singletonList("placeholder:" + adId + "/image");
    }

    public String getAdMark() {
        return "AD";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getIconUrl() {
        return "placeholder:" + adId + "/icon";
    }

    public int getAdStyle() {
        return 211;
    }

    public int getAdType() {
        return 1;
    }
}
