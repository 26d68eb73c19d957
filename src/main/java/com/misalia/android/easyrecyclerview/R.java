package com.misalia.android.easyrecyclerview;

public final class R {
    public static final class id {
        public static final int linear = 2131296499;
        public static final int grid = 2131296446;
        public static final int auto_fit = 2131296329;
        public static final int match_header = 2131296512;
    }

    public static final class drawable {
        /** 返回顶部  */
        public static final int erv_back_top = 2131230860;

        /**  上拉Progress */
        public static final int erv_more_progress = 2131230861;

        /** 加载动画 */
        public static final int erv_more_progress_particle = 2131230862;
    }

    public static final class attr {
        public static final int easy_layout_empty = 2130968723;
        public static final int easy_layout_error = 2130968724;
        public static final int easy_layout_moreProgress = 2130968725;
        public static final int easy_layout_progress = 2130968726;
        public static final int easy_layout_recyclerView = 2130968727;
        public static final int easy_layout_refreshLayout = 2130968728;
        public static final int easy_refreshable = 2130968729;

        public static final int erv_layout_newLine = 2130968737;
        public static final int erv_layout_weight = 2130968738;

        public static final int grid_columnWidth = 2130968771;
        public static final int grid_numColumns = 2130968772;
        public static final int headerDisplay = 2130968773;
        public static final int headerMarginEnd = 2130968775;
        public static final int headerMarginStart = 2130968776;

        public static final int isHeader = 2130968792;

        public static final int sectionManager = 2130969140;

        public static final int firstPosition = 2130968755;
    }

    public static final class styleable {
        public static final int[] EasyFlowLayoutManager = {0x010100b3, R.attr.erv_layout_newLine, R.attr.erv_layout_weight};
        public static final int EasyFlowLayoutManager_android_layout_gravity = 0;
        public static final int EasyFlowLayoutManager_erv_layout_newLine = 1;
        public static final int EasyFlowLayoutManager_erv_layout_weight = 2;
        public static final int[] EasyRecyclerView = {R.attr.easy_layout_empty, R.attr.easy_layout_error, R.attr.easy_layout_moreProgress, R.attr.easy_layout_progress, R.attr.easy_layout_recyclerView, R.attr.easy_layout_refreshLayout, R.attr.easy_refreshable};
        public static final int EasyRecyclerView_easy_layout_empty = 0;
        public static final int EasyRecyclerView_easy_layout_error = 1;
        public static final int EasyRecyclerView_easy_layout_moreProgress = 2;
        public static final int EasyRecyclerView_easy_layout_progress = 3;
        public static final int EasyRecyclerView_easy_layout_recyclerView = 4;
        public static final int EasyRecyclerView_easy_layout_refreshLayout = 5;
        public static final int EasyRecyclerView_easy_refreshable = 6;
        public static final int[] EasySectionLayoutManager = {R.attr.firstPosition, R.attr.headerDisplay, R.attr.headerMarginEnd, R.attr.headerMarginStart, R.attr.isHeader, R.attr.sectionManager};
        public static final int[] EasySectionLayoutManager_Grid = {R.attr.grid_columnWidth, R.attr.grid_numColumns};
        public static final int EasySectionLayoutManager_Grid_grid_columnWidth = 0;
        public static final int EasySectionLayoutManager_Grid_grid_numColumns = 1;
        public static final int EasySectionLayoutManager_firstPosition = 0;
        public static final int EasySectionLayoutManager_headerDisplay = 1;
        public static final int EasySectionLayoutManager_headerMarginEnd = 2;
        public static final int EasySectionLayoutManager_headerMarginStart = 3;
        public static final int EasySectionLayoutManager_isHeader = 4;
        public static final int EasySectionLayoutManager_sectionManager = 5;
    }
}
