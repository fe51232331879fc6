// Stand-in for JazzyListView's SlideInEffect (com.twotoasters.jazzylistview:library, jcenter only).
package com.twotoasters.jazzylistview.effects;

import com.twotoasters.jazzylistview.JazzyEffect;

public class SlideInEffect implements JazzyEffect {
}
