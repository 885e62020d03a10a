/*
 * Exposes two dialog window animation style ids, for the feedback and rate dialogs.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Window animation styles. */
public final class AnimationIds {
    public static final int feedbackAnimation = R.style.FeedbackDialogAnimation;
    public static final int rateAnimation = R.style.RateDialogAnimation;
}
