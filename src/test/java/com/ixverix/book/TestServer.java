package com.ixverix.book;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.stubserver.StubServer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import rx.Subscriber;

/**
 * The stub API server (stubs/server) for tests: started once per JVM, in-process, on a free port.
 * Call {@link #url()} before anything builds HttpMethods (e.g. in @Before): HttpMethods keeps the
 * base URL it was first built with.
 */
public final class TestServer {

    private static final String PROPERTY = "stub.server.url";

    private TestServer() {
    }

    /** Starts the server if it isn't running, points HttpMethods at it and returns its base URL. */
    public static synchronized String url() {
        // A system property, so that Robolectric's sandboxes, each with its own copy of this
        // class, share one server.
        String url = System.getProperty(PROPERTY);
        if (url == null) {
            try {
                url = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PROPERTY, url);
        }
        HttpMethods.setUrl(url);
        return url;
    }

    /**
     * Makes an RxJava 1 call with a Subscriber and returns its answer, idling the main looper
     * (where HttpMethods delivers) for up to 10 s; an error or no answer fails the test.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<Subscriber<T>> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }

            @Override
            public void onNext(T t) {
                answer.set(t);
            }
        });
        idleUntil(() -> answer.get() != null, 10_000);
        if (answer.get() instanceof Throwable) throw new AssertionError((Throwable) answer.get());
        if (answer.get() == null) throw new AssertionError("no answer within 10 s");
        return (T) answer.get();
    }

    /** Idles the main looper until done holds, for at most millis of real time; tells whether it holds. */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }
}
