/*
 * Runs the first-launch guide as a swipeable ViewPager backed by LeadAdapter, with four dot
 * indicators tracking the current page. The enter button is shown only on the page at position 3.
 * Tapping it stores "first_in" as false and replaces this screen with MainFragment.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.R;
import com.melrirex.a7517.adapter.LeadAdapter;

public class LeadPageFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lead_page;
    }

    @Override
    public void initView(View rootView) {
        ViewPager viewPager = rootView.findViewById(R.id.vp_lead);
        LeadAdapter leadAdapter = new LeadAdapter();

        TextView tv = rootView.findViewById(R.id.tv_experience);
        tv.setOnClickListener(v -> {
            //关闭引导页
            PreferenceWrapper p = new PreferenceWrapper();
            p.setBooleanValueAndCommit("first_in", false);

            //跳转主页
            activity7517.popBackStack();
            // popBackStack runs first, so the guide is removed before MainFragment is pushed on
            // top and does not stay beneath the home screen.
            activity7517.startToFragmentAddToStack(new MainFragment());
        });

        ImageView iv1 = rootView.findViewById(R.id.iv_point_1);
        ImageView iv2 = rootView.findViewById(R.id.iv_point_2);
        ImageView iv3 = rootView.findViewById(R.id.iv_point_3);
        ImageView iv4 = rootView.findViewById(R.id.iv_point_4);

        viewPager.setAdapter(leadAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires only on a page change, so the button and dots start from
                // the layout's own state. For example, swiping to position 2 hides the button and
                // selects only the third dot.
                tv.setVisibility(position == 3 ? View.VISIBLE : View.GONE );
                iv1.setSelected(position == 0);
                iv2.setSelected(position == 1);
                iv3.setSelected(position == 2);
                iv4.setSelected(position == 3);
            }
        });

    }
}
