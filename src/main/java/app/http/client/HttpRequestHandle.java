/*
 * Holds the mutable state of one HTTP request: client, context, target URL or output file,
 * response bytes, headers, status, encoding, attempt count and timing. Every setter returns this,
 * so calls can be chained while a request is filled in. finish() and abort() both work out elapsed
 * time from the clock reading taken at construction. finish() marks the request finished and not
 * failed, while abort() clears finished and closes any held stream through close().
 */
package app.http.client;

import java.io.Closeable;
import java.io.File;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import app.util.IOUtils;

/**
 *
 * Holds the state of a single request: client, context, response data, status and timing.
 *
 */
public class HttpRequestHandle {

    private DefaultHttpClient httpClient;
    private HttpContext httpContext;
    private File outputFile;
    private byte[] content;
    private boolean finished;
    private boolean cancelled;
    private boolean failed;
    private int attempts;
    private boolean background;
    private int statusCode;
    private String encoding;
    private String url;
    private Date startTime;
    /**
     * Clock reading in milliseconds that finish() and abort() subtract from; only the constructor
     * sets it, and it is kept apart from startTime.
     */
    private long startMillis;
    private long elapsedTime;
    private String reasonPhrase;
    /**
     * Stream owned by this handle; close() releases it and abort() calls close().
     */
    private Closeable stream;
    private Header[] headers;

    /**
     * The handle starts out assuming success: status 200 with reason "OK", one attempt, and both
     * start stamps taken now.
     */
    public HttpRequestHandle() {
        this.statusCode = 200;
        this.reasonPhrase = "OK";
        startTime = new Date();
        startMillis = System.currentTimeMillis();
        attempts = 1;
    }

    protected HttpRequestHandle setHttpClient(DefaultHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /**
     * The field is copied to a local, closed through IOUtils.closeQuietly, then set to null so the
     * handle no longer holds the closed stream.
     */
    public void close() {
        Closeable tmp = stream;

        IOUtils.closeQuietly(tmp);
        stream = null;
    }

    public HttpRequestHandle setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    protected HttpRequestHandle setHttpContext(HttpContext httpContext) {
        this.httpContext = httpContext;
        return this;
    }

    protected HttpRequestHandle setContent(byte[] content) {
        this.content = content;
        return this;
    }

    public HttpRequestHandle finish() {
        // Elapsed time counts from construction; for example, a start reading of 1000 and a finish
        // reading of 1450 give 450 ms.
        this.elapsedTime = System.currentTimeMillis() - startMillis;
        this.finished = true;
        this.failed = false;
        return this;
    }

    protected HttpRequestHandle setUrl(String url) {
        this.url = url;
        return this;
    }

    protected HttpRequestHandle setOutputFile(File outputFile) {
        this.outputFile = outputFile;
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    protected byte[] getContent() {
        return content;
    }

    protected boolean isFinished() {
        return finished;
    }

    protected File getOutputFile() {
        return outputFile;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    protected boolean isFailed() {
        return failed;
    }

    public int getAttempts() {
        return attempts;
    }

    protected HttpRequestHandle setHeaders(Header[] headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequestHandle setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
        return this;
    }

    protected HttpRequestHandle setEncoding(String encoding) {
        this.encoding = encoding;
        return this;
    }

    protected HttpRequestHandle setBackground(boolean background) {
        this.background = background;
        return this;
    }

    /**
     * Sets finished to false but leaves failed and cancelled as they were, then releases the
     * stream through close().
     */
    protected HttpRequestHandle abort() {
        this.elapsedTime = System.currentTimeMillis() - startMillis;
        this.finished = false;
        close();
        return this;
    }

    protected HttpRequestHandle setAttempts(int attempts) {
        this.attempts = attempts;
        return this;
    }

    /**
     * Only the Date changes here; startMillis is left alone, so elapsedTime still counts from when
     * the handle was constructed.
     */
    protected HttpRequestHandle setStartTime(Date startTime) {
        this.startTime = startTime;
        return this;
    }

}
