// Stand-in for SmartRefreshLayout (not served): a view shown while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
