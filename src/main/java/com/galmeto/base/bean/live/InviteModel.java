/*
 * Serializable invitation record that callers fill and read through its public fields.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class InviteModel implements Serializable {
    public int id;
    public boolean is_owner;
    public String userId;
    public String invited_log_id;
    public String organize_id;
    public String cover;
    public String name;
    public String group_id;
}
