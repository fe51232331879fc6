/*
 * Builds one pager page per onboarding slide from a list the caller supplies. The pager asks for
 * pages by position through instantiateItem, which inflates the page, fills it and attaches it to
 * the container. The pager removes pages again through destroyItem. The page view itself serves as
 * the pager's key object, so isViewFromObject only needs an identity check.
 */
package app.client.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantevex.yassirfoodclient.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.client.common.models.OnBoardingSlide;

/** The campaign's slides: picture, title and text of each. */
public class OnBoardingSlideAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Read live by getCount and instantiateItem. If the caller changes this list, it must notify
     * the pager.
     */
    private final ArrayList<OnBoardingSlide> slides;

    public OnBoardingSlideAdapter(Context context, ArrayList<OnBoardingSlide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the layout parameters come from the container without adding
        // the view twice. The page is added explicitly a few lines below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_onboarding_slide, container, false);
        OnBoardingSlide slide = slides.get(position);
        ((TextView) page.findViewById(R.id.item_onboarding_slide_TXT_title)).setText(slide.title);
        ((TextView) page.findViewById(R.id.item_onboarding_slide_TXT_description)).setText(slide.description);
        // A slide with a null or empty image URL keeps the layout's own image. Otherwise Picasso
        // loads the picture asynchronously into the view.
        if (slide.imageUrl != null && !slide.imageUrl.isEmpty()) {
            Picasso.get().load(slide.imageUrl).into((ImageView) page.findViewById(R.id.item_onboarding_slide_IMG));
        }
        // The pager expects instantiateItem to have added the page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so this removes the same view instantiateItem added.
        container.removeView((View) object);
    }
}
