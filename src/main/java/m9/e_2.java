/*
 * Manages pooled input and output buffers for subclasses. d() hands out one input buffer at a
 * time. o() either queues it in sorted order or returns it to the pool, and a() drains queued
 * inputs whose time p has been reached. For each drained input, a() calls i() and then n(). When
 * n() is true, it fills a free output buffer with h() and returns it. Output buffers come back to
 * the pool through q(), reached from each c_2's q(). flush() returns every queued and handed-out
 * input buffer to the pool.
 */
package m9;

import java.util.ArrayDeque;

import l9.k_2;
import l9.l_2;
import l9.o_2;
import l9.p_2;

import w7.r0_2;

/**
 * Pools 10 input buffers and 2 output buffers. Queued inputs are processed in compareTo order, and
 * only once their time p is no later than the position given to f(long).
 */
abstract class e_2 implements l_2 {

  /**
   * a holds free input buffers, c holds queued inputs in compareTo order, and b holds free output
   * buffers.
   */
  private final ArrayDeque<b_2> a;
  private final ArrayDeque<p_2> b;
  private final ArrayDeque<b_2> c;
  /**
   * d is the input buffer handed out by d() and not yet passed to o(); it is null otherwise.
   */
  private b_2 d;
  /**
   * f is the next sequence number. It is stamped into w so buffers with equal p keep their arrival
   * order.
   */
  private long f;
  private long e;
  /**
   * g is the output start time from c(long). o() drops earlier buffers only after g has changed
   * from its initial value.
   */
  private long g;

  public e_2() {
    a = new ArrayDeque<>();
    for (int i = 0; i < 10; i++) {
      a.add(new b_2());
    }
    b = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      // Each output buffer's q() hands it to q(p_2) here, which calls g() on it and puts it back
      // in the free pool.
      b.add(new c_2(outputBuffer -> q((p_2) outputBuffer)));
    }
    c = new ArrayDeque<>();
    g = -9223372036854775807L;
  }

  protected abstract void i(o_2 buffer);

  protected abstract k_2 h();

  protected abstract boolean n();

  @Override
  public void b() {}

  @Override
  public final void c(long outputStartTimeUs) {
    this.g = outputStartTimeUs;
  }

  @Override
  public void f(long positionUs) {
    this.e = positionUs;
  }

  @Override
  public void flush() {
    // flush resets f and e but keeps g.
    f = 0;
    e = 0;
    while (!c.isEmpty()) {
      p((b_2) r0_2.k(c.poll()));
    }
    if (d != null) {
      p(d);
      d = null;
    }
  }

  @Override
  public void g(Object dequeuedInputBuffer) {
    o((o_2) dequeuedInputBuffer);
  }

  @Override
  public o_2 d() {
    w7.a_2.g(d == null);
    // Returns null when all 10 input buffers are out, whether handed out or queued.
    if (a.isEmpty()) {
      return null;
    }
    d = a.pollFirst();
    return d;
  }

  @Override
  public p_2 a() {
    // Nothing is drained while no output buffer is free, so queued inputs wait.
    if (b.isEmpty()) {
      return null;
    }
    // Inputs leave in queue order. When n() is false, the input goes back to the pool and the loop
    // continues. An input with j() true yields an output flagged with f(4), without calling i().
    while (!c.isEmpty() && ((b_2) r0_2.k(c.peek())).p <= e) {
      b_2 inputBuffer = (b_2) r0_2.k(c.poll());
      if (inputBuffer.j()) {
        p_2 outputBuffer = (p_2) r0_2.k(b.pollFirst());
        outputBuffer.f(4);
        p(inputBuffer);
        return outputBuffer;
      }
      i(inputBuffer);

      if (n()) {
        k_2 subtitle = h();
        p_2 outputBuffer = (p_2) r0_2.k(b.pollFirst());
        outputBuffer.r(inputBuffer.p, subtitle, Long.MAX_VALUE);
        p(inputBuffer);
        return outputBuffer;
      }

      p(inputBuffer);
    }
    return null;
  }

  /**
   * Lets subclasses take a free output buffer directly. ArrayDeque.pollFirst returns null when
   * none is free.
   */
  protected final p_2 l() {
    return b.pollFirst();
  }

  protected final long m() {
    return e;
  }

  protected void q(p_2 outputBuffer) {
    outputBuffer.g();
    b.add(outputBuffer);
  }

  public void o(o_2 inputBuffer) {
    w7.a_2.a(inputBuffer == d);
    b_2 bufferToQueue = (b_2) inputBuffer;
    // Buffers that start before the output start time are dropped.
    if (!bufferToQueue.j()
        && bufferToQueue.p != Long.MIN_VALUE
        && g != -9223372036854775807L
        && bufferToQueue.p < g) {
      p(bufferToQueue);
    } else {
      // w records arrival order, which compareTo uses to break ties on p.
      bufferToQueue.w = f++;
      r(bufferToQueue);
    }
    // d is cleared on both paths, so d() may hand out the next buffer.
    d = null;
  }

  private void p(b_2 inputBuffer) {
    inputBuffer.g();
    a.add(inputBuffer);
  }

  /**
   * Insertion from the tail: queued buffers that compare greater are moved aside and added back
   * after the new one. Example: queued times 10, 30, 40 and a new time 20. push puts 40 and then
   * 30 into later, giving 30, 40. Adding them back yields 10, 20, 30, 40.
   */
  private void r(b_2 buffer) {
    ArrayDeque<b_2> later = new ArrayDeque<>();
    while (!c.isEmpty() && c.peekLast().compareTo(buffer) > 0) {
      later.push(c.pollLast());
    }
    c.add(buffer);
    c.addAll(later);
  }

  private static final class c_2 extends p_2 {

    private z7.e_2.a_2 q;

    public c_2(z7.e_2.a_2 listener) {
      this.q = listener;
    }

    @Override
    public final void q() {
      q.a(this);
    }
  }

  private static final class b_2 extends o_2 implements Comparable<b_2> {

    private long w;

    @Override
    public int compareTo(b_2 other) {
      if (j() != other.j()) {
        return j() ? 1 : -1;
      }
      long delta = p - other.p;
      if (delta == 0) {
        delta = w - other.w;
        if (delta == 0) {
          return 0;
        }
      }
      return delta > 0 ? 1 : -1;
    }
  }
}
