/*
 * Callback through which LocationAdapter passes on the clicked location model.
 */
package com.zaldevex.hookder.login.signup.impl;

import com.zaldevex.libres.dao.model.DBModel;

public interface OnItemClick {
    void onItemClick(DBModel item);
}
