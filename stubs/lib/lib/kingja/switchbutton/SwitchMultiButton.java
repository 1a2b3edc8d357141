/* Stand-in for SwitchMultiButton's lib.kingja.switchbutton.SwitchMultiButton: a row of tabs, one per text; a tap
   selects its tab and tells the listener (stubs/) */
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private static final int COLOR = 0xFFF25B38;
    private OnSwitchListener onSwitchListener;

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    /**
     * The attribute set goes only to LinearLayout, so the library's own XML attributes such as the
     * selected color are ignored and every instance uses the fixed COLOR above.
     */
    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public SwitchMultiButton setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            final TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 16, 8, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onSwitchListener != null) onSwitchListener.onSwitch(position, tab.getText().toString());
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == position ? COLOR : Color.TRANSPARENT);
            tab.setTextColor(i == position ? Color.WHITE : COLOR);
        }
    }
}
