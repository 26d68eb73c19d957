/*
 * Fills the scratch card grid from a list of LotteryUI. Each tile is inflated from
 * lottery_grid_item, and each bind puts the item's resId picture into the tile's image view. The
 * list is held by reference, so changes to it show only after the adapter is notified.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callevex.happy.R;
import com.callevex.happy.model.LotteryUI;

import java.util.List;

/**
 * Tiles of the scratch card grid: each shows the picture of its {@link LotteryUI}.
 */
public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.TileHolder> {

    private Context context;
    private List<LotteryUI> items;

    public LotteryAdapter(Context context, List<LotteryUI> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.lottery_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        // resId must name a drawable. The image is replaced on every bind because holders are
        // reused across positions.
        holder.imageView.setImageResource(items.get(position).resId);
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return items == null ? 0 : items.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        TileHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder, so binding a tile needs no view search.
            imageView = (ImageView) itemView.findViewById(R.id.iv_lottery);
        }
    }
}
