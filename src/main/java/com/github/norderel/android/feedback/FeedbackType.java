/*
 * Feedback categories, each carrying the integer code sent to the server.
 */
package com.github.norderel.android.feedback;

public enum FeedbackType {
    OTHER(0), FUNCTION(1), CONTENT(2), LOGIN(3);

    private final int value;

    FeedbackType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overload takes an int and scans every constant in order; any unknown code falls back to
     * OTHER, so valueOf(7) returns OTHER.
     */
    public static FeedbackType valueOf(int value) {
        for (FeedbackType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return OTHER;
    }
}
