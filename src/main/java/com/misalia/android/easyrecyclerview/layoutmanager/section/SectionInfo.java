/*
 * Captures a section's geometry once, from a section view's LayoutParams and the layout manager's
 * padding, as final fields. A header contributes its decorated measured size, and its margins come
 * either from explicit values or, when marked auto, from its own width on the edge it sits on. A
 * non-header contributes zero size and uses its explicit margins. belongsTo tells whether other
 * params share this section by id or by tag.
 */
package com.misalia.android.easyrecyclerview.layoutmanager.section;

import android.text.TextUtils;
import android.view.View;

public class SectionInfo {
    /**
     * Padding plus margin. For example, start padding 8 with an auto start margin from a 72-wide
     * header gives 80.
     */
    public final int startOffset;
    public final int endOffset;

    final int startMargin;
    final int endMargin;

    /**
     * Height the header takes in the flow. A sticky header that is not full span takes 0, so
     * content starts at the section top under it.
     */
    public final int visibleHeight;
    public final int measuredHeight;
    public final int measuredWidth;

    public final int sectionIndex;
    public final boolean isHeader;
    public final String sectionTag;
    public final int sectionId;


    EasySectionLayoutManager.LayoutParams layoutParams;

    public SectionInfo(EasySectionLayoutManager layoutManager, View sectionView) {
        int startPadding = layoutManager.getPaddingStart();
        int endPadding = layoutManager.getPaddingEnd();
        layoutParams = (EasySectionLayoutManager.LayoutParams) sectionView.getLayoutParams();
        if (layoutParams.isHeader) {
            measuredWidth = layoutManager.getDecoratedMeasuredWidth(sectionView);
            measuredHeight = layoutManager.getDecoratedMeasuredHeight(sectionView);
            visibleHeight = (layoutParams.isStickyHeader() && !layoutParams.isFullSpan()) ? 0 : measuredHeight;
            if (layoutParams.startAuto) {
                // An auto margin reserves the header's width only when the header sits on that
                // edge and is not full span. A 72-wide start-edge header gives 72, otherwise 0.
                startMargin = layoutParams.isStartEdge() && !layoutParams.isFullSpan() ? measuredWidth : 0;
            } else {
                startMargin = layoutParams.startMargin;
            }
            if (layoutParams.endAuto) {
                endMargin = layoutParams.isEndEdge() && !layoutParams.isFullSpan() ? measuredWidth : 0;
            } else {
                endMargin = layoutParams.endMargin;
            }

        } else {
            // Non-header views give no measured or visible size, and their margins are always the
            // explicit ones.
            visibleHeight = measuredHeight = measuredWidth = 0;
            startMargin = layoutParams.startMargin;
            endMargin = layoutParams.endMargin;
        }
        endOffset = endPadding + endMargin;
        startOffset = startPadding + startMargin;
        isHeader = layoutParams.isHeader;
        sectionIndex = layoutParams.getSectionIndex();
        sectionTag = layoutParams.sectionTag;
        sectionId = layoutParams.sectionId;
    }

    public int getTotalMargin() {
        return endMargin + startMargin;
    }

    public boolean belongsTo(EasySectionLayoutManager.LayoutParams layoutParams) {
        // A match on either id or tag is enough. TextUtils.equals treats two null tags as equal,
        // so two sections with null tags match even if their ids differ.
        return layoutParams.sectionId == sectionId || TextUtils.equals(layoutParams.sectionTag, sectionTag);
    }
}
