/*
 * Tracks playback sessions, each matched by a window index and an optional ad media period id, and
 * reports their creation, activation, ad starts and end to a SessionListener. Events arrive
 * through handleTimelineChange, handlePositionDiscontinuity or updateSessions. The first two drop
 * the sessions the event makes outdated, then call processEvent, which makes the event's session
 * current and calls updateSessions to send the creation and activation reports. All sessions live
 * in one map under their ids, while currentSessionId and lastTimestamp carry state between calls.
 * Every public method except setListener is synchronized, and most handlers assert that the
 * listener is already set.
 */
package playback.session;

import android.util.Base64;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import lh.SessionIdSupplier;

import playback.session.PlaybackAnalytics.EventTime;

import androidx.media3.common.Timeline;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

/**
 * Default implementation of {@link SessionManager}.
 */
public final class PlaybackSessionManager implements SessionManager {

  /** Default supplier of random session identifiers. */
  public static final SessionIdSupplier SESSION_ID_SUPPLIER = PlaybackSessionManager::generateSessionId;

  /**
   * Shared by every instance; generateSessionId draws its random bytes from it.
   */
  private static final Random RANDOM = new Random();

  /**
   * window and period are scratch objects passed to the timeline calls here and in SessionInfo,
   * whose fields (such as window.n, window.o and the c field of the period result) are read right
   * after each call.
   */
  private final Timeline.Window window;
  private final Timeline.Period period;
  /**
   * Maps session id to SessionInfo; it is a raw map, so each read casts its values back to
   * SessionInfo.
   */
  private final HashMap sessions;
  private final SessionIdSupplier sessionIdSupplier;

  /**
   * Null when no session is current, including right after finishSession.
   */
  private String currentSessionId;
  private SessionManager.SessionListener listener;
  private Timeline timeline;
  /**
   * eventTimeMs of the last finished session that had one, or -1 before any; getNextTimestamp adds
   * one to it.
   */
  private long lastTimestamp;

  /**
   * Creates a session manager that uses random session identifiers.
   */
  public PlaybackSessionManager() {
    this(SESSION_ID_SUPPLIER);
  }

  /**
   * Creates a session manager.
   *
   * @param sessionIdSupplier A supplier used to generate unique session identifiers.
   */
  public PlaybackSessionManager(SessionIdSupplier sessionIdSupplier) {
    this.sessionIdSupplier = sessionIdSupplier;
    window = new Timeline.Window();
    period = new Timeline.Period();
    sessions = new HashMap();
    // Starts empty so that the first handleTimelineChange has a previous timeline to map sessions
    // from.
    timeline = Timeline.EMPTY;
    // With -1 here, getNextTimestamp yields 0 until some session with a time finishes.
    lastTimestamp = -1;
  }

  /**
   * Only clears the current id and records the time; it does not remove the session from the map,
   * which callers do themselves where needed.
   */
  private void finishSession(SessionInfo sessionInfo) {
    long timestamp = sessionInfo.eventTimeMs;
    // -1 marks an unset time.
    if (timestamp != -1L) {
      lastTimestamp = timestamp;
    }
    currentSessionId = null;
  }

  /**
   * 12 bytes encode to exactly 16 URL-safe Base64 characters with no padding and no line break.
   */
  private static String generateSessionId() {
    byte[] byteId = new byte[12];
    RANDOM.nextBytes(byteId);
    return Base64.encodeToString(byteId, Base64.URL_SAFE | Base64.NO_WRAP);
  }

  /**
   * Uses the current session's time if it has one, otherwise one past the last finished time; for
   * example, with no current time and lastTimestamp 4 the result is 5.
   */
  private long getNextTimestamp() {
    SessionInfo sessionInfo = (SessionInfo) sessions.get(currentSessionId);
    long timestamp = sessionInfo != null ? sessionInfo.eventTimeMs : -1L;
    if (timestamp == -1L) {
      timestamp = lastTimestamp + 1;
    }
    return timestamp;
  }

