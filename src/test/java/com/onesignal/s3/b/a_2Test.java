/*
 * Checks that the two constructor arguments come back from b() and a() as the very same instances,
 * and that a null for either one throws NullPointerException.
 */
package com.onesignal.s3.b;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.onesignal.r3.c.b_2;

import org.junit.Test;

public class a_2Test {

    @Test
    public void keepsItsIdAndChannelAndRefusesNull() {
        b_2 channel = new b_2();
        a_2 outcome = new a_2("influence", channel);
        assertSame("influence", outcome.b());
        assertSame(channel, outcome.a());

        assertThrows(NullPointerException.class, () -> new a_2(null, channel));
        assertThrows(NullPointerException.class, () -> new a_2("influence", null));
    }
}
