package app.events;

import app.time.Clock;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * Interface for recording dropped events.
 */
public interface DroppedEventReporter {

  /**
   * Clock that timestamps such as countClockMs are taken against.
   */
  Clock getClock();

  /**
   * Records a dropped event.
   *
   * @param countClockMs a timestamp for the dropped events
   * @param reason       reason of dropped event
   * @param eventName    name of the event being dropped
   */
  void recordDropped(long countClockMs, LogEventDropped.Reason reason, String eventName);

  /**
   * Reset dropped event
   */
  void resetDropped();
}