  /**
   * Picks, among the sessions that match, the untimed one (-1) or the one with the smallest
   * eventTimeMs; for matches timed 7 and 3, the one timed 3 wins. Ties between sessions that both
   * hold a period id go to the later one in HashMap iteration order. If nothing matches, a new
   * session is stored under a freshly supplied id and is not reported here.
   */
  private SessionInfo getOrCreateSession(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    SessionInfo result = null;
    long bestMediaPeriodIdTime = Long.MAX_VALUE;
    for (SessionInfo sessionInfo : (Collection<SessionInfo>) sessions.values()) {
      // Runs for every session, not just the ones that match, so any untimed session in the same
      // window can adopt this period's time during the scan.
      sessionInfo.updateEventTime(windowIndex, mediaPeriodId);
      if (sessionInfo.matchesMediaPeriod(windowIndex, mediaPeriodId)) {
        long sessionMediaPeriodIdTime = sessionInfo.eventTimeMs;
        // A -1 time always takes over and drops the best time to -1, so later timed matches cannot
        // replace it.
        if (sessionMediaPeriodIdTime == -1L
            || sessionMediaPeriodIdTime < bestMediaPeriodIdTime) {
          result = sessionInfo;
          bestMediaPeriodIdTime = sessionMediaPeriodIdTime;
        } else if (sessionMediaPeriodIdTime == bestMediaPeriodIdTime
            && ((SessionInfo) Util.castNonNull(result)).mediaPeriodId != null
            && sessionInfo.mediaPeriodId != null) {
          result = sessionInfo; // Prefer period with subsequent ad to one without.
        }
      }
    }
    if (result == null) {
      String sessionId = (String) sessionIdSupplier.get();
      result = new SessionInfo(sessionId, windowIndex, mediaPeriodId);
      sessions.put(sessionId, result);
    }
    return result;
  }

  /**
   * When eventTime.timeline.r() holds, no session is looked up or created: the current one is only
   * finished, and it stays in the map.
   */
  private void processEvent(EventTime eventTime) {
    if (eventTime.timeline.r()) {
      if (currentSessionId != null) {
        finishSession((SessionInfo) Assertions.e((SessionInfo) sessions.get(currentSessionId)));
      }
      return;
    }
    // Make the session of the event's window or period the current one.
    SessionInfo previousSession = (SessionInfo) sessions.get(currentSessionId);
    // previousSession is read before currentSessionId is replaced so the ad check below can
    // compare against the session that was current before this event.
    SessionInfo currentSession = getOrCreateSession(eventTime.c, eventTime.d);
    currentSessionId = currentSession.sessionId;
    // Runs after the current id is set, so the session chosen here is the one reported as created
    // and active.
    updateSessions(eventTime);
    // b() is the same test SessionInfo uses to decide whether to keep a period id, so this branch
    // only runs for the ids such sessions store.
    if (eventTime.d != null && eventTime.d.b()) {
      // Report the move from the content of this period into the ad, unless it was already playing.
      MediaSource.MediaPeriodId adMediaPeriodId =
          new MediaSource.MediaPeriodId(eventTime.d.a, eventTime.d.d);
      // The report is skipped only when the previous session has the same time as eventTime.d.d
      // and a kept period id with equal b and c values.
      if (previousSession == null
          || previousSession.eventTimeMs != eventTime.d.d
          || previousSession.mediaPeriodId == null
          || previousSession.mediaPeriodId.b != eventTime.d.b
          || previousSession.mediaPeriodId.c != eventTime.d.c) {
        SessionInfo session = getOrCreateSession(eventTime.c, adMediaPeriodId);
        // Passes the id of the session found for the two-field id (a and d only) first, then the
        // current session's id.
        listener.onAdPlaybackStarted(eventTime, session.sessionId, currentSession.sessionId);
      }
    }
  }

  // SessionManager implementation.

