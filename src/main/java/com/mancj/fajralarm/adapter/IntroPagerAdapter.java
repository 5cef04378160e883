/*
 * Builds intro pages for a ViewPager, one per IntroItem, each with an image, a title, a
 * description and a button. A button press passes its page position to the completion callback,
 * which decides what happens next. The last page's button reads "complete" and the others read
 * "next". Each page is added to the container when instantiated and removed when destroyed, and
 * the returned view itself serves as the page key.
 */
package com.mancj.fajralarm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.model.IntroItem;
import com.mancj.fajralarm.util.SimpleCallback;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {
    private List<IntroItem> introItems;
    private LayoutInflater inflater;

    private SimpleCallback<Integer> completeCallback;

    public IntroPagerAdapter(List<IntroItem> introItems, LayoutInflater inflater, SimpleCallback<Integer> completeCallback) {
        this.introItems = introItems;
        this.inflater = inflater;
        this.completeCallback = completeCallback;
    }

    private void notifyNextButton(int position) {
        // The callback may be null, in which case button presses do nothing.
        if (completeCallback != null)
            completeCallback.onEvent(position);
    }

    @Override
    public int getCount() {
        return introItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent because the page is attached by the addView call below.
        View itemView = inflater.inflate(R.layout.item_intro_regular, null, false);

        ImageView imageView = itemView.findViewById(R.id.img);
        TextView header = itemView.findViewById(R.id.text1);
        TextView desc = itemView.findViewById(R.id.text2);

        Button completeButton = itemView.findViewById(R.id.complete);

        // The lambda captures position, so a press on the third page reports 2.
        completeButton.setOnClickListener(v -> notifyNextButton(position));

        // With three items only position 2 gets R.string.complete, and positions 0 and 1 get
        // R.string.next.
        completeButton.setText((position == introItems.size() - 1) ? R.string.complete : R.string.next);

        // Only the last page forces the button visible. Other pages keep the visibility the layout
        // gives it.
        if (position == getCount() - 1) {
            completeButton.setVisibility(View.VISIBLE);
        }

        IntroItem introItem = introItems.get(position);
        header.setText(introItem.getTitle());
        desc.setText(introItem.getDescription());
        imageView.setImageResource(introItem.getImage());

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the item layout's root to be a LinearLayout, otherwise a
        // ClassCastException is raised here.
        container.removeView((LinearLayout) object);
    }
}
