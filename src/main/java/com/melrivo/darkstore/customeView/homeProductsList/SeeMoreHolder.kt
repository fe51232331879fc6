/*
 * Wraps the see-more layout binding as a RecyclerView view holder, using its rootView as the item
 * view.
 */
package com.melrivo.darkstore.customeView.homeProductsList

import androidx.recyclerview.widget.RecyclerView

import com.melrivo.darkstore.databinding.GseModuleSeeMoreLayoutBinding

class SeeMoreHolder(
    val itemViewBinding: GseModuleSeeMoreLayoutBinding,
) : RecyclerView.ViewHolder(itemViewBinding.rootView)
