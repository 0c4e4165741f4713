// Stand-in for the OneSignal push SDK, which no registry here serves: with no push service to
// reach, it remembers the context and the app id that the app starts it with.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    static Context appContext;
    static String appId;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}
