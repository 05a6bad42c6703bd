/*
 * Tests two behaviours of the components package. First, a publisher holds events back until zza
 * is called, then hands each queued event once to every matching handler's executor. Second, a
 * provider runs its factory on the first get only. The executors just add tasks to lists, so the
 * tests can check and run the dispatched work by hand.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FirebaseComponentsTest {

    @Test
    public void eventsPublishedBeforeZzaAreQueuedThenHandedOnceToEachHandlersExecutor() {
        List<Runnable> defaultRuns = new ArrayList<>();
        List<Runnable> ownRuns = new ArrayList<>();
        zzh publisher = new zzh(defaultRuns::add);
        List<String> seenByDefault = new ArrayList<>();
        List<String> seenByOwn = new ArrayList<>();
        publisher.subscribe(String.class, event -> seenByDefault.add(event.getPayload()));
        // The Executor cast selects the overload that takes an executor, so this handler's work
        // lands in ownRuns rather than in the constructor's default executor.
        publisher.subscribe(String.class, (Executor) ownRuns::add, event -> seenByOwn.add(event.getPayload()));

        publisher.publish(new Event<>(String.class, "early"));
        assertTrue(defaultRuns.isEmpty() && ownRuns.isEmpty());

        publisher.zza();
        // A second zza must not redeliver the queued event: each executor still holds exactly one
        // task.
        publisher.zza();
        assertEquals(1, defaultRuns.size());
        assertEquals(1, ownRuns.size());
        defaultRuns.get(0).run();
        ownRuns.get(0).run();
        assertEquals(List.of("early"), seenByDefault);
        assertEquals(List.of("early"), seenByOwn);

        // No handler is subscribed for Integer, so nothing new reaches the default executor.
        publisher.publish(new Event<>(Integer.class, 7));
        assertEquals(1, defaultRuns.size());
    }

    @Test
    public void lazyProviderCreatesItsValueOnce() {
        AtomicInteger created = new AtomicInteger();
        // The counter records how many times the factory runs; the test expects exactly one run
        // across two get calls.
        zzj<Object> provider = new zzj<>(container -> {
            created.incrementAndGet();
            return new Object();
        }, null);

        Object first = provider.get();
        assertSame(first, provider.get());
        assertEquals(1, created.get());
    }
}
