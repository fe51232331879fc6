// Stand-in for JazzyListView (com.twotoasters.jazzylistview:library, served by jcenter only, not
// Maven Central): a plain ListView that keeps the transition effect it is given (rows appear
// without the animation).
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {
    private JazzyEffect transitionEffect;

    public JazzyListView(Context context) {
        super(context);
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(JazzyEffect effect) {
        this.transitionEffect = effect;
    }
}
