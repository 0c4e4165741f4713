package com.onesignal.s3.b;

/**
 * Pairs an influence id with a channel; both are required and fixed once constructed.
 */
public class a_2 {
    private final String a;
    private final com.onesignal.r3.c.b_2 b;

    public a_2(String influenceId, com.onesignal.r3.c.b_2 channel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(influenceId, "influenceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "channel");
        this.a = influenceId;
        this.b = channel;
    }

    public com.onesignal.r3.c.b_2 a() {
        return this.b;
    }

    public String b() {
        return this.a;
    }
}
