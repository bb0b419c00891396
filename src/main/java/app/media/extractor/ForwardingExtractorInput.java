/*
 * Wraps another ExtractorInput and passes every call straight to it, returning its result and
 * letting its exceptions propagate unchanged. The wrapped input is the only state, so the
 * position, peek position and length reported here are whatever it reports. A subclass overrides
 * just the calls it wants to alter and inherits plain delegation for the rest. If a subclass
 * changes how many bytes a read or skip consumes, it has to keep getPosition and the peek calls
 * consistent itself.
 */
package app.media.extractor;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * Base class that forwards every {@link ExtractorInput} call to a wrapped input.
 * Subclasses override only the methods whose behaviour they need to change.
 */
public abstract class ForwardingExtractorInput implements ExtractorInput {

    /**
     * Set once in the constructor and never replaced; it is not null-checked, so a null argument
     * only surfaces as a NullPointerException on the first forwarded call.
     */
    private final ExtractorInput input;

    public ForwardingExtractorInput(final ExtractorInput inputToDecorate) {
        this.input = inputToDecorate;
    }

    /**
     * Returns the wrapped input's count unchanged; this class consumes nothing beyond what the
     * wrapped input skips.
     */
    @Override
    public int skip(final int length) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return input.skip(length);
    }

    /**
     * Both the length and allowEndOfInput pass through, so the boolean result and any EOFException
     * come from the wrapped input.
     */
    @Override
    public boolean advancePeekPosition(final int length, final boolean allowEndOfInput)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        return input.advancePeekPosition(length, allowEndOfInput);
    }

    /**
     * Writes into the caller's array from offset onward; this class adds no bounds checks of its
     * own on offset or length.
     */
    @Override
    public boolean tryPeekFully(
            final byte[] target,
            final int offset,
            final int length,
            final boolean allowEndOfInput)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        return input.tryPeekFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public int peek(final byte[] target, final int offset, final int length)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        return input.peek(target, offset, length);
    }

    /**
     * Reported straight from the wrapped input, with no adjustment for bytes a subclass might
     * consume or hide.
     */
    @Override
    public long getLength() {
        return input.getLength();
    }

    @Override
    public long getPosition() {
        return input.getPosition();
    }

    @Override
    public void peekFully(final byte[] target, final int offset, final int length)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        input.peekFully(target, offset, length);
    }

    @Override
    public boolean tryReadFully(
            final byte[] target,
            final int offset,
            final int length,
            final boolean allowEndOfInput)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        return input.tryReadFully(target, offset, length, allowEndOfInput);
    }

    /**
     * Only the wrapped input's peek position is reset; a subclass keeping its own peek state needs
     * to reset it in an override.
     */
    @Override
    public void resetPeekPosition() {
        input.resetPeekPosition();
    }

    @Override
    public long getPeekPosition() {
        return input.getPeekPosition();
    }

    /**
     * The void form returns no count; any failure reaches the caller as an exception thrown by the
     * wrapped input.
     */
    @Override
    public void skipFully(final int length) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        input.skipFully(length);
    }

    /**
     * Delegates to the wrapped single-argument method, not to the boolean overload above, so
     * overriding one form leaves the other unchanged.
     */
    @Override
    public void advancePeekPosition(final int length) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        input.advancePeekPosition(length);
    }

    @Override
    public boolean trySkipFully(final int length, final boolean allowEndOfInput)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        return input.trySkipFully(length, allowEndOfInput);
    }

    /**
     * read, readFully and tryReadFully each forward to their own counterpart, so a subclass
     * altering reads must override every form it needs covered.
     */
    @Override
    public int read(final byte[] target, final int offset, final int length)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        return input.read(target, offset, length);
    }

    @Override
    public void readFully(final byte[] target, final int offset, final int length)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        input.readFully(target, offset, length);
    }
}
