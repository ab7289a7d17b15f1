// Stands in for the maker's base library (com.viterbi.common): data-binding activity base.
package com.viterbi.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<VDB extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener, BaseView {
    protected VDB binding;
    protected P presenter;
    protected Activity mContext;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    protected void setDataBindingLayout(int layoutId) {
        binding = inflateContent(layoutId);
        binding.setLifecycleOwner(this);
        initView();
        bindEvent();
    }

    VDB inflateContent(int layoutId) { return DataBindingUtil.setContentView(this, layoutId); }

    protected abstract void initView();
    protected abstract void bindEvent();
    protected abstract void onClickCallback(View v);

    @Override
    public void onClick(View v) { onClickCallback(v); }

    public void networkstateChange(boolean isNetWork) {}

    protected void createPresenter(P p) { presenter = p; }

    public void skipAct(Class<?> c) { skipAct(c, null); }

    public void skipAct(Class<?> c, Bundle b) {
        Intent intent = new Intent(this, c);
        if (b != null) intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() { if (loadingDialog != null) loadingDialog.dismiss(); }

    @Override
    public void hideLoading() { hideLoadingDialog(); }
}
