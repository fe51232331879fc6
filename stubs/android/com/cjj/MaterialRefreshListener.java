// Stand-in for MaterialRefreshLayout (com.cjj.materialrefeshlayout, not served by Maven Central).
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
