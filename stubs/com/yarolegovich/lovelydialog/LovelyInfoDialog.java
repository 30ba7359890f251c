// Stand-in for lovely-dialog's LovelyInfoDialog, which the registry does not serve: a working
// replacement that shows a dialog with a coloured top title over a message.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LovelyInfoDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;

    public LovelyInfoDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(20);
        message = new TextView(context);
        message.setPadding(padding, padding, padding, padding);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(message);
        dialog.setContentView(layout);
    }

    public LovelyInfoDialog setTopTitle(int titleRes) {
        title.setText(titleRes);
        return this;
    }

    public LovelyInfoDialog setTopTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    /**
     * The colour fills only the title's own background, since this stub builds no separate top
     * area or icon.
     */
    public LovelyInfoDialog setTopColor(int color) {
        title.setBackgroundColor(color);
        return this;
    }

    public LovelyInfoDialog setMessage(int messageRes) {
        message.setText(messageRes);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
