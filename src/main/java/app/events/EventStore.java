package app.events;

import app.transport.EventInternal;
import app.transport.TransportContext;

import java.io.Closeable;

/**
 * Responsible for persisting events and their transport contexts.
 */
public interface EventStore extends Closeable {

  /** Returns known transport contexts in the store. */
  Iterable<TransportContext> loadContexts();

  /** Returns whether the store has events for the given transport context. */
  boolean hasEventsFor(TransportContext transportContext);

  /**
   * Returns the number of events held in the store.
   */
  int getEventCount();

  /** Gets events from the store for the given transport context. */
  Iterable<DialogHolder> getEventsFor(TransportContext transportContext);

  /**
   * Persists an event into store for later retrieval by {@link #getEventsFor(TransportContext)}.
   */
  DialogHolder persist(
      TransportContext transportContext, EventInternal eventInternal);

  /**
   * Removes the given events, such as those returned by getEventsFor.
   */
  void deleteEvents(Iterable<DialogHolder> events);

  /**
   * Stores the next call time for a transport context. One can retrieve it from the store
   * using {@link #nextCallTime(TransportContext)}.
   *
   * @param minTimestampMs the time in milliseconds from UNIX epoch
   */
  void recordNextCallTime(TransportContext transportContext, long minTimestampMs);

  /** Returns the stored next call time in milliseconds from UNIX epoch for a transport context. */
  long nextCallTime(TransportContext transportContext);

  /**
   * Records that delivering the given events failed.
   */
  void recordFailure(Iterable<DialogHolder> events);
}
