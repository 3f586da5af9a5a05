/*
 * Shows a set of message images full screen in a dialog, one per ViewPager page, with a
 * "current/total" counter. newInstance stores the given map in the arguments under "map", and
 * onCreateView reads it back, copies its values into images and hands that list to the inner
 * adapter. The adapter builds one zoomable page per image and loads it with a progress bar. Page
 * changes refresh the counter, the arrow buttons step the pager, and the back button passes
 * closing to the activity's shared ChatViewModel.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;

import app.image.ImageLoader;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.MessageImageModel;
import com.dormedor.corporate.helpers.elearning.customview.ZoomableImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ImageSliderFragment extends DialogFragment {
    private ViewPager viewPager;
    private ImageLoader imageLoader;
    private Context context;
    private ArrayList<MessageImageModel> images = new ArrayList<>();
    private TextView countLabel;
    private ChatViewModel viewModel;

    /**
     * The map must be Serializable, or the cast below throws. onCreateView later casts it to
     * HashMap<String, MessageImageModel>, so any other map or value type fails there with a
     * ClassCastException.
     */
    public static ImageSliderFragment newInstance(Map map) {
        ImageSliderFragment fragment = new ImageSliderFragment();
        Bundle args = new Bundle();
        args.putSerializable("map", (Serializable) map);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only onPageSelected acts. It refreshes the counter for the page the pager settles on,
     * whether it was reached by a swipe or by an arrow button.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateCounter(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
        countLabel = itemView.findViewById(R.id.lbl_count);
        context = getContext();
        imageLoader = new ImageLoader(context);

        // The keys are ignored and only the values become pages. Pages come in the order the
        // HashMap iterates, which need not match the order the entries were put in.
        HashMap<String, MessageImageModel> models = (HashMap<String, MessageImageModel>) getArguments().getSerializable("map");

        // Clearing first stops a re-created view from appending a second copy of every image to
        // the list the adapter reads.
        images.clear();
        images.addAll(models.values());

        initViewModel();

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Jumps to the first page without animation and sets the counter directly, because the
        // listener is not called when the pager is already on page 0.
        showPage(0);

        return itemView;
    }

    /**
     * Turns a zero-based page index into a one-based label: position 2 of 5 images shows "3/5".
     */
    private void updateCounter(int position) {
        String label = String.valueOf(position + 1) + "/" + images.size();
        countLabel.setText(label);
    }

    /**
     * Serves pages straight from the images list, so getCount and each page reflect that list as
     * it stands. The page view itself is the key object for each page, which is why
     * isViewFromObject compares by identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        ImagePagerAdapter() {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the activity's inflater, and requireNonNull makes a detached fragment fail here
            // with a NullPointerException.
            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView back = (ImageView) view.findViewById(R.id.list_prescription_detail_back);
            ZoomableImageView imageView = (ZoomableImageView) view.findViewById(R.id.list_prescription_detail_image);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.list_prescription_detail_progress);
            ImageView nextNavigation = view.findViewById(R.id.nextNavigation);
            ImageView previousNavigation = view.findViewById(R.id.previousNavigation);

            MessageImageModel model = images.get(position);
            imageLoader.loadWithProgress(model.getImageUrl(), imageView, progressBar);

            back.setOnClickListener((v) -> onCloseClicked(v));
            container.addView(view);

            if (images.size() == 0) {
                nextNavigation.setVisibility(View.GONE);
                previousNavigation.setVisibility(View.GONE);
            } else {
                nextNavigation.setVisibility(View.VISIBLE);
                previousNavigation.setVisibility(View.VISIBLE);
            }

            nextNavigation.setOnClickListener((v) -> onNextClicked(v));
            previousNavigation.setOnClickListener((v) -> onPreviousClicked(v));

            // Edge arrows are hidden per page: the last page loses its next arrow and the first
            // loses its previous arrow. With a single image, both are gone.
            if (position == images.size() - 1) {
                nextNavigation.setVisibility(View.GONE);
            }

            if (position == 0) {
                previousNavigation.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Both steppers guard the ends of the list, so a tap on the first or last page leaves the
         * pager where it is.
         */
        private void onPreviousClicked(View view) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }

        private void onNextClicked(View view) {
            if (viewPager.getCurrentItem() != images.size() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added, since that view is the object the pager
            // holds for the page.
            container.removeView((View) object);
        }

        private void onCloseClicked(View view) {
            viewModel.requestBack();
        }
    }

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }

    private void showPage(int position) {
        viewPager.setCurrentItem(position, false);
        updateCounter(0);
    }
}
