/*
 * Recognizes HEIF images by their first bytes and passes all other work to a delegate built for
 * the image/heif type. sniff skips four bytes, then reads two four-byte values in turn, the one
 * the code marks ftyp and then the one marked heic, and accepts only when both match. init, read
 * and seek pass straight through to the delegate; the scratch buffer is used only while sniffing.
 */
package app.media.heif;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import app.media.extractor.EmptyLongSet;
import app.media.extractor.Extractor;
import app.media.extractor.ExtractorInput;
import app.media.extractor.ExtractorOutput;
import app.media.extractor.PositionHolder;

import java.io.EOFException;
import java.io.InterruptedIOException;

import app.media.common.ParsableBuffer;

/**
 * Extractor for HEIF images. Sniffs the ftyp/heic header and delegates reading to a
 * single-format delegate.
 */
public final class HeifExtractor implements Extractor {

    /**
     * Four-byte buffer reused for each brand check.
     */
    private final ParsableBuffer scratch;
    private final EmptyLongSet delegate = new EmptyLongSet(-1, -1, "image/heif");

    public HeifExtractor() {
        this.scratch = new ParsableBuffer(4);
    }

    @Override
    public boolean sniff(ExtractorInput input)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // These four bytes are skipped unchecked, so only bytes 4 to 11 decide the result.
        input.skipFully(4);
        // A mismatch returns before the second read, so the heic value is read only after ftyp
        // matched.
        if (!checkBrand(input, 0x66747970 /* ftyp */)) {
            return false;
        }
        return checkBrand(input, 0x68656963 /* heic */);
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public void release() {
        // Do nothing.
    }

    private boolean checkBrand(ExtractorInput input, int expectedBrand)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Resetting lets the same buffer be read from its start; each call consumes four more
        // input bytes, so successive calls compare consecutive fields.
        scratch.reset(4);
        input.readFully(scratch.getData(), 0, 4);
        return scratch.readInt() == expectedBrand;
    }
}
