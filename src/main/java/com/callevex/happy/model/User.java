/*
 * A plain serializable user record whose string fields start as empty strings instead of null.
 */
package com.callevex.happy.model;

import java.io.Serializable;

public class User implements Serializable {
    public long id;
    public String avatar="";

    public String nick="";

    public long coin;
    public long cash;

    public String reg_date="";
    public String last_login="";

    public String referral="";
}
