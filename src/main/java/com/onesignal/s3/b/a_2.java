/*
 * Holds an influence id and a channel in final fields. The constructor sets them once, after
 * Kotlin null checks that throw on a null argument. a() returns the channel and b() returns the
 * id.
 */
package com.onesignal.s3.b;

public class a_2 {
    private final String influenceId;
    private final com.onesignal.r3.c.b_2 channel;

    public a_2(String influenceId, com.onesignal.r3.c.b_2 channel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(influenceId, "influenceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "channel");
        this.influenceId = influenceId;
        this.channel = channel;
    }

    public com.onesignal.r3.c.b_2 a() {
        return this.channel;
    }

    public String b() {
        return this.influenceId;
    }
}
