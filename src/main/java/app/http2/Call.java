/*
 * Defines a call on an ImageLoader request, run through execute or through enqueue with a
 * Callback; CallCreator builds such calls.
 */
package app.http2;

public interface Call extends Cloneable {
    void cancel();

    Response execute();

    boolean isExecuted();

    void enqueue(Callback callback);

    ImageLoader request();

    interface CallCreator {
        Call newCall(ImageLoader request);
    }
}
