/*
 * send takes a ClientBuilder whose timeout setters return a ClientBuilder for chaining, before
 * call or execute gives a Call or a Response.
 */
package app.http2;

import java.util.concurrent.TimeUnit;

public interface CallFactory {
    Response send(ClientBuilder clientBuilder);

    interface ClientBuilder {
        ClientBuilder connectTimeout(int timeout, TimeUnit unit);

        ClientBuilder readTimeout(int timeout, TimeUnit unit);

        ClientBuilder writeTimeout(int timeout, TimeUnit unit);

        Call call();

        Response execute(ImageLoader builder);

        ImageLoader request();
    }
}
