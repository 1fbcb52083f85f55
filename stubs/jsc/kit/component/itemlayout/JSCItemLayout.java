package jsc.kit.component.itemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Stand-in for JSCKit's settings row: a clickable horizontal row whose children (icon, label,
 * arrow) are given in the layout, centred vertically.
 */
public class JSCItemLayout extends LinearLayout {

    public JSCItemLayout(Context context) {
        this(context, null);
    }

    public JSCItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
    }
}
