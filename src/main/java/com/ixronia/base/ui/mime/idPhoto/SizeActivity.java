/*
 * Lists the ID-photo size presets in a vertical RecyclerView. The presets come from
 * CardDataProvider.getListHomeSpec and are copied into menuList, which is also the list handed to
 * the adapter. Tapping a row passes that row's Card under "cardSize" to SizeExplainActivity.
 * bindEvent uses the adapter, so initView must run first.
 */
package com.ixronia.base.ui.mime.idPhoto;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixronia.base.R;
import com.ixronia.base.common.CardDataProvider;
import com.ixronia.base.databinding.ActivitySizeBinding;
import com.ixronia.base.entitys.Card;
import com.ixronia.base.ui.adapter.CardSizeAdapter;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

public class SizeActivity extends WrapperBaseActivity<ActivitySizeBinding, BasePresenter> {

    private CardSizeAdapter sizeAdapter;
    /**
     * The adapter shows this list and the click handler indexes it, so an adapter position maps
     * straight to the Card at that index.
     */
    private List<Card> menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_size);
    }

    @Override
    public void initView() {
        initToolBar("证件照");
        setToolBarBg(null);
        menuList = new ArrayList<>();
        menuList.addAll(CardDataProvider.getListHomeSpec());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Adds spacing between the rows. The decoration is added before the layout manager and
        // adapter are set.
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        binding.recycler.setLayoutManager(layoutManager);
        sizeAdapter = new CardSizeAdapter(mContext, menuList, R.layout.item_crad_size);
        binding.recycler.setAdapter(sizeAdapter);
    }

    @Override
    public void bindEvent() {
        sizeAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                Bundle bundle = new Bundle();
                // Card is passed as a Serializable, and SizeExplainActivity reads it back under
                // the same "cardSize" key.
                bundle.putSerializable("cardSize", menuList.get(position));
                skipAct(SizeExplainActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void networkstateChange(boolean isNetWork) {

    }
}
