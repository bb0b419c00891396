package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A response's body as the app reads it: the raw bytes of a download, read once, then closed.
 * The Retrofit interfaces of app/api2 return it; converterFactory() hands it to Retrofit.
 */
public class ResponseBody implements Closeable {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    public String string() throws IOException {
        return body.string();
    }

    @Override
    public void close() {
        body.close();
    }

    /** Converts Retrofit's response bodies to this type for the calls that return it. */
    public static Converter.Factory converterFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<okhttp3.ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                return type == ResponseBody.class ? ResponseBody::new : null;
            }
        };
    }
}
