/*
 * Wraps a single l0_2 instance, built with the PNG signature prefix, 2 and the "image/png" MIME
 * type. It exposes that instance through the p_2 interface, forwarding every method except b with
 * the same arguments and results.
 */
package media.png;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

import app.media.extractor.i0_2;
import app.media.extractor.l0_2;
import app.media.extractor.p_2;
import app.media.extractor.q_2;
import app.media.extractor.r_2;

public final class PngExtractorAdapter implements p_2 {

    /**
     * This is the only state the adapter holds; all forwarded calls share this one instance, so
     * its progress carries over between them.
     */
    private final l0_2 extractor;

    public PngExtractorAdapter() {
        // 35152 == 0x8950, the first two bytes of the PNG file signature
        this.extractor = new l0_2(35152, 2, "image/png");
    }

    @Override
    public void a(long position, long timeUs) {
        extractor.a(position, timeUs);
    }

    /**
     * b has an empty body, so nothing reaches the wrapped instance for it.
     */
    @Override
    public void b() {

    }

    /**
     * Exceptions from the media3 data sources, and EOF or interruption errors raised by the
     * wrapped call, pass up unchanged.
     */
    @Override
    public boolean c(q_2 input) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return extractor.c(input);
    }

    @Override
    public void i(r_2 output) {
        extractor.i(output);
    }

    @Override
    public int l(q_2 input, i0_2 positionHolder) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return extractor.l(input, positionHolder);
    }
}
