/*
 * Wraps an OkHttp Request.Builder behind RequestBuilder so tasks can describe their request
 * without using OkHttp directly. The processing task reuses one instance for all tasks of a job
 * and calls build for each request.
 */
package ch.slf.whiteriskmobile.core.download;

import okhttp3.Request;

public class OkHttpRequestBuilderAdapter implements RequestBuilder {

    private final Request.Builder okHttpBuilder;

    public OkHttpRequestBuilderAdapter() {
        okHttpBuilder = new Request.Builder();
    }

    @Override
    public OkHttpRequestBuilderAdapter setUrl(String url) {
        okHttpBuilder.url(url);
        return this;
    }

    /**
     * This is needed for the swisstopo tile requests that follow the Wmts approach. Set, not added,
     * because the builder is reused for every task of a job.
     */
    public OkHttpRequestBuilderAdapter addSwisstopoRefererHeader() {
        okHttpBuilder.header("Referer", "https://www.mapapp.example");
        return this;
    }


    /**
     * Build the request.
     */
    public Request build() {
        return okHttpBuilder.build();
    }
}
