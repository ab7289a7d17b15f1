/*
 * Builds its rows in code and shows them in a PopupWindow along the bottom of the anchor's window.
 * Calls must run in this order: the constructor, then setTitleText, then build, then popOutShadow.
 * setSelectorListener may come at any time before a tap, because each row handler reads the
 * listener field only when it is clicked.
 */
package com.ixronia.base.widget.pop.selectorlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom list popup: a title and one row per item over a dimmed screen. A tap closes it and
 * answers the row's position and text.
 */
public class DSelectorPopup {
    private final Context context;
    /**
     * Read at build time to make the rows, and again on each click to look up the tapped position.
     */
    private final List<String> items;
    private String title;
    private PopupWindow popupWindow;
    private SelectorClickListener listener;

    public DSelectorPopup(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public DSelectorPopup setTitleText(String title) {
        this.title = title;
        return this;
    }

    public void build() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A title that was never set is null here, which setText shows as an empty row.
        TextView titleView = newRow(title);
        titleView.setTextColor(Color.GRAY);
        root.addView(titleView);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = newRow(items.get(i));
            row.setOnClickListener(v -> {
                // Dismissing first runs the dismiss listener, so the screen is undimmed before the
                // callback acts.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onSelectorClick(position, items.get(position));
                }
            });
            root.addView(row);
        }
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Every dismissal, whether from a row tap or any other cause, restores full window
        // opacity.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    private TextView newRow(String text) {
        TextView row = new TextView(context);
        // 14dp converted to pixels: at density 2.0 this is 28 px on every side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        return row;
    }

    public void popOutShadow(View anchor) {
        // Dims the window before showing; build must already have run, or popupWindow is still
        // null here.
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundAlpha(float alpha) {
        // With a non-Activity context there is no window to dim, so the popup shows without the
        // shadow.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public void setSelectorListener(SelectorClickListener listener) {
        this.listener = listener;
    }

    public interface SelectorClickListener {
        void onSelectorClick(int position, String message);
    }
}
