/*
 * Decodes an application information table section into Media3 metadata, with one AitEntry for
 * each application record whose descriptors give both a URL base and a URL path. decode checks the
 * first byte. parseApplications then walks fixed-width fields with a bit reader, skips the common
 * descriptors, and loops over the application records and their descriptors. Null comes back for a
 * wrong first byte or when no entry is built.
 */
package app.ait;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.Metadata;

import androidx.media3.common.util.ParsableBitArray;

import decoder.MetadataInputBuffer;
import decoder.SimpleMetadataDecoder;

public final class AitParser extends SimpleMetadataDecoder {

  @Override
  protected Metadata decode(MetadataInputBuffer buffer,
      ByteBuffer outputBuffer) {
    ByteBuffer data = outputBuffer;
    if (data.get() != 0x74) {
      // Table_id should be only 0x74.
      return null;
    }
    // The bit reader starts at index 0 of the backing array, not after the byte just read. So the
    // first 12 bits skipped in parseApplications step over that first byte again, plus four more
    // bits.
    return parseApplications(new ParsableBitArray(data.array(), data.limit()));
  }

  private static Metadata parseApplications(ParsableBitArray data) {
    data.skipBits(12);
    int length = data.readBits(12);
    // The 12-bit length counts the bytes after itself. For example, length 40 read when the byte
    // position is 3 gives an end of 3+40-4=39, which leaves the last four CRC bytes unparsed.
    int endPosition = data.getBytePosition() + length - 4; // Excludes the CRC.

    data.skipBits(44);
    int commonDescriptorsLength = data.readBits(12);
    data.skipBytes(commonDescriptorsLength);
    data.skipBits(16);

    List<AitEntry> entries = new ArrayList<>();
    while (data.getBytePosition() < endPosition) {
      data.skipBits(48);
      int controlCode = data.readBits(8);
      data.skipBits(4);
      int applicationDescriptorsLength = data.readBits(12);
      int descriptorsEndPosition = data.getBytePosition() + applicationDescriptorsLength;
      String baseUrl = null;
      String urlPath = null;
      while (data.getBytePosition() < descriptorsEndPosition) {
        int applicationDescriptorTag = data.readBits(8);
        int applicationDescriptorLength = data.readBits(8);
        int applicationDescriptorEndPosition = data.getBytePosition() + applicationDescriptorLength;
        if (applicationDescriptorTag == 0x02) {
          int urlBaseBytesCount;
          int urlExtensionCount;
          int applicationProfile = data.readBits(16);
          data.skipBits(8);
          if (applicationProfile == 0x03) {
            // Only the last url_base is kept; url_path entries here are skipped.
            while (data.getBytePosition() < applicationDescriptorEndPosition) {
              urlBaseBytesCount = data.readBits(8);
              baseUrl = data.readBytesAsString(urlBaseBytesCount, StandardCharsets.US_ASCII);
              urlExtensionCount = data.readBits(8);
              for (int i = 0; i < urlExtensionCount; i++) {
                int urlPathBytesCount = data.readBits(8);
                data.skipBytes(urlPathBytesCount);
              }
            }
          }
        } else if (applicationDescriptorTag == 0x15) {
          urlPath = data.readBytesAsString(applicationDescriptorLength, StandardCharsets.US_ASCII);
        }
        // setPosition takes bits, hence the *8. Jumping to the descriptor's end skips unknown tags
        // and any bytes a handler left unread; the same is done after each application's
        // descriptor loop.
        data.setPosition(applicationDescriptorEndPosition * 8);
      }
      data.setPosition(descriptorsEndPosition * 8);
      if (baseUrl != null && urlPath != null) {
        // An application is kept only when both parts were found. For example, base "ab/" and path
        // "c" give the url "ab/c".
        entries.add(new AitEntry(controlCode, baseUrl + urlPath));
      }
    }
    return entries.isEmpty() ? null : new Metadata(entries);
  }

}
