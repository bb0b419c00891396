/*
 * Registers lambda listeners that log their name, the event type and the bundle's chat extra into
 * a shared list and return a fixed handled flag, then dispatches events and checks both the log
 * and the result. Each listener the helper registers is kept in registered and unregistered after
 * each test, so none stays on the static bus for the next.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.valtevel.brasarex.AppTestRunner;

/** The app-wide event bus that login and chat use to ask the open screens (H6). */
@RunWith(AppTestRunner.class)
public class EventBusTest {

  private final List<EventListener> registered = new ArrayList<>();

  private EventListener register(boolean handles, List<String> seen, String name) {
    EventListener listener = (type, bundle) -> {
      // A null bundle logs as null, which gives the entry "a:CHECK_WHATSUP:null".
      seen.add(name + ":" + type + ":" + (bundle == null ? null : bundle.getString("chat")));
      return handles;
    };
    registered.add(listener);
    EventBus.register(listener);
    return listener;
  }

  @After
  public void unregisterAll() {
    for (EventListener listener : registered) {
      EventBus.unregister(listener);
    }
  }

  @Test
  public void dispatchReachesEveryListenerInOrderAndSaysWhetherOneHandledIt() {
    List<String> seen = new ArrayList<>();
    EventListener first = register(false, seen, "a");
    register(true, seen, "b");
    // The log below holds a only once, so this registration adds no second call.
    EventBus.register(first); // a second registration is ignored

    Bundle extras = new Bundle();
    extras.putString("chat", "42");
    // True because b returns true, although a, called before it, returns false.
    assertTrue(EventBus.dispatch(BusEvent.NOTIFICATION_CHAT_REPLY, extras));
    assertEquals(List.of("a:NOTIFICATION_CHAT_REPLY:42", "b:NOTIFICATION_CHAT_REPLY:42"), seen);
  }

  @Test
  public void dispatchIsFalseWhenNoListenerHandlesItOrAllAreGone() {
    List<String> seen = new ArrayList<>();
    EventListener only = register(false, seen, "a");
    // The only listener returns false, so dispatch does too.
    assertFalse(EventBus.dispatch(BusEvent.CHECK_WHATSUP, null));

    EventBus.unregister(only);
    // With no listener left, dispatch is false, and the log keeps only the first call.
    assertFalse(EventBus.dispatch(BusEvent.CHECK_WHATSUP, null));
    assertEquals(List.of("a:CHECK_WHATSUP:null"), seen);
  }
}
