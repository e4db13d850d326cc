/*
 * Forwards a click on a PayResponseContent view to its callback as event 65285, passing the
 * content's parent cast to ViewGroup; with no callback the click is ignored.
 */
package com.qihoo.obfuscate;

import android.view.View;
import android.view.ViewGroup;

import com.garvotor.outsdk.pay.component.PayResponseContent;

public final class ResponseContentClickListener implements View.OnClickListener {
    final PayResponseContent content;

    public ResponseContentClickListener(PayResponseContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        if (content.callback != null) content.callback.onEvent(65285, (ViewGroup) content.getParent());
    }

}
