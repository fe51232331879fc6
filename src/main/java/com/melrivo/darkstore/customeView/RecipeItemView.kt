/*
 * Builds a recipe list item in code by inflating its layout and collecting an image and three text
 * views into `binding`. It has no attribute-set constructor, so it is created programmatically
 * rather than from XML. Once the binding is built, it assigns RecyclerView layout params that fill
 * the parent in both directions. A missing child makes construction throw a NullPointerException
 * that names the resource.
 */
package com.melrivo.darkstore.customeView

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.melrivo.darkstore.databinding.GseModuleRecipeItemViewBinding
import com.lantevex.yassirfoodclient.R

class RecipeItemView : ConstraintLayout {

    val binding: GseModuleRecipeItemViewBinding

    constructor(context: Context) : super(context, null, 0) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.gse_module_recipe_item_view, this, false)
        addView(view)
        // The root is cast before any lookup, so a non-ConstraintLayout root fails with a
        // ClassCastException before the presence checks run.
        val layout = view as ConstraintLayout
        // The first required child that is missing aborts construction
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val imgImage = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.img_image)
            ?: missingView(R.id.img_image)
        val tvActionName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_action_name)
            ?: missingView(R.id.tv_action_name)
        val tvDescription = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_description)
            ?: missingView(R.id.tv_description)
        val tvName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_name)
            ?: missingView(R.id.tv_name)
        binding = GseModuleRecipeItemViewBinding(layout, imgImage, tvActionName, tvDescription, tvName)
        // RecyclerView.LayoutParams lets this view be returned directly as a RecyclerView item.
        // Both dimensions match the parent.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }
}
