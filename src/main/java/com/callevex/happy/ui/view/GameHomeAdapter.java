/*
 * Binds a list of GameItem to grid cells. Each cell shows the item's image, its descripiton text
 * and its play count, and a tap passes the item's url to GameDetailActivity.launch. The adapter
 * shares the list with its caller and doesn't copy it, so the caller must notify the adapter when
 * the list changes.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.happy.R;
import com.callevex.happy.model.GameItem;
import com.callevex.happy.ui.activity.GameDetailActivity;
import com.callevex.happy.util.GlideUtils;

import java.util.List;

/**
 * Game grid cells: the game's image, description and play count. A tap opens the game page.
 */
public class GameHomeAdapter extends RecyclerView.Adapter<GameHomeAdapter.GameHolder> {

    private Context context;
    /**
     * The caller's list is used as given; null counts as empty.
     */
    private List<GameItem> items;

    public GameHomeAdapter(Context context, List<GameItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(context).inflate(R.layout.game_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        final GameItem item = items.get(position);
        // Each cell asks GlideUtils to load the item's img into the cell's image view.
        GlideUtils.loadImage(holder.imageView, item.img, null, null);
        holder.descText.setText(item.descripiton);
        // playCount is a number, so it is turned into a string first; a bare int would be read as
        // a string resource id.
        holder.countText.setText(String.valueOf(item.playCount));
        // The listener is set again on every bind because holders are reused, and each tap must
        // open the game now shown in the cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailActivity.launch(context, item.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid and doesn't throw.
        return items == null ? 0 : items.size();
    }

    static class GameHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView descText;
        private TextView countText;

        GameHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_game);
            descText = (TextView) itemView.findViewById(R.id.tv_game_desc);
            countText = (TextView) itemView.findViewById(R.id.tv_game_count);
        }
    }
}
