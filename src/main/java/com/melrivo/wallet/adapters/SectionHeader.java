/*
 * One section of a sectioned recycler list: sectionText is the header label, and childList holds
 * the Contact rows under it. getChildItems returns that same stored list to the library.
 */
package com.melrivo.wallet.adapters;

import androidx.annotation.NonNull;

import com.intrusoft.sectionedrecyclerview.Section;
import com.melrivo.wallet.entities.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : Section
 */
public final class SectionHeader implements Section<Contact> {
  public final List<Contact> childList;
  public final String sectionText;

  public SectionHeader(@NonNull final ArrayList<Contact> childList,
                       @NonNull final String sectionText) {
    this.childList = childList;
    this.sectionText = sectionText;
  }

  @NonNull
  @Override
  public List<Contact> getChildItems() {
    return childList;
  }

}
