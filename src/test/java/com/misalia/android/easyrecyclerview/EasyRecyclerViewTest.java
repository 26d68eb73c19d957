/*
 * Builds EasyRecyclerView from an attribute set and checks that its inner RecyclerView comes from
 * the given layout. A second test lays out a plain RecyclerView of fixed-size rows and draws the
 * horizontal and vertical dividers onto a Canvas that records only each line's start point. This
 * shows where each divider sits relative to the row edges and margins.
 */
package com.misalia.android.easyrecyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.misalia.android.easyrecyclerview.divider.HorizontalDivider;
import com.misalia.android.easyrecyclerview.divider.VerticalDivider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list widget's layout attributes and its dividers.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyRecyclerViewTest {

    @Test
    public void recyclerLayoutIsUsedWithoutARefreshLayout() {
        // The attribute points the widget at a layout resource, and the inner list must be the
        // view with the app's rlv_game_home id from that layout.
        EasyRecyclerView list = new EasyRecyclerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.easy_layout_recyclerView, "@layout/fragment_game_home")
                        .build());
        assertEquals(com.callevex.happy.R.id.rlv_game_home, list.getRecyclerView().getId());
    }

    /** Rows with a left and a top margin only: each divider follows the margin on its own side. */
    @Test
    public void dividersSitPastTheMarginOnTheirSide() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Two rows of 100 by 50 with a left and top margin of 30 and no right or bottom margin, so
        // a divider that used the wrong side's margin would shift by 30.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(100, 50);
                params.setMargins(30, 30, 0, 0);
                row.setLayoutParams(params);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // An exact 400 by 400 measure and layout makes the layout manager create and place the
        // rows, so the first child exists and has bounds.
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 400, 400);
        View first = list.getChildAt(0);

        final List<Float> line = new ArrayList<>();
        // Records only startX and startY, so index 0 is the first line's x and index 1 its y.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                line.add(startX);
                line.add(startY);
            }
        };
        new HorizontalDivider.HorizontalBuilder(context).color(Color.RED).size(4).build()
                .onDraw(canvas, list, new RecyclerView.State());
        // The first row spans y 30 to 80, so the horizontal line starts at 82, half the size of 4
        // past the bottom. It uses the zero bottom margin, not the top one.
        assertEquals(first.getBottom() + 2, line.get(1), 0);
        line.clear();
        new VerticalDivider.VerticalBuilder(context).color(Color.RED).size(4).build()
                .onDraw(canvas, list, new RecyclerView.State());
        // The first row spans x 30 to 130, so the vertical line starts at 132, half of 4 past the
        // right edge. It uses the zero right margin, not the left one.
        assertEquals(first.getRight() + 2, line.get(0), 0);
    }
}
