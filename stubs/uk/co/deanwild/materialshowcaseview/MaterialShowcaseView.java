// Stand-in for the MaterialShowcaseView library (uk.co.deanwild.materialshowcaseview), which no
// package registry serves. A one-off hint: after a delay it dims the activity's window and shows
// a title, a text and a dismiss button below (or above) the target view; a tap removes it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final LinearLayout texts;
    private View target;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        // The whole window is dimmed evenly, and no shape is drawn around the target; the real
        // MaterialShowcaseView cuts out a highlighted circle or rectangle over the target view,
        // which this stub does not draw.
        setBackgroundColor(0xDD000000);
        setClickable(true);
        setOnClickListener(v -> hide());
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        texts.setPadding(pad, pad, pad, pad);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addText(CharSequence text, float sizeSp, boolean button) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(button ? 0xFF80D8FF : Color.WHITE);
        if (button) { view.setGravity(Gravity.END); view.setOnClickListener(v -> hide()); }
        texts.addView(view);
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private void showNow() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (target != null) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            boolean below = at[1] + target.getHeight() / 2 < decor.getHeight() / 2;
            LayoutParams lp = (LayoutParams) texts.getLayoutParams();
            lp.gravity = below ? Gravity.TOP : Gravity.BOTTOM;
            lp.topMargin = below ? at[1] + target.getHeight() : 0;
            lp.bottomMargin = below ? 0 : decor.getHeight() - at[1];
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private final MaterialShowcaseView view;
        private CharSequence title, content, dismiss;
        private int delay;

        public Builder(Activity activity) { view = new MaterialShowcaseView(activity); }

        public Builder setTarget(View target) { view.target = target; return this; }

        public Builder setTitleText(CharSequence title) { this.title = title; return this; }

        public Builder setContentText(CharSequence content) { this.content = content; return this; }

        public Builder setDismissText(CharSequence dismiss) { this.dismiss = dismiss; return this; }

        public Builder setDelay(int delayMillis) { this.delay = delayMillis; return this; }

        public MaterialShowcaseView show() {
            if (title != null) view.addText(title, 20, false);
            if (content != null) view.addText(content, 16, false);
            if (dismiss != null) view.addText(dismiss, 16, true);
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(view::showNow, delay);
            return view;
        }
    }
}
