/*
 * Holds one fixed cue list from time 0. b() reports one entry at time 0. d(t) gives 0 for negative
 * times and -1 otherwise. e(t) returns the list only when t >= 0.
 */
package m9;

import java.util.Collections;
import java.util.List;

import l9.k_2;

final class f_2 implements k_2 {

  private final List d;

  public f_2(List cues) {
    this.d = cues;
  }

  @Override
  public int b() {
    return 1;
  }

  @Override
  public long a(int index) {
    w7.a_2.a(index == 0);
    return 0;
  }

  @Override
  public int d(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List e(long timeUs) {
    return timeUs >= 0 ? d : Collections.EMPTY_LIST;
  }
}
