// Stand-in for a Huawei ID sign-in result (HMS not served).
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class SignInResult {
    private final Status status;
    private final SignInHuaweiId huaweiId;

    public SignInResult(Status status, SignInHuaweiId huaweiId) {
        this.status = status;
        this.huaweiId = huaweiId;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return huaweiId != null;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return huaweiId;
    }

    /** The screen to start for the next step: none here. */
    public Intent getData() {
        return null;
    }
}
