// Stand-in for a Huawei ID sign-out result (HMS not served).
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.support.api.client.Status;

public class SignOutResult {
    private final Status status;

    public SignOutResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
