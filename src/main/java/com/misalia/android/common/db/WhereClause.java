package com.misalia.android.common.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Build SQL where clause.
 * 
 * <pre>
 * WhereClause w = new WhereClause();
 * w.and(&quot;a.id = ?&quot;, 123);
 * w.and(&quot;b.id IN (?,?,?,?)&quot;, 1, 2, 3, 5);
 * w.and(&quot;c.id LIKE ?&quot;, &quot;%1234%&quot;);
 * w.and(&quot;d.id = ?&quot;, 234);
 * w.and(&quot;e.id = ?&quot;, 456);
 * w.or(&quot;f.id = ?&quot;, 432);
 * SQLiteDatabase db = getDb();
 * db.query(true, TABLE_NAME, columns, w.getWhere(), w.getArgs(), null, null, null, null);
 * 
 * &lt;code&gt;
 * (a.id = ?) AND (b.id IN (?,?,?,?)) AND (c.id LIKE ?) AND (d.id = ?) AND (e.id = ?) OR (f.id = ?)
 * &lt;/code&gt;
 * </pre>
 */
public final class WhereClause {

    public StringBuilder where;
    public List<String> args;

    public WhereClause() {
        this.where = new StringBuilder();
        this.args = new ArrayList<String>();
    }

    /**
     * A null or empty clause is skipped together with its args. Each clause is parenthesised, and
     * args are appended in call order. They must match the clause's ? placeholders one for one.
     */
    public <T> void and(String clause, T... args) {
        if (clause == null || clause.length() == 0) {
            return;
        }
        if (where.length() != 0) {
            where.append(" AND ");
        }
        where.append("(");
        where.append(clause);
        where.append(")");
        if (args != null) {
            for (Object arg : args) {
                // A null element throws NullPointerException.
                this.args.add(arg.toString());
            }
        }
    }

    /**
     * There is no extra grouping, so SQL precedence applies. With "a" then "b" then or "c", the
     * result is "(a) AND (b) OR (c)", which SQL reads as "(a AND b) OR c".
     */
    public <T> void or(String clause, T... args) {
        if (clause == null || clause.length() == 0) {
            return;
        }
        if (where.length() != 0) {
            where.append(" OR ");
        }
        where.append("(");
        where.append(clause);
        where.append(")");
        if (args != null) {
            for (Object arg : args) {
                this.args.add(arg.toString());
            }
        }
    }

    public String getWhere() {
        return where.toString();
    }

    public String[] getArgs() {
        String[] argsArray = new String[this.args.size()];
        return this.args.toArray(argsArray);
    }

    /**
     * This checks only the args. A clause with no placeholders still leaves it true.
     */
    public boolean isEmpty() {
        return this.args.isEmpty();
    }
}
