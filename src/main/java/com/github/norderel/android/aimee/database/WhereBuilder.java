/*
 * Collects WhereClause parts, and build() joins them with the chosen operator into one
 * WhereClause. Their args are concatenated in the same order, so each "?" keeps its own value.
 */
package com.github.norderel.android.aimee.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins where clauses into one, each in parentheses: with AND (the default) all must hold, with OR
 * any one.
 */
public class WhereBuilder {

    public static final String AND = "AND";

    public static final String OR = "OR";

    /**
     * Inserted verbatim between clauses, so whatever string the constructor receives ends up in
     * the SQL as is.
     */
    private String operator;

    private List<WhereClause> clauses = new ArrayList<WhereClause>();

    public WhereBuilder() {
        this(AND);
    }

    public WhereBuilder(String operator) {
        this.operator = operator;
    }

    public WhereBuilder add(WhereClause clause) {
        clauses.add(clause);
        return this;
    }

    public WhereBuilder setClauses(List<WhereClause> clauses) {
        // Copies the list, so later changes to the caller's list do not affect this builder.
        this.clauses = new ArrayList<WhereClause>(clauses);
        return this;
    }

    public boolean isEmpty() {
        return clauses.isEmpty();
    }

    /**
     * With no clauses, the result has a null clause and no args.
     */
    public WhereClause build() {
        if (clauses.isEmpty()) {
            return new WhereClause(null);
        }
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (WhereClause clause : clauses) {
            // The operator is added only between clauses, never before the first.
            if (sql.length() > 0) {
                sql.append(' ').append(operator).append(' ');
            }
            // The parentheses keep each part's own grouping. For example, "a = ? OR b = ?" with
            // arg 1 and "c = ?" with arg 2 become "(a = ? OR b = ?) AND (c = ?)" with args ["1",
            // "2"].
            sql.append('(').append(clause.getClause()).append(')');
            for (String arg : clause.getArgs()) {
                args.add(arg);
            }
        }
        // toArray gives an Object[], which is passed as the varargs array itself.
        return new WhereClause(sql.toString(), args.toArray());
    }
}
