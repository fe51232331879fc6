// Stand-in for the sectioned RecyclerView library (com.intrusoft.sectionedrecyclerview, JCenter
// only): a RecyclerView adapter that shows each section as its header row followed by its child
// rows.
package com.intrusoft.sectionedrecyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SectionRecyclerViewAdapter<S extends Section<C>, C, SVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION = 0, CHILD = 1;
    private final List<S> sections;

    public SectionRecyclerViewAdapter(Context context, List<S> sectionItemList) {
        this.sections = sectionItemList;
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindSectionViewHolder(SVH sectionViewHolder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int sectionPosition, int childPosition, C child);

    /** {section, child} of a row; child -1 for the section's header. */
    private int[] locate(int position) {
        for (int s = 0; s < sections.size(); s++) {
            if (position == 0) return new int[]{s, -1};
            int children = sections.get(s).getChildItems().size();
            if (position <= children) return new int[]{s, position - 1};
            position -= children + 1;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (S section : sections) count += 1 + section.getChildItems().size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? SECTION : CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == SECTION ? onCreateSectionViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        S section = sections.get(at[0]);
        if (at[1] < 0) onBindSectionViewHolder((SVH) holder, at[0], section);
        else onBindChildViewHolder((CVH) holder, at[0], at[1], section.getChildItems().get(at[1]));
    }
}
