/*
 * Base class for section layout logic that reads and adds children of an EasySectionLayoutManager.
 * The view finders walk the attached children forward from index 0 or backward from the last one,
 * stop at the first child whose section index differs, and prefer a non-header child, keeping a
 * header only as a fallback. The position finders wrap the view finders and turn the found view
 * into an adapter position through the layout manager, or -1 when nothing is found. Subclasses
 * supply the fill methods. addSectionView records a position in the SectionTracker before
 * inserting the view, and adjustOffset, processParams and withSection pass their input through
 * unless overridden.
 */
package com.misalia.android.easyrecyclerview.layoutmanager.section;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public abstract class SectionHelper {

    /**
     * Layout manager whose children every finder scans and to which addSectionView adds views;
     * subclasses share it.
     */
    protected EasySectionLayoutManager layoutManager;

    public SectionHelper(EasySectionLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returned by the four position finders whenever their view finder gives null.
     */
    private static final int NO_POSITION = -1;

    /**
     * adjustAnchor is false here, so a visible header that comes first is returned like any other
     * child instead of being kept as a fallback.
     */
    public int findFirstVisiblePosition(int sectionPosition) {
        View child = findFirstVisibleView(sectionPosition, false);
        return child == null ? NO_POSITION : layoutManager.getPosition(child);
    }

    public int findFirstPosition(int sectionPosition) {
        View child = findFirstView(sectionPosition, false);
        return child == null ? NO_POSITION : layoutManager.getPosition(child);
    }

    public int findLastVisiblePosition(int sectionPosition) {
        View child = findLastVisibleView(sectionPosition);
        return child == null ? NO_POSITION : layoutManager.getPosition(child);
    }

    public int findLastPosition(int sectionPosition) {
        View child = findLastView(sectionPosition);
        return child == null ? NO_POSITION : layoutManager.getPosition(child);
    }

    public EasySectionLayoutManager.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new EasySectionLayoutManager.LayoutParams(context, attrs);
    }

    /**
     * A child counts as visible only when it fits wholly inside the bounds: decorated top at or
     * below boundsStart and decorated bottom at or above boundsEnd. With clipToPadding, paddingTop
     * 16, height 800 and paddingBottom 16, the bounds are 16..784, so a child with top 10 is
     * skipped. Scanning starts at child 0, so the section must lead the child list for a view to
     * be found.
     */
    public View findFirstVisibleView(int sectionPosition, boolean adjustAnchor) {
        View fallbackHeader = null;
        int boundsStart = layoutManager.getClipToPadding() ? layoutManager.getPaddingTop() : 0;
        int boundsEnd = layoutManager.getClipToPadding() ? layoutManager.getHeight() - layoutManager.getPaddingBottom() : layoutManager.getHeight();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            boolean afterStart = layoutManager.getDecoratedTop(child) >= boundsStart;
            boolean beforeEnd = layoutManager.getDecoratedBottom(child) <= boundsEnd;
            EasySectionLayoutManager.LayoutParams params = (EasySectionLayoutManager.LayoutParams) child.getLayoutParams();
            if (sectionPosition == params.getSectionIndex()) {
                if (afterStart && beforeEnd) {
                    // With adjustAnchor a visible header is only remembered and the scan goes on,
                    // so a visible content view of the same section wins. The last visible header
                    // seen is returned if no content view is visible.
                    if (params.isHeader && adjustAnchor) {
                        fallbackHeader = child;
                    } else {
                        return child;
                    }
                }
            } else {
                // The first child of another section ends the scan. If the wanted section does not
                // start at child 0, the result is null.
                return fallbackHeader;
            }
        }
        return fallbackHeader;
    }

    /**
     * Same walk as findFirstVisibleView but without the bounds test, so any attached child of the
     * section qualifies.
     */
    public View findFirstView(int sectionPosition, boolean adjustAnchor) {
        View fallbackHeader = null;
        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            EasySectionLayoutManager.LayoutParams params = (EasySectionLayoutManager.LayoutParams) child.getLayoutParams();
            if (sectionPosition == params.getSectionIndex()) {
                if (params.isHeader && adjustAnchor) {
                    fallbackHeader = child;
                } else {
                    return child;
                }
            } else {
                return fallbackHeader;
            }
        }
        return fallbackHeader;
    }

    /**
     * The loop index starts at adapterPosition and is used as a child index for getChildAt. It
     * returns the decorated top of the first non-header child in the section from there on, and
     * returns defaultValue if another section or the end of the children comes first.
     */
    public int findSectionTop(int sectionPosition, int adapterPosition, int defaultValue) {
        for (int i = adapterPosition; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            EasySectionLayoutManager.LayoutParams params = (EasySectionLayoutManager.LayoutParams) child.getLayoutParams();
            if (params.getSectionIndex() != sectionPosition) {
                break;
            }
            if (!params.isHeader) {
                return layoutManager.getDecoratedTop(child);
            }
        }
        return defaultValue;
    }

    /**
     * Walks from the last child backward. When a child of another section is met before any match,
     * the target switches to that child's section. For children [A header, A item, B item] asked
     * for A, child 2 is B, no header is kept, so the target becomes B, child 2 is checked again,
     * and B's item is returned if visible. The result can therefore belong to a different section
     * than the one asked for.
     */
    public View findLastVisibleView(int sectionPosition) {
        int boundsStart = layoutManager.getClipToPadding() ? layoutManager.getPaddingTop() : 0;
        int boundsEnd = layoutManager.getClipToPadding() ? layoutManager.getHeight() - layoutManager.getPaddingBottom() : layoutManager.getHeight();
        View fallbackHeader = null;
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            boolean afterStart = layoutManager.getDecoratedTop(child) >= boundsStart;
            boolean beforeEnd = layoutManager.getDecoratedBottom(child) <= boundsEnd;

            EasySectionLayoutManager.LayoutParams params = (EasySectionLayoutManager.LayoutParams) child.getLayoutParams();
            if (sectionPosition != params.getSectionIndex()) {
                if (fallbackHeader != null) {
                    return fallbackHeader;
                }
                sectionPosition = params.getSectionIndex();
                // look at the same child again, now as part of its own section
                i++;
            } else if (afterStart && beforeEnd) {
                // A visible header is kept only as a fallback, and a visible content view found
                // further back is returned instead.
                if (params.isHeader) {
                    fallbackHeader = child;
                } else {
                    return child;
                }
            }
        }
        return fallbackHeader;
    }

    /**
     * Backward walk with no visibility test. If the last child is in another section, it returns
     * null at once.
     */
    public View findLastView(int sectionPosition) {
        View fallbackHeader = null;
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            EasySectionLayoutManager.LayoutParams params = (EasySectionLayoutManager.LayoutParams) child.getLayoutParams();
            if (sectionPosition != params.getSectionIndex()) {
                return fallbackHeader;
            }
            if (params.isHeader) {
                fallbackHeader = child;
            } else {
                return child;
            }

        }
        return fallbackHeader;
    }

    /**
     * Mirror of findSectionTop: it walks child indices down from adapterPosition and returns the
     * decorated bottom of the first non-header child of the section, or defaultValue.
     */
    public int findSectionBottom(int sectionPosition, int adapterPosition, int defaultValue) {
        for (int i = adapterPosition; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            EasySectionLayoutManager.LayoutParams params = (EasySectionLayoutManager.LayoutParams) child.getLayoutParams();
            if (params.getSectionIndex() != sectionPosition) {
                break;
            }
            if (!params.isHeader) {
                return layoutManager.getDecoratedBottom(child);
            }
        }
        return defaultValue;
    }

    /**
     * Counts the unmarked positions met while stepping up from adapterPosition,
     * until as many marked positions as the array holds have been passed.
     */
    public int countForward(int adapterPosition, SparseArray<Boolean> selections) {
        // Example: positions 5 and 7 are marked, so the size is 2, and the walk starts at 4.
        // Position 4 makes count 1, 5 makes i 1, 6 makes count 2, 7 makes i 2, and the loop
        // returns 2. A key stored as false counts as unmarked, because only a true value advances
        // i.
        int count = 0;
        for (int i = 0; i < selections.size(); ) {
            boolean isSelection = selections.get(adapterPosition, false);
            if (isSelection) {
                i++;
            } else {
                count++;
            }
            adapterPosition++;
        }
        return count;
    }

    /**
     * Counts the unmarked positions met while stepping down from adapterPosition,
     * until as many marked positions as the array holds have been passed.
     */
    public int countBackward(int adapterPosition, SparseArray<Boolean> selections) {
        // Example: positions 3 and 1 are marked and the walk starts at 4. Position 4 makes count
        // 1, 3 makes i 1, 2 makes count 2, 1 makes i 2, and the loop returns 2.
        int count = 0;
        for (int i = 0; i < selections.size(); ) {
            boolean isSelection = selections.get(adapterPosition, false);
            if (isSelection) {
                i++;
            } else {
                count++;
            }
            adapterPosition--;
        }
        return count;
    }

    public abstract int fillStart(int adapterPosition, int sectionPosition, int offset, SectionInfo sectionInfo, SectionTracker sectionTracker);

    /**
     * START inserts at child index 0 and any other direction appends at getChildCount(). The
     * position is tracked before addView, and the return value is the index the view went to.
     */
    protected int addSectionView(SectionTracker.Holder holder, int adapterPosition, EasySectionLayoutManager.Direction direction, SectionTracker sectionTracker) {
        int insertIndex = direction == EasySectionLayoutManager.Direction.START ? 0 : layoutManager.getChildCount();
        sectionTracker.track(adapterPosition);
        layoutManager.addView(holder.view, insertIndex);
        return insertIndex;
    }

    public abstract int fillStartFromView(int adapterPosition, View focusView, SectionInfo sectionInfo, SectionTracker sectionTracker);

    public abstract int fillStartCount(int adapterPosition, SectionInfo info, SectionTracker sectionTracker);

    public abstract int fillEnd(int adapterPosition, int sectionPosition, int offset, SectionInfo sectionInfo, SectionTracker sectionTracker);

    /**
     * The default keeps remainingSpace as is, so the offset is unchanged unless a subclass
     * overrides this.
     */
    public int adjustOffset(SectionTracker sectionTracker, SectionInfo sectionInfo, int remainingSpace) {
        return remainingSpace;
    }

    public EasySectionLayoutManager.LayoutParams processParams(EasySectionLayoutManager.LayoutParams params) {
        return params;
    }

    public abstract int fillEndFromView(int adapterPosition, View focusView, SectionInfo info, SectionTracker sectionTracker);

    /**
     * Ignores sectionInfo and returns this same helper, so call chains keep working on the base
     * class.
     */
    public SectionHelper withSection(SectionInfo sectionInfo) {
        return this;
    }
}
