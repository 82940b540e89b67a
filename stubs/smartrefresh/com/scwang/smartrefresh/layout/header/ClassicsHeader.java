// Stand-in for SmartRefreshLayout (not served): the plain text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setText("Refreshing");
    }
}
