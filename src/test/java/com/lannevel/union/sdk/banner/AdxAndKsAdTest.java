package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;

public class AdxAndKsAdTest extends DrawAdTestBase {

    @Test
    public void adxAdRendersStartsItsVideoOnTheMainLooperAndIsDestroyedOnRelease() throws Exception {
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(activity, "adx-7", "adx title", 12.5);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(liquid, adInfo("info-id", 30000), new UnionAdSlot(0));
        show(ad);
        assertEquals("[renderSuccess]", events.toString());
        assertSame(liquid.getView(), renderedView);
        assertSame(liquid.getView(), ad.getDrawView());
        assertFalse(liquid.isPlaying());
        idle(16);
        assertTrue(liquid.isPlaying());
        assertEquals("adx-7", ad.getId());
        assertEquals("adx title", ad.getTitle());
        assertEquals(12.5, ad.getVideoDuration(), 0);
        ad.release();
        assertTrue(liquid.isDestroyed());
        Uri u = null;
    }
}