  @Override
  public synchronized void handleTimelineChange(EventTime eventTime) {
    // The stored timeline is swapped before the loop so each session is remapped from the old
    // timeline to the new one. Sessions that cannot be remapped, or that this event outdates, are
    // removed; they are reported finished only if their creation was reported.
    Assertions.e(listener);
    // The timeline changed, see which sessions survived.
    Timeline previousTimeline = timeline;
    timeline = eventTime.timeline;
    Iterator iterator = sessions.values().iterator();
    while (iterator.hasNext()) {
      SessionInfo sessionInfo = (SessionInfo) iterator.next();
      if (!sessionInfo.updateForTimelineChange(previousTimeline, timeline)
          || sessionInfo.isOutdatedBy(eventTime)) {
        // Removal goes through the iterator because removing from the map directly while iterating
        // over it would throw ConcurrentModificationException.
        iterator.remove();
        if (sessionInfo.startReported) {
          if (sessionInfo.sessionId.equals(currentSessionId)) {
            finishSession(sessionInfo);
          }
          // A timeline change never reports an automatic transition.
          listener.onSessionFinished(eventTime, sessionInfo.sessionId, false);
        }
      }
    }
    processEvent(eventTime);
  }

  @Override
  public synchronized void handlePositionDiscontinuity(EventTime eventTime, int reason) {
    Assertions.e(listener);
    // Only reason 0 can lead to a finish being flagged as an automatic transition.
    boolean hasAutomaticTransition = reason == 0;
    Iterator iterator = sessions.values().iterator();
    while (iterator.hasNext()) {
      SessionInfo sessionInfo = (SessionInfo) iterator.next();
      if (sessionInfo.isOutdatedBy(eventTime)) {
        iterator.remove();
        if (sessionInfo.startReported) {
          boolean isCurrentSession = sessionInfo.sessionId.equals(currentSessionId);
          // Needs all three conditions: reason 0, the session being current, and its activation
          // already reported.
          boolean isAutomaticTransition =
              hasAutomaticTransition && isCurrentSession && sessionInfo.activeReported;
          if (isCurrentSession) {
            finishSession(sessionInfo);
          }
          listener.onSessionFinished(eventTime, sessionInfo.sessionId, isAutomaticTransition);
        }
      }
    }
    processEvent(eventTime);
  }

  @Override
  public synchronized String getSessionForMediaPeriodId(
      Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
    // The window index is the c field of what timeline.i returns for the id's a value, using the
    // shared period object. A session created here is not reported until an event reaches it
    // through updateSessions.
    return getOrCreateSession(timeline.i(mediaPeriodId.a, period).c, mediaPeriodId).sessionId;
  }

  @Override
  public synchronized String getActiveSessionId() {
    // May be null, before the first event or after the current session finished.
    return currentSessionId;
  }

  @Override
  public void setListener(SessionListener listener) {
    // Not synchronized, unlike the handlers, which assert that this was set first.
    this.listener = listener;
  }

