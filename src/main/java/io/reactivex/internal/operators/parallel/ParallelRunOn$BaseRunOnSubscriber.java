/*
 * Every signal, whether onNext, onError and onComplete from upstream or request and cancel from
 * downstream, ends in schedule(), which uses the inherited AtomicInteger as a work-in-progress
 * counter so only the call that lifts it from zero submits this Runnable to the worker. The queue,
 * requested count, done, error and cancelled flags are shared between the signalling threads and
 * that drain, whose run() and onSubscribe come from subclasses.
 */
package io.reactivex.internal.operators.parallel;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import i.b.Subscription;

import io.reactivex.Scheduler;
import io.reactivex.Subscriber;
import io.reactivex.annotations.NonNull;
import io.reactivex.b0.RxJavaPlugins;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base class for subscribers that queue values and drain them on a scheduler worker.
 *
 * @param <T> the value type
 */
@NBSInstrumented
public abstract class ParallelRunOn$BaseRunOnSubscriber<T>
extends AtomicInteger
implements Subscriber<T>, Subscription, Runnable {

    private static final long serialVersionUID = 9222303586456402150L;
    public transient NBSRunnableInspect  nbsHandler;
    {
        nbsHandler= new NBSRunnableInspect();
    }
    final int prefetch;

    final int limit;

    final SpscArrayQueue<T> queue;

    final Scheduler.Worker worker;

    final AtomicLong requested;

    Subscription upstream;

    volatile boolean cancelled;

    volatile boolean done;
    Throwable error;

    int consumed;

    ParallelRunOn$BaseRunOnSubscriber(int prefetch, SpscArrayQueue<T> queue,
                                      Scheduler.Worker worker) {
        this.requested = new AtomicLong();
        this.prefetch = prefetch;
        this.queue = queue;
        // Three quarters of prefetch, rounded up: prefetch 128 gives 128 - 32 = 96, and prefetch
        // 10 gives 10 - 2 = 8.
        this.limit = prefetch - (prefetch >> 2);
        this.worker = worker;
    }

    @Override
    public final void request(long n) {
        // Non-positive amounts are rejected by validate; add caps the running total at
        // Long.MAX_VALUE instead of overflowing.
        if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(requested, n);
            schedule();
        }
    }

    @Override
    public final void cancel() {
        if (!cancelled) {
            cancelled = true;
            upstream.cancel();
            worker.dispose();

            // The queue is cleared here only when no drain holds the counter, so clearing never
            // overlaps a drain that is polling the single-consumer queue.
            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }
    }

    @Override
    public final void onNext(T t) {
        if (done) {
            return;
        }
        // A failed offer means upstream sent more than the queue could hold, so upstream is
        // cancelled and the failure becomes an error signal.
        if (!queue.offer(t)) {
            upstream.cancel();
            onError(new MissingBackpressureException("Queue is full?!"));
            return;
        }
        schedule();
    }

    @Override
    public final void onError(Throwable t) {
        if (done) {
            // A second terminal error goes to the global RxJavaPlugins handler instead of being
            // lost.
            RxJavaPlugins.onError(t);
            return;
        }
        // error is written before the volatile done, so a drain that sees done as true also sees
        // the error.
        error = t;
        done = true;

        schedule();
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        done = true;

        schedule();
    }

    final void schedule() {
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public abstract void onSubscribe(@NonNull Subscription s);
}
