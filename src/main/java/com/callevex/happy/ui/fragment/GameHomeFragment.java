/*
 * Shows a three-column grid of games read from a bundled JSON asset. onCreate reads
 * game_list.json, takes its "data" field and parses it into GameItem objects. initViews then
 * builds the grid with fixed spacing and an adapter over that list. The parse runs before any view
 * exists, so the list is ready when the adapter is made.
 */
package com.callevex.happy.ui.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevex.happy.R;
import com.callevex.happy.model.GameItem;
import com.callevex.happy.ui.view.GameHomeAdapter;
import com.callevex.happy.ui.view.SpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class GameHomeFragment extends HappyFragment {

    private RecyclerView recyclerView;
    private GameHomeAdapter adapter;
    private List<GameItem> games;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gameJson = readAssetFile(getActivity(), "game_list.json");
        // Expects a top-level object whose "data" field holds the array of games.
        JSONObject object = JSON.parseObject(gameJson);
        String dataJson = object.getString("data");
        games = JSON.parseArray(dataJson, GameItem.class);
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);
        recyclerView = (RecyclerView) root.findViewById(R.id.rlv_game_home);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // 21dp is converted to pixels for the screen density and used for both spacing arguments
        // of the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(getActivity(), 21), QMUIDisplayHelper.dp2px(getActivity(), 21)));
        adapter = new GameHomeAdapter(getActivity(), games);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Lines are joined without separators, which JSON tolerates because newlines are only
     * whitespace between tokens. On an IOException the partial text is cleared and an empty string
     * is returned; try-with-resources closes the reader either way.
     */
    private String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            sb.delete(0, sb.length());
        }
        return sb.toString().trim();
    }

}