  @Override
  public synchronized void updateSessions(EventTime eventTime) {
    Assertions.e(listener);
    if (eventTime.timeline.r()) {
      return; // Ignore events with an empty timeline.
    }
    if (eventTime.d != null) {
      MediaSource.MediaPeriodId mediaPeriodId = eventTime.d;
      // Events earlier than the next timestamp are dropped; with a next timestamp of 5, an event
      // whose d is 3 changes nothing.
      if (mediaPeriodId.d < getNextTimestamp()) {
        return; // Ignore events from periods before the current one.
      }
      SessionInfo currentSession = (SessionInfo) sessions.get(currentSessionId);
      if (currentSession != null && currentSession.eventTimeMs == -1L) {
        // While the current session has no time yet, ignore events of other windows.
        if (currentSession.windowIndex != eventTime.c) {
          return;
        }
      }
    }
    SessionInfo currentSession = getOrCreateSession(eventTime.c, eventTime.d);
    // Only fills an empty current id; switching to another session happens in processEvent.
    if (currentSessionId == null) {
      currentSessionId = currentSession.sessionId;
    }
    // Also creates and reports a session for the three-field id (a, d, b) built from this event,
    // using its own event time.
    if (eventTime.d != null && eventTime.d.b()) {
      // Also create and report the content session of the period that holds this ad.
      MediaSource.MediaPeriodId adMediaPeriodId =
          new MediaSource.MediaPeriodId(
              eventTime.d.a,
              eventTime.d.d,
              eventTime.d.b);
      SessionInfo session = getOrCreateSession(eventTime.c, adMediaPeriodId);
      if (!session.startReported) {
        session.startReported = true;
        // This call refreshes the shared period before period.f and period.m are read on the next
        // line.
        eventTime.timeline.i(eventTime.d.a, period);
        // The sum is clamped at zero, so a sum of -200 becomes 0.
        long adWindowPositionUs =
            Math.max(0L, Util.usToMs(period.f(eventTime.d.b)) + period.m());
        // A copy of the event with the three-field id and the computed position in place of the
        // originals; every other field is passed through unchanged.
        EventTime adEventTime =
            new EventTime(
                eventTime.a,
                eventTime.timeline,
                eventTime.c,
                adMediaPeriodId,
                adWindowPositionUs,
                eventTime.f,
                eventTime.g,
                eventTime.h,
                eventTime.i,
                eventTime.j);
        listener.onSessionCreated(adEventTime, session.sessionId);
      }
    }
    // Reuse the event time for the start of the session.
    if (!currentSession.startReported) {
      // The flag is set before the callback, so each session reports its creation at most once.
      currentSession.startReported = true;
      listener.onSessionCreated(eventTime, currentSession.sessionId);
    }
    // If this is the active session also report that it became active.
    if (currentSession.sessionId.equals(currentSessionId) && !currentSession.activeReported) {
      // Activation is reported once per session, and only while that session is the current one.
      currentSession.activeReported = true;
      listener.onSessionActive(eventTime, currentSession.sessionId);
    }
  }

  @Override
  public synchronized void finishAllSessions(EventTime eventTime) {
    // The current session is finished first so that lastTimestamp records its time before the map
    // is emptied.
    if (currentSessionId != null) {
      SessionInfo currentSession = (SessionInfo) Assertions.e((SessionInfo) sessions.get(currentSessionId));
      finishSession(currentSession);
    }
    // Remove all sessions, reporting the ones that were started.
    Iterator iterator = sessions.values().iterator();
    while (iterator.hasNext()) {
      SessionInfo sessionInfo = (SessionInfo) iterator.next();
      iterator.remove();
      if (sessionInfo.startReported) {
        // Unlike the other handlers, this one checks the listener for null, so it can run before
        // setListener without failing.
        if (listener != null) {
          listener.onSessionFinished(eventTime, sessionInfo.sessionId, false);
        }
      }
    }
  }

  /** Holds information about a session. */
  private final class SessionInfo {

    // The unique id associated with this session.
    private final String sessionId;
    // Whether the start of the session was reported.
    private boolean startReported;
    // Whether the session was reported as active.
    private boolean activeReported;

    /**
     * Becomes -1 when updateForTimelineChange cannot map the window into a new timeline.
     */
    private int windowIndex;
    /**
     * -1 means no time yet; updateEventTime sets it at most once, from a period id's d value.
     */
    private long eventTimeMs;
    /**
     * Kept only for ids where b() is true; otherwise it stays null and matching falls back to
     * eventTimeMs.
     */
    private MediaSource.MediaPeriodId mediaPeriodId;

    public SessionInfo(
        String sessionId, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
      this.sessionId = sessionId;
      this.windowIndex = windowIndex;
      this.eventTimeMs = (mediaPeriodId == null) ? -1L : mediaPeriodId.d;
      if (mediaPeriodId != null && mediaPeriodId.b()) {
        this.mediaPeriodId = mediaPeriodId;
      }
    }

    /**
     * An index at or past previousTimeline.q() is kept only if it is below newTimeline.q(): index
     * 3 stays 3 when the new q() is 5 and becomes -1 when it is 3. Otherwise each value from
     * window.n to window.o is looked up in the new timeline, and the first hit gives the result.
     */
    private int resolveWindowIndex(
        Timeline previousTimeline, Timeline newTimeline, int windowIndex) {
      if (windowIndex >= previousTimeline.q()) {
        return (windowIndex < newTimeline.q()) ? windowIndex : -1;
      }
      previousTimeline.o(windowIndex, window);
      for (int i = window.n; i <= window.o; i++) {
        int periodIndex = newTimeline.c(previousTimeline.n(i));
        if (periodIndex != -1) {
          return newTimeline.g(periodIndex, period).c;
        }
      }
      return -1;
    }

