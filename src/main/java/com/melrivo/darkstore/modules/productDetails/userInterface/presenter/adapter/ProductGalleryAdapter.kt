/*
 * Feeds a ViewPager one page per gallery image URL, each an inflated layout whose image view Glide
 * fills while showing the product placeholder. An empty list yields one page with only the
 * placeholder. instantiateItem adds the page root to the container and returns it as the key,
 * which isViewFromObject matches by identity and destroyItem removes, so all three rely on that
 * one object.
 */
package com.melrivo.darkstore.modules.productDetails.userInterface.presenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.lantevex.yassirfoodclient.R

class ProductGalleryAdapter(
    val galleryImages: List<String>
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, obj: Any) {
        // The cast holds because instantiateItem returns the inflated root view as the key.
        container.removeView(obj as View)
    }

    // An empty gallery still shows a single placeholder page
    override fun getCount(): Int = if (galleryImages.isNotEmpty()) galleryImages.size else 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.gse_module_gallery_image_item, container, false)
        // Throws if the layout lacks the image view, rather than continuing with null.
        val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.image)
            )
        val root = view as ConstraintLayout
        val context = image.context

        if (galleryImages.isNotEmpty()) {
            Glide.with(image).load(galleryImages[position])
                .placeholder(
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_product_place_holder,
                        null
                    )
                )
                .into(image)
        } else {
            // Reached only at position 0, the single page counted for an empty list.
            Glide.with(context).load(R.drawable.ic_product_place_holder).into(image)
        }

        container.addView(root)

        return root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
