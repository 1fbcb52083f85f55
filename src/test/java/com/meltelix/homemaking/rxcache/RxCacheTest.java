/*
 * Exercises the RxCache facade and CacheManager: put, get, contains, forced reads, disk
 * persistence, expiry by lifetime, byte-sized memory limits, and a Date round trip. Each cache
 * call returns an observable, and blockingFirst waits for its first value. A miss comes back as a
 * wrapper whose getValue is null rather than as an empty stream.
 */
package com.meltelix.homemaking.rxcache;

import android.app.Application;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.rxcache.cache.CacheManager;
import com.meltelix.homemaking.rxcache.cache.MemoryCache;
import com.meltelix.homemaking.rxcache.strategy.CacheStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxCacheTest {

    /**
     * Builds a User that differs only by nickname, so each read can tell which entry came back.
     */
    private static User user(String name) {
        User user = new User();
        user.setNickName(name);
        return user;
    }

    @Test
    public void putGetAndForcedRead() {
        // RxCache.init must run before getInstance, with the application as its context.
        RxCache.init(RuntimeEnvironment.getApplication());
        RxCache cache = RxCache.getInstance();

        assertTrue(cache.put("user", user("Li")).blockingFirst());
        assertEquals("Li", cache.get("user", false, User.class).blockingFirst().getValue().getNickName());
        assertTrue(cache.contains("user").blockingFirst());

        // A forced read reports a miss and drops the entry from memory and disk alike.
        assertNull(cache.get("user", true, User.class).blockingFirst().getValue());
        assertNull(cache.get("user", false, User.class).blockingFirst().getValue());
        assertFalse(cache.contains("user").blockingFirst());

        // What was put is on disk too: a disk-only manager reads it back.
        cache.put("user", user("Wang")).blockingFirst();
        // In ONLY_DISK mode reads skip memory, so getting Wang back shows that the earlier put
        // also wrote the entry to disk.
        cache.setCacheMode(CacheStrategy.ONLY_DISK);
        assertEquals("Wang", cache.get("user", false, User.class).blockingFirst().getValue().getNickName());
    }

    @Test
    public void entryExpiresAfterItsLifetime() throws InterruptedException {
        CacheManager manager = new CacheManager.Builder(RuntimeEnvironment.getApplication()).build();
        // A 1 ms lifetime is long past after the 20 ms sleep, while 60000 ms is not.
        manager.put(user("Li"), "short", 1L).blockingFirst();
        manager.put(user("Wang"), "long", 60_000L).blockingFirst();
        Thread.sleep(20);

        // An expired entry reads as a miss, and contains reports it gone as well.
        assertNull(manager.get("short", false, User.class).blockingFirst().getValue());
        assertFalse(manager.contains("short").blockingFirst());
        assertEquals("Wang", manager.get("long", false, User.class).blockingFirst().getValue().getNickName());
    }

    @Test
    public void memoryCacheSizeCountsBytes() {
        // Two 600 KB arrays total 1200 KB. That is more than one size unit of 1024 KB holds, so
        // only the newer entry b can stay and a is evicted.
        MemoryCache memory = new MemoryCache(1);
        memory.put("a", new byte[600 * 1024]);
        memory.put("b", new byte[600 * 1024]);
        assertNull(memory.get("a", false));
        assertNotNull(memory.get("b", false));
    }

    @Test
    public void anAfternoonDateComesBackAtItsHour() {
        CacheManager manager = new CacheManager.Builder(RuntimeEnvironment.getApplication()).build();
        // Calendar months count from 0, so 11 is December, and the hour 15 is mid-afternoon.
        // Date.equals compares to the millisecond, so the stored time must come back exactly at
        // 15:30.
        Date afternoon = new GregorianCalendar(2025, 11, 13, 15, 30).getTime();
        manager.put(afternoon, "date", 0L).blockingFirst();
        assertEquals(afternoon, manager.get("date", false, Date.class).blockingFirst().getValue());
    }
}
