// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.footer.FalsifyFooter: a footer
// that shows nothing, so loading more happens without a visible footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class FalsifyFooter extends View implements RefreshFooter {

    public FalsifyFooter(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
