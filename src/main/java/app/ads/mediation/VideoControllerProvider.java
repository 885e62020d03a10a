package app.ads.mediation;

import ads.video.VideoControllerHandle;

/**
 * Provides a video controller.
 */
public interface VideoControllerProvider {

  /**
   * Interface only. The handle returned and its lifetime are up to the implementer.
   */
  VideoControllerHandle getVideoController();
}
