/*
 * Stand-in for dexmaker's ProxyBuilder (com.android.dx.stock): dexmaker writes dex code at run time,
 * which the JVM cannot load. The app builds only PrintDocumentAdapter's LayoutResultCallback and
 * WriteResultCallback with it, to hear when a WebView's print adapter has laid out and written a
 * PDF. Their constructors are hidden from apps but public in the framework the tests run on, so
 * this builds plain subclasses of those two that pass every callback to the handler, as a proxy
 * would. No dex is made, so the dex cache folder is not used.
 */
package com.android.dx.stock;

import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.UndeclaredThrowableException;

public class ProxyBuilder<T> {
    private final Class<T> baseClass;
    private InvocationHandler handler;

    private ProxyBuilder(Class<T> baseClass) {
        this.baseClass = baseClass;
    }

    public static <T> ProxyBuilder<T> forClass(Class<T> baseClass) {
        return new ProxyBuilder<>(baseClass);
    }

    public ProxyBuilder<T> dexCache(File dexCache) {
        return this;
    }

    public ProxyBuilder<T> handler(InvocationHandler handler) {
        this.handler = handler;
        return this;
    }

    public T build() throws IOException {
        if (handler == null) {
            throw new IllegalArgumentException("handler == null");
        }
        if (baseClass == PrintDocumentAdapter.LayoutResultCallback.class) {
            return baseClass.cast(new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    call(this, "onLayoutFinished", new Class<?>[]{PrintDocumentInfo.class, boolean.class}, info, changed);
                }

                @Override
                public void onLayoutFailed(CharSequence error) {
                    call(this, "onLayoutFailed", new Class<?>[]{CharSequence.class}, error);
                }

                @Override
                public void onLayoutCancelled() {
                    call(this, "onLayoutCancelled", new Class<?>[0]);
                }
            });
        }
        if (baseClass == PrintDocumentAdapter.WriteResultCallback.class) {
            return baseClass.cast(new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    call(this, "onWriteFinished", new Class<?>[]{PageRange[].class}, (Object) pages);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    call(this, "onWriteFailed", new Class<?>[]{CharSequence.class}, error);
                }

                @Override
                public void onWriteCancelled() {
                    call(this, "onWriteCancelled", new Class<?>[0]);
                }
            });
        }
        // Any other class ends here with an exception, unlike dexmaker, which builds a proxy for
        // any class with an accessible constructor.
        throw new UnsupportedOperationException("no stand-in proxy for " + baseClass.getName());
    }

    private void call(Object proxy, String name, Class<?>[] types, Object... args) {
        try {
            handler.invoke(proxy, baseClass.getMethod(name, types), args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new UndeclaredThrowableException(t);
        }
    }
}
