package com.garvotor.outsdk.pay.component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayFixHeaderTest {
    @Test
    public void headerClicksReachTheCallback() {
        PayFixHeader header = new PayFixHeader(RuntimeEnvironment.getApplication());
        List<Integer> events = new ArrayList<>();
        header.setCallback((code, view, args) -> events.add(code));
        // One click gives exactly one callback, with code 65281.
        header.performClick();
        assertEquals(List.of(65281), events);
    }
}