    /** Updates the params for windows after a timeline change. */
    public boolean updateForTimelineChange(Timeline previousTimeline, Timeline newTimeline) {
      this.windowIndex = resolveWindowIndex(previousTimeline, newTimeline, this.windowIndex);
      if (this.windowIndex == -1) {
        return false;
      }
      MediaSource.MediaPeriodId mediaPeriodId = this.mediaPeriodId;
      // A session holding a period id survives only if newTimeline.c finds that id's a value, in
      // addition to its window being remapped.
      return mediaPeriodId == null || newTimeline.c(mediaPeriodId.a) != -1;
    }

    /** Returns whether this session matches the provided media period. */
    public boolean matchesMediaPeriod(
        int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
      // An event without a period id matches on window alone; a session without a kept id matches
      // only ids where b() is false and d equals its time; a session with a kept id needs equal d,
      // b and c.
      if (mediaPeriodId == null) {
        return windowIndex == this.windowIndex;
      }
      if (this.mediaPeriodId == null) {
        return !mediaPeriodId.b() && mediaPeriodId.d == eventTimeMs;
      } else {
        return mediaPeriodId.d == this.mediaPeriodId.d
            && mediaPeriodId.b == this.mediaPeriodId.b
            && mediaPeriodId.c == this.mediaPeriodId.c;
      }
    }

    /** Returns whether the session is outdated and needs to finish. */
    public boolean isOutdatedBy(EventTime eventTime) {
      // A session outdated here is removed by the caller. Untimed sessions are never outdated by
      // an event that has a period id, and any later d outdates a timed one: a session timed 5 is
      // outdated by an event with d 6.
      MediaSource.MediaPeriodId eventMediaPeriodId = eventTime.d;
      if (eventMediaPeriodId == null) {
        // The current window will never be outdated, but a different window index will be.
        return windowIndex != eventTime.c;
      }
      if (eventTimeMs == -1L) {
        return false;
      }
      if (eventMediaPeriodId.d > eventTimeMs) {
        return true;
      }
      if (mediaPeriodId == null) {
        return false;
      }
      // Both indices come from the event's timeline, using each id's a value.
      int oldPeriodIndex = eventTime.timeline.c(eventMediaPeriodId.a);
      int currentPeriodIndex = eventTime.timeline.c(mediaPeriodId.a);
      if (eventMediaPeriodId.d >= mediaPeriodId.d && oldPeriodIndex >= currentPeriodIndex) {
        if (oldPeriodIndex > currentPeriodIndex) {
          return true; // A new period has started.
        }
        // Compares b first, then c: a session with b 1 and c 0 is outdated by an event with b 1
        // and c 1, but not by one with b 0.
        if (eventMediaPeriodId.b()) {
          int eventAdGroupIndex = eventMediaPeriodId.b;
          int eventAdIndexInAdGroup = eventMediaPeriodId.c;
          int currentAdGroupIndex = mediaPeriodId.b;
          return eventAdGroupIndex > currentAdGroupIndex
              || (eventAdGroupIndex == currentAdGroupIndex
                  && eventAdIndexInAdGroup > mediaPeriodId.c);
        }
        // Same period: outdated if there is no next ad group or it comes after this one.
        return eventMediaPeriodId.e == -1
            || eventMediaPeriodId.e > mediaPeriodId.b;
      }
      return false;
    }

    /** Updates the event time of this session. */
    public void updateEventTime(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
      // Adopts the id's d only while the session is untimed and in the same window, and only if d
      // is not before getNextTimestamp.
      if (eventTimeMs == -1L
          && windowIndex == this.windowIndex
          && mediaPeriodId != null
          && mediaPeriodId.d >= getNextTimestamp()) {
        eventTimeMs = mediaPeriodId.d;
      }
    }
  }
}
