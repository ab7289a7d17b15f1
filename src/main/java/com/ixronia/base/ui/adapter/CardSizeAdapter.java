/*
 * Shows each Card as a row with its name and sizes. The base adapter inflates layoutId and calls
 * onBind for every row.
 */
package com.ixronia.base.ui.adapter;

import android.content.Context;

import com.ixronia.base.R;
import com.ixronia.base.entitys.Card;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/**
 * ID-photo size rows: name, then mm and px sizes.
 */
public class CardSizeAdapter extends BaseRecylerAdapter<Card> {

    public CardSizeAdapter(Context context, List<Card> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void onBind(BaseRecylerViewHolder holder, int position, Card item) {
        holder.setText(R.id.tv_card_name, item.getName());
        // 一寸 shows as "25×35mm  295×413px", millimetres first and then pixels.
        holder.setText(R.id.tv_card_size, item.getW() + "×" + item.getH() + "mm  " + item.getwPx() + "×" + item.gethPx() + "px");
    }
}
