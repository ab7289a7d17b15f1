/*
 * Hosts three tab fragments in fl_main and switches between them by show and hide, so each keeps
 * its state while hidden. initView adds them under the tags tab0 to tab2, or takes back the ones
 * the fragment manager restored, then shows the first tab. showTab both toggles visibility and
 * recolours the tab labels.
 */
package com.ixronia.base.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityMainBinding;
import com.ixronia.base.ui.mime.main.fra.MyMainFragment;
import com.ixronia.base.ui.mime.main.fra.OneMainFragment;
import com.ixronia.base.ui.mime.main.fra.ThreeMainFragment;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

public class MainActivity extends BaseActivity<ActivityMainBinding, BasePresenter> {

    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // Fresh instances are made every time; for a tab already in the manager, the instance is
        // replaced below and never added.
        fragments = new Fragment[]{OneMainFragment.newInstance(), ThreeMainFragment.newInstance(), MyMainFragment.newInstance()};
        tabs = new TextView[]{binding.tvTabHome, binding.tvTabCalc, binding.tvTabMine};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a restore the fragment manager already holds the tabs: reuse them
            Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (old != null) {
                fragments[i] = old;
            } else {
                ft.add(R.id.fl_main, fragments[i], "tab" + i);
            }
        }
        // Transactions run in commit order, so the adds here are applied before showTab's show and
        // hide.
        ft.commit();
        showTab(0);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_calc:
                showTab(1);
                break;
            case R.id.tv_tab_mine:
                showTab(2);
                break;
        }
    }

    /**
     * index must be 0 to 2; every other fragment is hidden, not removed.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            // The selected label is green and the rest are grey.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorGreenA7F : R.color.colorGray999));
        }
        ft.commit();
    }
}
