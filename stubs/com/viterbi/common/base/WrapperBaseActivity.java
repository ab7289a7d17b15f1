// Stands in for the maker's base library (com.viterbi.common): activity base with a title bar above the layout.
package com.viterbi.common.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WrapperBaseActivity<VDB extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<VDB, P> {
    private FrameLayout toolBar;
    private TextView title;

    @Override
    VDB inflateContent(int layoutId) {
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolBar = new FrameLayout(this);
        TextView back = new TextView(this);
        back.setText("←");
        back.setTextSize(22);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> finish());
        toolBar.addView(back, h, h);
        title = new TextView(this);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        toolBar.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        root.addView(toolBar, -1, h);
        VDB vdb = DataBindingUtil.inflate(getLayoutInflater(), layoutId, root, false);
        root.addView(vdb.getRoot(), new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        return vdb;
    }

    protected void initToolBar(String t) { title.setText(t); }

    protected void setToolBarBg(Drawable d) { toolBar.setBackground(d); }
}
