package com.app.bnmovies;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AdapterView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

/**
 * Runs a test class under Robolectric against the stand-in web server (stubs/server), started
 * before its tests and stopped after them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithStandInServer
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer()
    {
        StandInServer.stop();
    }

    /**
     * Runs the main looper, giving background threads real time, until condition holds; fails
     * after 10 s.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A network that stalls: each request waits until release(). One still waiting after 2 s
     * means the screen waited for it, so release() fails, and lets every request through.
     */
    static class StalledNetwork extends ProxySelector
    {
        private final ProxySelector network = ProxySelector.getDefault();
        private final CountDownLatch released = new CountDownLatch(1);
        private volatile boolean waitedFor;

        StalledNetwork()
        {
            ProxySelector.setDefault(this);
        }

        @Override
        public List<Proxy> select(URI uri)
        {
            try
            {
                if (!released.await(2, TimeUnit.SECONDS))
                {
                    waitedFor = true;
                }
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            released.countDown();
            return network.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e)
        {
            network.connectFailed(uri, address, e);
        }

        void release()
        {
            released.countDown();
            ProxySelector.setDefault(network);
            assertFalse("the screen waited for the network", waitedFor);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<String> items(AdapterView<?> view, Function<T, String> text)
    {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++)
        {
            items.add(text.apply((T) view.getItemAtPosition(i)));
        }
        return items;
    }
}
