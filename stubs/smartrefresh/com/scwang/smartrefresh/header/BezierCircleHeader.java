// Stand-in for SmartRefreshLayout (not served): the circle header, drawn as the plain text header.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BezierCircleHeader extends ClassicsHeader {

    public BezierCircleHeader(Context context) {
        super(context);
    }
}
