/*
 * Builds each walkthrough page in code as a vertical layout of an image above a title and a
 * subtitle, one page per image. Pages are keyed by their own view, added to the pager's container
 * when created and removed when the pager drops them.
 */
package b.w.b.f;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of the walkthrough: an image with its title and subtitle.
 */
public class OnboardingPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] images;
    private final String[] titles, subtitles;

    public OnboardingPagerAdapter(Context context, int[] images, String[] titles, String[] subtitles) {
        this.context = context;
        this.images = images;
        this.titles = titles;
        this.subtitles = subtitles;
    }

    @Override
    public int getCount() {
        // The page count follows the images array alone; the titles and subtitles arrays may be
        // shorter.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setImageResource(images[position]);
        // A height of 0 with weight 1 lets the image take all the space the two texts leave below
        // it.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(context);
        // Positions past the end of the titles array get an empty title instead of an
        // ArrayIndexOutOfBoundsException; the same holds for subtitles below.
        title.setText(position < titles.length ? titles[position] : "");
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        TextView subtitle = new TextView(context);
        subtitle.setText(position < subtitles.length ? subtitles[position] : "");
        subtitle.setGravity(Gravity.CENTER);
        page.addView(subtitle);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
