/*
 * Two-page onboarding screen shown before the main screen. A ViewPager backed by IntroPagerAdapter
 * inflates one layout for each entry of layoutIds. A page-change listener swaps the title, hint,
 * button text and skip visibility when the last page shows, and it moves the indicator to the
 * selected page. Skip, and next on the last page, both go through openMainActivity, which records
 * that the first launch is over and replaces this activity with the main one.
 */
package com.zenrinia.vpn.newdesign.activtiy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrinia.vpn.R;
import com.zenrinia.vpn.app.MainApplication;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

public class IntroActivity extends AppCompatActivity {

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.introViewPager)
    ViewPager introViewPager;

    @BindView(R.id.txtSkip)
    AppCompatTextView txtSkip;

    @BindView(R.id.txtTips)
    AppCompatTextView txtTips;

    @BindView(R.id.txtTittle)
    AppCompatTextView txtTittle;

    IntroPagerAdapter adapter;

    /**
     * The order of the entries is the page order. Their count is the adapter's page count and the
     * bound that both the next button and the scroll listener test against.
     */
    private int[] layoutIds;

    /**
     * Returns the index offset pages from the current one. It is not clamped, so the caller checks
     * the range.
     */
    private int getPositionAfter(int offset) {
        // For example, on page 1 with an offset of 1 this returns 2, which is past the last page
        // of a two-page pager.
        return introViewPager.getCurrentItem() + offset;
    }

    /**
     * onPageScrolled reports the leftmost visible page. With two pages, the last-page texts appear
     * only once page 1 fills the screen, and they revert as soon as a swipe back brings page 0
     * into view.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The last page shows its own texts and hides the skip link
            if (position == layoutIds.length - 1) {
                txtTips.setText(getResources().getString(R.string.intro_hint_2));
                txtTittle.setText(getResources().getString(R.string.show_again));
                btnNext.setText(getResources().getString(R.string.btn_ready));
                txtSkip.setVisibility(View.INVISIBLE);
            }else {
                txtTips.setText(getResources().getString(R.string.intro_hint_1));
                txtTittle.setText(getResources().getString(R.string.secure_now));
                btnNext.setText(getResources().getString(R.string.btn_got_it));
                txtSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator in step with the page the pager settles on.
            pageIndicatorView.setSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    public void openMainActivity() {
        // The flag is saved first, and finish then removes this activity, so pressing back from
        // the main screen does not return here.
        MainApplication.sharedPref.setFirstTimeLaunch(false);
        startActivity(new Intent(this, MainActivityNew.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        introViewPager = findViewById(R.id.introViewPager);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        txtSkip = findViewById(R.id.txtSkip);
        txtTittle = findViewById(R.id.txtTittle);
        txtTips = findViewById(R.id.txtTips);
        btnNext = findViewById(R.id.btnNext);

        // Adding an entry here adds a page to the pager and moves the last-page test in the
        // listener and the next button.
        layoutIds = new int[]{
                R.layout.vpn_intro_1,
                R.layout.vpn_intro_2
        };

        adapter = new IntroPagerAdapter();
        introViewPager.setAdapter(adapter);
        // The listener reads layoutIds, so it is attached only after the array above has been
        // filled.
        introViewPager.addOnPageChangeListener(pageChangeListener);
        pageIndicatorView.setAnimationType(AnimationType.DROP);

        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0, nextPosition is 1, which is below 2, so the pager advances. On page 1
                // it is 2, so the main activity opens.
                int nextPosition = getPositionAfter(1);
                if (nextPosition < layoutIds.length) {
                    introViewPager.setCurrentItem(nextPosition);
                } else {
                    openMainActivity(); // when user click at last page.
                }
            }
        });

    }


    /**
     * The page objects are the inflated views themselves, so isViewFromObject is an identity check
     * and destroyItem only has to remove the view from the container.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false stops inflate from attaching the view, so that the addView call below
            // attaches it exactly once.
            View view = inflater.inflate(layoutIds[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
