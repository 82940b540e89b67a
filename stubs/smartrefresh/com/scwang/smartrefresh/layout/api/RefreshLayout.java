// Stand-in for SmartRefreshLayout (not served): what a refresh listener may do with its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh(int delayed);
}
