/*
 * Holds a where clause string and its bound arguments, turning each argument into a String once,
 * at construction.
 */
package com.github.norderel.android.aimee.database;

/**
 * A SQL where clause with "?" placeholders and the values bound to them, as strings.
 */
public class WhereClause {

    private String clause;

    private String[] args;

    /**
     * Each arg is bound as String.valueOf(arg); a null args array means none.
     */
    public WhereClause(String clause, Object... args) {
        this.clause = clause;
        this.args = new String[args == null ? 0 : args.length];
        // A null element becomes the text "null" through String.valueOf; args (5, null) give ["5",
        // "null"].
        for (int i = 0; i < this.args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
    }

    public String getClause() {
        return clause;
    }

    public String[] getArgs() {
        return args;
    }
}
