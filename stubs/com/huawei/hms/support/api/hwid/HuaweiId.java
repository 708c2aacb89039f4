// Stand-in for Huawei ID sign-in (HMS not served): signs no one in; every result is unsuccessful.
package com.huawei.hms.support.api.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiId {
    public static final Object SIGN_IN_API = "HuaweiID.API";
    /** No HMS on the device to sign in with. */
    private static final int SERVICE_MISSING = 1;

    private static Status missing() {
        return new Status(SERVICE_MISSING, "no Huawei sign-in service");
    }

    public static class HuaweiIdApi {
        public static PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
            return new PendingResult<>(new SignInResult(missing(), null));
        }

        public static PendingResult<SignOutResult> signOut(HuaweiApiClient client) {
            return new PendingResult<>(new SignOutResult(missing()));
        }

        public static SignInResult getSignInResultFromIntent(Intent data) {
            return new SignInResult(missing(), null);
        }
    }
}
