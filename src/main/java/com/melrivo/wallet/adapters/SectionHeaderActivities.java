package com.melrivo.wallet.adapters;

import androidx.annotation.NonNull;

import com.intrusoft.sectionedrecyclerview.Section;
import com.melrivo.wallet.entities.List;

import java.util.ArrayList;

/**
 * @description : Section
 */
public final class SectionHeaderActivities implements Section<List> {

  /**
   * List here is the entity type com.melrivo.wallet.entities.List, so java.util.List is written out
   * in full.
   */
  public final java.util.List<List> childList;
  public final String sectionText;

  public SectionHeaderActivities(@NonNull final java.util.List<List> childList,
                                 @NonNull final String sectionText) {
    this.childList = childList;
    this.sectionText = sectionText;
  }

  @NonNull
  @Override
  public java.util.List<List> getChildItems() {
    return childList;
  }
}
