package app.audio.flac;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

import extractor.BinarySearchSeeker;
import app.media.extractor.ExtractorInput;
import extractor.FlacFrameReader;
import extractor.FlacStreamMetadata;

/** Seeks in a FLAC stream. */
/* package */ final class FlacSeeker extends BinarySearchSeeker {

  /**
   * The binary search runs in sample numbers from 0 to totalSamples, over the bytes from
   * inputPosition to inputLength. Its minimum step is the minimum frame size, but never less than
   * 6 bytes.
   */
  public FlacSeeker(
      FlacStreamMetadata streamInfo,
      int firstFramePosition,
      long inputPosition,
      long inputLength) {
    super(
            streamInfo::getSampleNumber,
        new FlacTimestampSeeker(streamInfo, firstFramePosition),
        streamInfo.getDurationUs(),
        0,
        streamInfo.totalSamples,
        inputPosition,
        inputLength,
        streamInfo.getApproxBytesPerFrame(),
        Math.max(6, streamInfo.minFrameSize));
  }

  /**
   * Reports where a target lies in sample numbers, not microseconds. The base class turns a target
   * time into a sample with getSampleNumber.
   */
  private static final class FlacTimestampSeeker implements TimestampSeeker {

    private final FlacStreamMetadata streamInfo;
    private final int firstFramePosition;
    private final FlacFrameReader.SampleNumberHolder frameHeader;

    private FlacTimestampSeeker(FlacStreamMetadata streamInfo, int firstFramePosition) {
      this.streamInfo = streamInfo;
      this.firstFramePosition = firstFramePosition;
      this.frameHeader = new FlacFrameReader.SampleNumberHolder();
    }

    /**
     * Searches for the next FLAC frame, starting from the current peek position of the input.
     *
     * @param input The {@link ExtractorInput} to search in.
     * @return The first sample number of the next frame if a frame was found, or the total number
     *     of samples otherwise, in which case the peek position is moved to the end of the input.
     */
    private long findNextFrameOffset(ExtractorInput input)
        throws AssetDataSource.AssetDataSourceException,
        ContentDataSource.ContentDataSourceException,
        FileDataSource.FileDataSourceException,
        HttpDataSource.HttpDataSourceException,
        RawResourceDataSource.RawResourceDataSourceException,
        UdpDataSource.UdpDataSourceException,
        EOFException,
        InterruptedIOException {
      // Scanning stops 6 bytes before the end of the input. Reaching that point counts as no frame
      // found.
      while (input.getPeekPosition() < input.getLength() - 6
          && !FlacFrameReader.checkFrameHeaderFromPeek(
          input, streamInfo, firstFramePosition, frameHeader)) {
        // Just advance one byte at a time.
        input.advancePeekPosition(1);
      }
      if (input.getPeekPosition() < input.getLength() - 6) {
        return frameHeader.sampleNumber;
      } else {
        // We didn't find a frame. Advance to the end of the input, because we're unlikely to find
        // another frame.
        input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
        return streamInfo.totalSamples;
      }
    }

    @Override
    public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSamplePosition)
        throws
        AssetDataSource.AssetDataSourceException,
        ContentDataSource.ContentDataSourceException,
        FileDataSource.FileDataSourceException,
        HttpDataSource.HttpDataSourceException,
        RawResourceDataSource.RawResourceDataSourceException,
        UdpDataSource.UdpDataSourceException,
        EOFException,
        InterruptedIOException {
      long initialPosition = input.getPosition();
      long firstFrameSample = findNextFrameOffset(input);
      long firstFramePeekPosition = input.getPeekPosition();
      // Moves at least one minimum frame size (never under 6 bytes) past the first header, so the
      // second search cannot return the same frame.
      input.advancePeekPosition(Math.max(6, streamInfo.minFrameSize));
      long secondFrameSample = findNextFrameOffset(input);
      long secondFramePeekPosition = input.getPeekPosition();
      // The target is inside the first frame when it falls between that frame's first sample and
      // the next frame's first sample. Example: frames start at 4096 and 8192, target 5000, so the
      // result is the first frame's position.
      if (firstFrameSample <= targetSamplePosition && secondFrameSample > targetSamplePosition) {
        return TimestampSearchResult.targetFoundResult(firstFramePeekPosition);
      } else if (secondFrameSample <= targetSamplePosition) {
        // The target is at or past the second frame, so the search goes on from after it.
        return TimestampSearchResult.underestimatedResult(secondFrameSample, secondFramePeekPosition);
      } else {
        // The target is before the first frame found, so the position this search started from
        // becomes the upper bound.
        return TimestampSearchResult.overestimatedResult(firstFrameSample, initialPosition);
      }
    }
  }
}
