/*
 * The four LayoutParams factory overrides make every child carry the section LayoutParams.
 * Defaults fill the width and wrap the height, XML attributes are read into the params, and other
 * params are converted through from. checkLayoutParams rejects any other class, which makes
 * RecyclerView convert a child's params through generateLayoutParams.
 */
package com.misalia.android.easyrecyclerview.layoutmanager.section;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.misalia.android.easyrecyclerview.R;
import com.misalia.android.easyrecyclerview.layoutmanager.CustomLayoutManager;

/**
 * Base of the layout managers that lay items out in sections, each section optionally led by a
 * header. Every child carries {@link LayoutParams} telling its section and, for a header, how the
 * header is shown; a subclass lays the sections out through {@link SectionHelper}s.
 */
public abstract class EasySectionLayoutManager extends CustomLayoutManager {

    public enum Direction {
        START, END
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // A view inflated without params gets the full width and its own height.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return LayoutParams.from(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * Section data of one child. headerDisplay is a set of the HEADER_* flags.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** The header takes a whole row above its section. */
        private static final int HEADER_FULL_SPAN = 0x01;
        /** The header sits at the start edge, beside its section. */
        private static final int HEADER_START = 0x02;
        /** The header sits at the end edge, beside its section. */
        private static final int HEADER_END = 0x04;
        /** The header stays on screen while its section scrolls under it. */
        private static final int HEADER_STICKY = 0x08;

        public boolean isHeader;
        /**
         * The flags can be combined; e.g. 0x09 is a full-span sticky header, for which isFullSpan
         * and isStickyHeader are both true.
         */
        public int headerDisplay = HEADER_FULL_SPAN;
        /** With an auto margin a side header reserves its own width beside the section. */
        public boolean startAuto = true;
        public boolean endAuto = true;
        public int startMargin;
        /**
         * The margins apply only when the matching auto flag is false; the XML constructor sets
         * each margin together with its flag.
         */
        public int endMargin;
        /** The section helper laying the section out: a tag (class name) or an id. */
        public String sectionTag;
        /**
         * Used when sectionTag is null; it stays 0 when the attribute is absent or given as a
         * string.
         */
        public int sectionId;

        /**
         * Set from the firstPosition attribute or by setSection; NO_POSITION (-1) until then.
         */
        private int sectionIndex = RecyclerView.NO_POSITION;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Recycled in the finally block, so the TypedArray is released even when a read
            // throws.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.EasySectionLayoutManager);
            try {
                isHeader = a.getBoolean(R.styleable.EasySectionLayoutManager_isHeader, false);
                // When the attribute is absent the full-span default is kept.
                headerDisplay = a.getInt(R.styleable.EasySectionLayoutManager_headerDisplay, HEADER_FULL_SPAN);
                sectionIndex = a.getInt(R.styleable.EasySectionLayoutManager_firstPosition, RecyclerView.NO_POSITION);
                // A margin given as a dimension is fixed; any other value (or none) means auto.
                TypedValue value = new TypedValue();
                // Only a dimension turns auto off. E.g. 16dp at density 2 gives startMargin 32
                // pixels, while any other type keeps auto. The TypedValue is reused, and each
                // getValue fills it again.
                if (a.getValue(R.styleable.EasySectionLayoutManager_headerMarginStart, value)
                        && value.type == TypedValue.TYPE_DIMENSION) {
                    startAuto = false;
                    startMargin = a.getDimensionPixelSize(R.styleable.EasySectionLayoutManager_headerMarginStart, 0);
                }
                if (a.getValue(R.styleable.EasySectionLayoutManager_headerMarginEnd, value)
                        && value.type == TypedValue.TYPE_DIMENSION) {
                    endAuto = false;
                    endMargin = a.getDimensionPixelSize(R.styleable.EasySectionLayoutManager_headerMarginEnd, 0);
                }
                if (a.getValue(R.styleable.EasySectionLayoutManager_sectionManager, value)) {
                    // A string names the helper class; any other type is stored through its raw
                    // data as the id.
                    if (value.type == TypedValue.TYPE_STRING) {
                        sectionTag = a.getString(R.styleable.EasySectionLayoutManager_sectionManager);
                    } else {
                        sectionId = value.data;
                    }
                }
            } finally {
                a.recycle();
            }
        }

        /**
         * Copies section params as they are; other params keep only their size and margins.
         */
        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other instanceof LayoutParams) {
                LayoutParams source = (LayoutParams) other;
                // The margin constructor carries over width, height and margins. The section
                // fields are then copied one by one, so a new field has to be added here as well.
                LayoutParams lp = new LayoutParams((ViewGroup.MarginLayoutParams) source);
                lp.isHeader = source.isHeader;
                lp.headerDisplay = source.headerDisplay;
                lp.startAuto = source.startAuto;
                lp.endAuto = source.endAuto;
                lp.startMargin = source.startMargin;
                lp.endMargin = source.endMargin;
                lp.sectionTag = source.sectionTag;
                lp.sectionId = source.sectionId;
                lp.sectionIndex = source.sectionIndex;
                return lp;
            }
            // Params from other classes keep their margins, or only their size, and the section
            // fields take their defaults: not a header, full span, auto margins.
            if (other instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) other);
            }
            return new LayoutParams(other);
        }

        public void setSection(int sectionIndex) {
            this.sectionIndex = sectionIndex;
        }

        public int getSectionIndex() {
            return sectionIndex;
        }

        public boolean isFullSpan() {
            // These are bit tests, so several flags can hold at once; headerDisplay 0x06 makes
            // both isStartEdge and isEndEdge true.
            return (headerDisplay & HEADER_FULL_SPAN) != 0;
        }

        public boolean isStartEdge() {
            return (headerDisplay & HEADER_START) != 0;
        }

        public boolean isEndEdge() {
            return (headerDisplay & HEADER_END) != 0;
        }

        public boolean isStickyHeader() {
            return (headerDisplay & HEADER_STICKY) != 0;
        }
    }
}
