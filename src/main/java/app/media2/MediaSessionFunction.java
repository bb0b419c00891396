/*
 * apply hands its argument to b_2.a and then never returns normally.
 */
package app.media2;

import android.support.v4.media.session.b_2;

import lh.e_2;

public final class MediaSessionFunction implements e_2 {
  
  @Override
  public final Object apply(Object obj) {
    b_2.a(obj);
    throw null;
  }
}
