// Stand-in for the sectioned RecyclerView library (com.intrusoft.sectionedrecyclerview, JCenter
// only): a section of the list, its header and its child items.
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
