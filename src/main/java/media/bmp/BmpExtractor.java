/*
 * Reads BMP images for the media extractor pipeline by forwarding every call to one BmpReader,
 * which is set up with the BMP signature, its length in bytes and the image MIME type. The reader
 * holds all parsing state; this class keeps none of its own, so release has nothing to free. sniff
 * and read declare the exceptions that reading the input can raise and pass them up unchanged.
 */
package media.bmp;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import app.media.extractor.BmpReader;
import app.media.extractor.Extractor;
import app.media.extractor.ExtractorInput;
import app.media.extractor.ExtractorOutput;
import app.media.extractor.PositionHolder;

import java.io.EOFException;
import java.io.InterruptedIOException;

/** Extracts data from the BMP container format. */
public final class BmpExtractor implements Extractor {

    /**
     * One reader serves every call, so state set by sniff, init and read carries over from one
     * call to the next.
     */
    private final BmpReader delegate;

    /** Constructs an instance. */
    public BmpExtractor() {
        // 16973 is the "BM" file signature, which is 2 bytes long
        delegate = new BmpReader(16973, 2, "image/bmp");
    }

    @Override
    public void seek(long position, long timeUs) {
        // Forwarded so the reader can reset its parsing state to the new position.
        delegate.seek(position, timeUs);
    }

    @Override
    public void release() {
        // Do nothing
    }

    @Override
    public boolean sniff(ExtractorInput input)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // Whether the input is recognised as BMP is decided entirely by the reader's signature
        // check.
        return delegate.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // Returns the reader's result unchanged. The meaning of the int is defined by the
        // Extractor contract.
        return delegate.read(input, seekPosition);
    }
}
