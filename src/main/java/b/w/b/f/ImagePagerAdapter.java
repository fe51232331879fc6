/*
 * Supplies a ViewPager with one image page per URL, loading each picture through Picasso into a
 * view inflated from gallery_image_item. The page view itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package b.w.b.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantevex.yassirfoodclient.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** One page a picture, loaded from its URL. */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> urls;

    public ImagePagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast assumes the layout's root is an ImageView; FIT_CENTER scales the picture to fit
        // while keeping its proportions.
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.gallery_image_item, container, false);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(urls.get(position)).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
