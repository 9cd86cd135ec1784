/*
 * Pager adapter for header image URLs that supports endless looping. With two or more images it
 * reports two extra positions, a copy of the last image at 0 and of the first at the end, so
 * DetailActivity can jump silently from either end to the matching real image. A single image
 * gives one page with no padding. Each page is an ImageView inflated per position, loaded with
 * Glide and given the optional click listener.
 */
package com.pellavik.app.ui.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pellavik.app.R;

import java.util.List;

public class DetailImageAdapter extends PagerAdapter {

  private Context context;
  private List<String> imageList;
  private LayoutInflater inflater;
  private View.OnClickListener clickListener;

  public DetailImageAdapter(Context context, List<String> imageList) {
    this.context = context;
    this.imageList = imageList;
    this.inflater = LayoutInflater.from(context);
  }

  public void setOnClickListener(View.OnClickListener listener) {
    clickListener = listener;
  }

  @Override
  public int getCount() {
    if (imageList.size() == 1) {
      return 1;
    }
    // one extra page at each end so the pager can loop
    return imageList.size() + 2;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view.equals(o);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ImageView imageView = (ImageView) inflater.inflate(R.layout.cell_detail_image, container, false);
    imageView.setOnClickListener(clickListener);
    container.addView(imageView);

    // An empty list still reports two pages, which stay blank because loading is skipped. With 3
    // images, positions 0..4 load list indexes 2, 0, 1, 2, 0.
    if (imageList.size() > 0) {
      String url;
      if (imageList.size() == 1) {
        url = imageList.get(position);
      }
      else if (position == 0) {
        url = imageList.get(imageList.size() - 1);
      } else if (position == getCount() - 1) {
        url = imageList.get(0);
      } else {
        url = imageList.get(position - 1);
      }

      Glide.with(context)
          .load(url)
          .into(imageView);
    }

    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }
}
