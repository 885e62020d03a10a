/*
 * Single-method callback that receives an AdContent through onContent.
 */
package ads.nativead;

@Deprecated
public interface ContentCallback {
  public void onContent(AdContent content);
}
