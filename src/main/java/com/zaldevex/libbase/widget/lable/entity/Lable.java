/*
 * Serializable label model with a name, a checked flag, and colours written as six hex digits
 * without a leading '#'.
 */
package com.zaldevex.libbase.widget.lable.entity;

import java.io.Serializable;

public class Lable implements Serializable {

    public Lable() {

    }

    public Lable(String name) {
        this.name = name;
    }

    public Lable(String name, boolean isCheck) {
        this.name = name;
        this.isCheck = isCheck;
    }

    public String name;

    public String textColor = "666666";

    public String backgroudColor = "DADADC";

    public String strokeColor = "EFEFF0";

    public boolean isCheck;
}
