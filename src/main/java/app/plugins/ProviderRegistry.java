/*
 * Hands out one shared BaseProvider and installs the default on first use.
 */
package app.plugins;

import java.util.concurrent.atomic.AtomicReference;

public final class ProviderRegistry {

    public static final ProviderRegistry INSTANCE = new ProviderRegistry();

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public final AtomicReference<BaseProvider> cachedProvider;

    public ProviderRegistry() {
        cachedProvider = new AtomicReference<BaseProvider>();
    }

    public BaseProvider getProvider() {
        if (cachedProvider.get() == null) {
            // compareAndSet leaves in place any provider another thread stored first, so the get
            // that follows returns whichever one won.
            cachedProvider.compareAndSet(null, BaseProvider.getDefault());
        }
        return cachedProvider.get();
    }
}
