/*
 * Feeds an endless list of winner rows to the marquee. It reports Integer.MAX_VALUE items and maps
 * each position back into the real list by remainder, so the same winners repeat in order.
 * Replacing the list through setItems refreshes the rows.
 */
package com.callevex.happy.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.happy.R;
import com.callevex.happy.model.WinnerListItem;

import java.util.List;

/**
 * Rows of the winners marquee. The list repeats without end, so the auto-scrolling view never
 * runs out of rows.
 */
public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WinnerHolder> {

    private List<WinnerListItem> items;

    public WinnerAdapter(List<WinnerListItem> items) {
        this.items = items;
    }

    public void setItems(List<WinnerListItem> items) {
        this.items = items;
        // Notifies the view so the new winners are bound; without this, rows already shown would
        // keep the old list.
        notifyDataSetChanged();
    }

    @Override
    public WinnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WinnerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.winner_marquee_item, parent, false));
    }

    /**
     * Shows the winner's nickname with the cash won, or the coins when no cash was won.
     */
    @Override
    public void onBindViewHolder(WinnerHolder holder, int position) {
        // The position wraps around the real list: with 3 winners, position 7 shows item 7 % 3 =
        // 1. getItemCount returns 0 for an empty list, so this never divides by zero.
        WinnerListItem item = items.get(position % items.size());
        // A winner with no user gets an empty nickname rather than a crash.
        String nick = item.user == null ? "" : item.user.nick;
        if (item.cash > 0) {
            holder.winnerText.setText(nick + " 刮中现金 " + item.cash + " 元");
        } else {
            holder.winnerText.setText(nick + " 刮中金币 " + item.coin);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives no rows at all, which keeps onBindViewHolder from running
        // without items.
        return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class WinnerHolder extends RecyclerView.ViewHolder {

        private TextView winnerText;

        WinnerHolder(View itemView) {
            super(itemView);
            winnerText = (TextView) itemView.findViewById(R.id.tv_winner);
        }
    }
}
