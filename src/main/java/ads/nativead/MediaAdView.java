package ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A View that holds the media content and the image scale type for it.
 */
@Deprecated
public class MediaAdView extends FrameLayout {
  /**
   * Null until setMediaContent is called. The reference is stored as given.
   */
  private q2.n_2 mediaContent;
  /**
   * Null until setImageScaleType is called.
   */
  private ImageView.ScaleType imageScaleType;

  public MediaAdView(Context context) {
    super(context);
  }

  public void setImageScaleType(ImageView.ScaleType scaleType) {
    this.imageScaleType = scaleType;
  }

  /**
   * This method sets the media content of this view.
   */
  public void setMediaContent(q2.n_2 mediaContent) {
    this.mediaContent = mediaContent;
  }
}
