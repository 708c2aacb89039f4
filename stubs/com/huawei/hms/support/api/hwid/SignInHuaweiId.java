// Stand-in for a signed-in Huawei ID (HMS not served).
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String openId, displayName, photoUrl;

    public SignInHuaweiId(String openId, String displayName, String photoUrl) {
        this.openId = openId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
