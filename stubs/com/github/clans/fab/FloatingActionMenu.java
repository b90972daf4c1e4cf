/*
 * Stand-in for the floating action button library's FloatingActionMenu: it holds the buttons of
 * the layout and a toggle that shows and hides them.
 */
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Lays children out as a LinearLayout; the library's menu is its own ViewGroup subclass.
 */
public class FloatingActionMenu extends LinearLayout {
    private final Button toggle;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle = new Button(context);
        toggle.setText("Menu");
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show(!opened);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(toggle);
        show(false);
    }

    private void show(boolean open) {
        opened = open;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child != toggle) {
                child.setVisibility(open ? VISIBLE : GONE);
            }
        }
        toggle.setText(open ? "Close" : "Menu");
    }

    /** isOpened */
    public boolean s() {
        return opened;
    }

    /** close */
    public void g(boolean animate) {
        // Ignores animate and hides at once; the library's close can animate.
        show(false);
    }
}
