/*
 * Pages through fixed slides, each inflated from layout_slidingviewpager with the image and
 * caption at the same index. The page count comes from texts, so images must have at least as many
 * entries.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import tenant.ourproperty.com.ourtenant.R;

public class ViewPagerAdapter extends PagerAdapter {

  private Context context;
  private LayoutInflater layoutInflater;
  private Integer[] images = {R.drawable.login_bgimage_small, R.drawable.login_bgimage_small,
      R.drawable.login_bgimage_small};
  private String[] texts = {"text1", "text2", "text3"};


  public ViewPagerAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return texts.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Pages are keyed by the inflated view itself, since instantiateItem returns it; the cast
    // assumes the layout root is a RelativeLayout.
    return view == (RelativeLayout) object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.layout_slidingviewpager, null);

    ImageView imageView = view.findViewById(R.id.imageView);
    TextView textView = view.findViewById(R.id.textview);

    imageView.setImageResource(images[position]);
    textView.setText(texts[position]);

    ViewPager vp = (ViewPager) container;
    // The view is both added to the pager and returned as the key that destroyItem later removes.
    vp.addView(view, 0);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ViewPager vp = (ViewPager) container;
    View view = (View) object;
    vp.removeView(view);
  }
}
