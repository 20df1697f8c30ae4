package com.lorritec.copa.mx.app;

import android.support.v7.widget.RecyclerView;

import com.lorritec.copa.mx.app.ui.activities.MainActivity;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;

public class SmokeTest extends FeedTest {

    @Test
    public void opens() {
        MainActivity main = launch();
        RecyclerView positions = main.findViewById(R.id.rv_positions);
        Host.runUntil(() -> positions.getAdapter() != null, 20);
        assertEquals(6, positions.getAdapter().getItemCount());
    }
}
