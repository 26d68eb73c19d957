// Stand-in for QMUI Android's QMUIDefaultRefreshOffsetCalculator (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget.pullRefreshLayout;

/**
 * Moves the refresh view from hidden to shown in step with the pull, and keeps it shown once the
 * content is pulled past its refresh offset.
 */
public class QMUIDefaultRefreshOffsetCalculator implements QMUIPullRefreshLayout.RefreshOffsetCalculator {

    @Override
    public int calculateRefreshOffset(int hiddenOffset, int shownOffset, int targetOffset,
                                      int targetRefreshOffset) {
        if (targetOffset >= targetRefreshOffset) {
            return shownOffset;
        }
        if (targetOffset <= 0) {
            return hiddenOffset;
        }
        return hiddenOffset + (shownOffset - hiddenOffset) * targetOffset / targetRefreshOffset;
    }
}
