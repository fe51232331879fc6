// Stand-in for JazzyListView's effect interface (com.twotoasters.jazzylistview:library, jcenter only).
package com.twotoasters.jazzylistview;

public interface JazzyEffect {
}
