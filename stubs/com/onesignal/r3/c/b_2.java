// Stand-in for the OneSignal channel that com.onesignal.s3.b.a_2 holds; nothing on it is called.
package com.onesignal.r3.c;

public class b_2 {
}
