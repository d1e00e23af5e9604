/*
 * Generic base for HTTP tasks that pairs an accessor with a message converter and leaves execute
 * to subclasses. Subclasses use getAccessor and getConverter to send the request and to convert
 * the event and the reply. Both fields are final and set once in the constructor. Null is not
 * rejected here, so subclasses check for it themselves, as CachingHttpClient does for the
 * converter.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.NetworkException;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.IMessageConverter;

import java.io.IOException;

public abstract class HttpTaskBase<InE extends HttpEvent, InR extends HttpResponse, OutE, OutR> {
    private final HttpAccessor accessor;
    private final IMessageConverter<InE, InR, OutE, OutR> converter;

    public HttpTaskBase(HttpAccessor accessor, IMessageConverter<InE, InR, OutE, OutR> converter) {
        this.accessor = accessor;
        this.converter = converter;
    }

    public HttpAccessor getAccessor() {
        return accessor;
    }

    public IMessageConverter<InE, InR, OutE, OutR> getConverter() {
        return converter;
    }

    public abstract InR execute(InE event) throws IOException, NetworkException;
}
