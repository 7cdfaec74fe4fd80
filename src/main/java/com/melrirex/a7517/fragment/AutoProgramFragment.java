/*
 * Pages the automatic program list vertically across two AutoPageFragment pages, holding the first
 * eight programs and the rest. Arrow buttons jump between the pages and appear only where there is
 * a page to move to. The adapter is attached in onStart and detached in onStop, with currentPage
 * restoring the last page. Status updates are passed on to both pages.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.R;
import com.melrirex.a7517.adapter.FragmentAdapter;
import com.melrirex.a7517.bean.ProgramBean;

import java.util.ArrayList;
import java.util.List;

public class AutoProgramFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager2 vpAuto;
    private FragmentAdapter adapter;
    private List<Fragment> fragments;
    /**
     * The last page selected, restored without animation in onStart after the adapter is attached
     * again.
     */
    private int currentPage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auto_program;
    }

    @Override
    public void initView(View view) {
        ImageView ivUp = view.findViewById(R.id.iv_up);
        View tvUp = view.findViewById(R.id.tv_up_word);
        // The up arrow starts hidden because the pager opens on the first page. onPageSelected
        // then keeps it in step.
        ivUp.setVisibility(View.GONE);
        tvUp.setVisibility(View.GONE);
        ivUp.setOnClickListener(this);
        ImageView ivDown = view.findViewById(R.id.iv_down);
        View tvDown = view.findViewById(R.id.tv_down_word);
        ivDown.setOnClickListener(this);
        vpAuto = view.findViewById(R.id.vp_auto);
        vpAuto.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        fragments = new ArrayList<>();
        // subList(0, 8) needs at least eight programs, or it throws IndexOutOfBoundsException.
        // Both pages are views onto the same DataManager list.
        List<ProgramBean> programBeans = DataManager.getInst().getProgramBeans();
        fragments.add(new AutoPageFragment(programBeans.subList(0, 8)));
        fragments.add(new AutoPageFragment(programBeans.subList(8, programBeans.size())));
        adapter = new FragmentAdapter(this, fragments);
        vpAuto.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                // Page 1 shows only the up arrow and page 0 only the down arrow. Each word label
                // copies the visibility of its arrow.
                ivUp.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                tvUp.setVisibility(ivUp.getVisibility());
                ivDown.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tvDown.setVisibility(ivDown.getVisibility());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.auto_program));
        vpAuto.setAdapter(adapter);
        vpAuto.setCurrentItem(currentPage, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching here pairs with setAdapter in onStart.
        vpAuto.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_up) {
            vpAuto.setCurrentItem(0);
        } else if (id == R.id.iv_down) {
            vpAuto.setCurrentItem(1);

        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        // Each page checks its own adapter for null, so forwarding works even before a page has
        // built its view.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).deviceStateChange();
            }
        }
    }
}
