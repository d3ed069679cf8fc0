/*
 * Minimal builder interface tasks use to describe their request; setUrl returns the builder for
 * chaining.
 */
package ch.slf.whiteriskmobile.core.download;

public interface RequestBuilder {

    /**
     * Sets the url for the request.
     *
     * @param url The url to set
     */
    RequestBuilder setUrl(String url);

}
