/*
 * Gate run before a network call: fails with an IOException when the connectivity probe fails,
 * then starts SDK initialisation with the stored user email if it has not yet succeeded.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.helper.tasks.InitAppAsyncTask;
import com.mivaro.sdk.util.MainSettings;

import java.io.IOException;

public class CallChecker {

    public static void checkPreparing() throws IOException {
        if (!ConnectionUtils.get().isInternetAvailable()) {
            throw  new IOException("Check connection to internet");
        }

        if (!Global.INIT_SUCCESSFUL) {
            new InitAppAsyncTask.InitSdkCommand()
                    .setEmailUserSelf(MainSettings.get().getEmailUserSelf())
                    .run();
        }

    }

}
