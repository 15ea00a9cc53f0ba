/*
 * Result record built either with a junk count or with a list, whose copy goes to scanItems when
 * type is 1 or to names when type is 3; any other type leaves both lists null.
 */
package com.ralrobex.playfun.gp.common.support;

import com.ralrobex.playfun.gp.bean.ScanItem;

import java.util.ArrayList;
import java.util.List;

public class ScanResult {

    private int count = 0;
    private String label = "";
    List<ScanItem> scanItems;
    List<String> names;
    private boolean enabled = false;
    int type = 0;

    public final int getType() {
        return type;
    }

    public final int getCount() {
        return count;
    }

    public final String getLabel() {
        return label;
    }

    public final List<ScanItem> getScanItems() {
        return scanItems;
    }

    public final List<String> getNames() {
        return names;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public ScanResult(int junkCount,int type) {
        count = junkCount;
        this.type=type;
    }

    /**
     * Example: new ScanResult(list, 2) keeps type 2 but copies the list nowhere, so both list
     * getters return null and count stays 0.
     */
    public ScanResult(List infoList,int type) {
        if (type==1){
            scanItems = new ArrayList<>(infoList);
        }else if (type==3) {
            names = new ArrayList<>(infoList);
        }
        this.type = type;
    }

}
