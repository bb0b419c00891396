/*
 * Holds one application parsed from the table, with its control code and the URL built by
 * AitParser, as a Media3 metadata entry whose toString prints both.
 */
package app.ait;

import androidx.media3.common.Metadata;

/**
 * Represents an entry in an application information table.
 */
public final class AitEntry implements Metadata.Entry {

  public final int controlCode;
  public final String url;

  public AitEntry(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  @Override
  public String toString() {
    return "Ait(" + "controlCode=" + controlCode + ",url=" + url + ")";
  }

}
