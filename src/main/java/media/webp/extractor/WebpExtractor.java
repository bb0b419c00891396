/*
 * Recognizes WebP input by comparing two four-byte header fields against fixed values. It forwards
 * every other extractor call unchanged to one reader, which is created with the "image/webp" type
 * and -1 for its two other arguments. Method b has an empty body, so this class keeps no state of
 * its own beyond the reused scratch buffer.
 */
package media.webp.extractor;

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

import w7.e0_2;

public final class WebpExtractor implements p_2 {
    /**
     * Built with 4, matching the four-byte reads in c; the same instance is reused for both reads.
     */
    private final e0_2 scratch = new e0_2(4);
    private final l0_2 webpReader = new l0_2(-1, -1, "image/webp");

    @Override
    public void a(long j, long j2) {
        this.webpReader.a(j, j2);
    }

    @Override
    public void b() {
    }

    // Accepts input that starts with a "RIFF" header followed by the "WEBP" form type.
    @Override
    public boolean c(q_2 extractorInput) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        this.scratch.X(4);
        extractorInput.h(this.scratch.f(), 0, 4);
        // A mismatch on the first field returns false at once, so the second field is never read.
        if (this.scratch.O() != 1380533830L) {
            return false;
        }
        extractorInput.l(4);
        this.scratch.X(4);
        extractorInput.h(this.scratch.f(), 0, 4);
        // True only when both fields match; nothing else in the input affects the result.
        return this.scratch.O() == 1464156752L;
    }

    @Override
    public void i(r_2 extractorOutput) {
        this.webpReader.i(extractorOutput);
    }

    @Override
    public int l(q_2 extractorInput, i0_2 positionHolder) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return this.webpReader.l(extractorInput, positionHolder);
    }
}
