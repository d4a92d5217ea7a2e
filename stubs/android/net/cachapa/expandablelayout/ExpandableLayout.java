// A stand-in for ExpandableLayout (net.cachapa.expandablelayout), not the real library: a plain
// FrameLayout, since the app expands and collapses it through its own animations.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
